/*
 * Implements IAccount as a data class that returns its constructor values unchanged. It converts
 * an account to Base64 text through Java object serialization and back again. It also converts an
 * account to a React map for JavaScript. ValritorSetting uses these helpers to persist the signed-in
 * account.
 */
package com.valritor

import android.util.Base64
import com.facebook.react.bridge.WritableNativeMap
import com.microsoft.identity.client.IAccount
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

data class SerializableAccount(
  private val idToken: String?,
  private val claims: Map<String, *>?,
  private val username: String,
  private val tenantId: String,
  private val id: String,
  private val authority: String
) : IAccount, Serializable {
  override fun getIdToken(): String? = idToken

  override fun getClaims(): Map<String, *>? = claims

  override fun getUsername(): String = username

  override fun getTenantId(): String = tenantId

  override fun getId(): String = id

  override fun getAuthority(): String = authority

  companion object {
    /**
     * Accepts any IAccount, but writeObject throws if the runtime class of the account cannot be
     * serialized by Java.
     */
    fun serialize(account: IAccount): String {
      ByteArrayOutputStream().use { byteStream ->
        ObjectOutputStream(byteStream).use { objectStream ->
          objectStream.writeObject(account)
        }
        // The inner stream is closed before this line, so its buffered bytes have been flushed
        // into byteStream before toByteArray reads them.
        return Base64.encodeToString(byteStream.toByteArray(), Base64.DEFAULT)
      }
    }

    /**
     * Bad Base64, an unreadable stream, or an object that is not a SerializableAccount all fail
     * the try, and each of these prints a stack trace and returns null.
     */
    fun deserialize(serializedAccount: String): SerializableAccount? {
      try {
        val serializedBytes = Base64.decode(serializedAccount, Base64.DEFAULT)
        ByteArrayInputStream(serializedBytes).use { byteStream ->
          ObjectInputStream(byteStream).use { objectStream ->
            return objectStream.readObject() as SerializableAccount
          }
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
      return null
    }

    /**
     * Claims are left out of the map, and a null idToken is put in as a null value.
     */
    fun toJSON(account: SerializableAccount): WritableNativeMap {
      return WritableNativeMap().apply {
        putString("id", account.id)
        putString("username", account.username)
        putString("tenantId", account.tenantId)
        putString("authority", account.authority)
        putString("idToken", account.idToken)
      }
    }
  }
}
