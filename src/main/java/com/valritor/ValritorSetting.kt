/*
 * Holds process-wide MSAL settings and account state in a companion object, and persists the
 * settings and the signed-in account to encrypted shared preferences. Callers must assign the
 * lateinit settings, directly or through load, before calling save or reading
 * singleAccountClientPublicApplication, because both read them. The client application is built
 * once and cached, unless the setter replaces it. Enrolling and unenrolling accounts are kept only
 * in memory, so they are lost when the process ends.
 */
package com.valritor

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.valritor.msal.MSALClientAppFactory
import com.valritor.util.DebugLogger
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.Logger

class ValritorSetting {
  companion object {
    const val SETTINGS_PATH = "com.interctgo.interact.appsettings"
    const val CLIENTID_KEY = "clientid"
    const val REDIRECTURI_KEY = "redirecturi"
    const val AUTHORITY_KEY = "authority"
    const val RESOURCEID_KEY = "resourceid"
    const val MSALSCOPES_KEY = "msalscopes"
    const val MSALBROKERREDIRECTION_KEY = "brokerredirection"

    private var singleAccountClientApplication: ISingleAccountPublicClientApplication? = null

    lateinit var clientId: String
    lateinit var redirectUri: String
    lateinit var authority: String
    lateinit var resourceId: String
    lateinit var msalScopes: List<String>

    var msalBrokerRedirection: Boolean = false

    /**
     * Builds a new client from the current settings on every call and caches nothing; the property
     * below does the caching.
     */
    fun createSingleAccountClientPublicApplication(context: Context): ISingleAccountPublicClientApplication {
      return MSALClientAppFactory().createPublicClientApplication(
        context,
        clientId,
        redirectUri,
        authority,
        msalBrokerRedirection
      )
    }

    // Created on first access, using the React context when available
    val singleAccountClientPublicApplication: ISingleAccountPublicClientApplication
      get() {
        // Only the first access sets up the MSAL logger and builds the client; later accesses
        // return the cached instance.
        if (singleAccountClientApplication == null) {
          DebugLogger.d(ValritorModule.NAME,"$clientId $redirectUri $authority")
          val logger = Logger.getInstance()
          logger.setEnableLogcatLog(true)
          logger.setLogLevel(Logger.LogLevel.VERBOSE)
          logger.setEnablePII(BuildConfig.DEBUG_LOGGING)

          // Falls back to ValritorModule.applicationContext when no React application context is
          // set.
          val reactContext = ValritorModule.reactApplicationContext?.applicationContext ?: ValritorModule.applicationContext
          singleAccountClientApplication =
            createSingleAccountClientPublicApplication(reactContext)

        }
        return singleAccountClientApplication!!
      }

    /**
     * Replaces the cached client, so later reads of the property return this instance without
     * building one; the log line reads the lateinit settings, so they must already be assigned.
     */
    fun setSingleAccountClientPublicApplication(app: ISingleAccountPublicClientApplication) {
      DebugLogger.d(ValritorModule.NAME,"$clientId $redirectUri $authority")
      val logger = Logger.getInstance()
      logger.setEnableLogcatLog(true)
      logger.setLogLevel(Logger.LogLevel.VERBOSE)
      logger.setEnablePII(BuildConfig.DEBUG_LOGGING)
      singleAccountClientApplication = app
    }

    val prefs: SharedPreferences
      get() {
        // Calls getOrCreate and create on every access, so save, load and the account methods each
        // open their own instance over the same "ValritorMAM" file.
        val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
        return EncryptedSharedPreferences.create(
          "ValritorMAM",
          masterKey,
          ValritorModule.applicationContext,
          EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
          EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
      }

    fun save() {
      prefs.edit().run {
        putString(CLIENTID_KEY, clientId)
        putString(REDIRECTURI_KEY, redirectUri)
        putString(AUTHORITY_KEY, authority)
        putString(RESOURCEID_KEY, resourceId)
        // load splits on the same comma, so ["a","b"] is stored as "a,b" and read back as
        // ["a","b"]; an empty list is stored as "" and read back as [""].
        putString(MSALSCOPES_KEY, msalScopes.joinToString(","))
        putBoolean(MSALBROKERREDIRECTION_KEY, msalBrokerRedirection)
        // apply hands the write to the preferences and returns without waiting for it to reach
        // disk.
        apply()
      }
    }

    fun load() {
      val prefClientId = prefs.getString(CLIENTID_KEY, null)
      val prefRedirectUri = prefs.getString(REDIRECTURI_KEY, null)
      val prefAuthority = prefs.getString(AUTHORITY_KEY, null)
      val prefResourceId = prefs.getString(RESOURCEID_KEY, null)
      val prefMsalScopes = prefs.getString(MSALSCOPES_KEY, null)
      val prefMsalBrokerRedirection = prefs.getBoolean(MSALBROKERREDIRECTION_KEY, false)

      // A missing key leaves the current field as it was, so load only overrides values, and a
      // lateinit field that is never stored or set stays unassigned.
      if (prefClientId != null) clientId = prefClientId
      if (prefRedirectUri != null) redirectUri = prefRedirectUri
      if (prefAuthority != null) authority = prefAuthority
      if (prefResourceId != null) resourceId = prefResourceId
      if (prefMsalScopes != null) msalScopes = prefMsalScopes.split(",")
      // The contains check is needed because getBoolean returns the default false both for a
      // stored false and for a missing key.
      if (prefs.contains(MSALBROKERREDIRECTION_KEY)) msalBrokerRedirection = prefMsalBrokerRedirection
    }

    fun saveAccount(account: SerializableAccount) {
      // The account is stored under the "account" key as Base64 text of its Java serialization.
      val serializedAccount = SerializableAccount.serialize(account)
      prefs.edit().run {
        putString("account", serializedAccount)
        apply()
      }
    }

    /**
     * Unlike the signed-in account, this is never written to preferences.
     */
    private var enrollingAccount: SerializableAccount? = null
    fun saveEnrollingAccount(account: SerializableAccount) {
      enrollingAccount = account
    }

    fun loadEnrollingAccount(): SerializableAccount? {
      return enrollingAccount
    }

    fun clearEnrollingAccount() {
      enrollingAccount = null
    }

    private var unenrollingAccount: SerializableAccount? = null
    fun saveUnenrollingAccount(account: SerializableAccount) {
      unenrollingAccount = account
    }

    fun loadUnenrollingAccount(): SerializableAccount? {
      return unenrollingAccount
    }

    fun clearUnenrollingAccount() {
      unenrollingAccount = null
    }

    fun readAccount(): SerializableAccount? {
      // A missing key returns null here, and unreadable data also ends as null, either from
      // deserialize itself or from the catch below.
      val stringAccount = prefs.getString("account", null) ?: return null

      try {
        return SerializableAccount.deserialize(stringAccount)
      } catch (e: Exception) {
        return null
      }
    }

    /**
     * Removes only the account; the stored settings stay in place.
     */
    fun clearAccount() {
      prefs.edit().run {
        remove("account")
        apply()
      }
    }
  }
}
