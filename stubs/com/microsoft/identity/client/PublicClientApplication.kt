/*
 * Stand-in for MSAL (its sign-in service and broker cannot be had here). It reads the configuration
 * file that the app writes, asks SignInPrompt for the user who signs in, derives that user's account
 * from the configured authority, keeps the signed-in account for the process as the broker would,
 * issues tokens for it and signs it out. Interactive results arrive on the main thread.
 */
package com.microsoft.identity.client

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import com.microsoft.identity.client.exception.MsalException
import com.microsoft.identity.client.exception.MsalIntuneAppProtectionPolicyRequiredException
import com.microsoft.identity.client.exception.MsalUiRequiredException
import java.io.File
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/** What the user answers at the sign-in prompt: the host names the user, or no one to cancel. */
object SignInPrompt {
  @Volatile var user: String? = null

  /** Users whose organisation requires an app protection policy before they get a token. */
  val policyRequiredUsers: MutableSet<String> = ConcurrentHashMap.newKeySet()
}

interface SilentAuthenticationCallback {
  fun onSuccess(authenticationResult: IAuthenticationResult)

  fun onError(exception: MsalException)
}

interface AuthenticationCallback : SilentAuthenticationCallback {
  fun onCancel()
}

interface IAuthenticationResult {
  val account: IAccount
  val accessToken: String
  val scope: Array<String>
  val expiresOn: Date
  val authenticationScheme: String
  val correlationId: UUID?
}

class AcquireTokenParameters private constructor(
  val scopes: List<String>,
  val account: IAccount?,
  val callback: AuthenticationCallback,
) {
  class Builder {
    private var scopes = emptyList<String>()
    private var account: IAccount? = null
    private var callback: AuthenticationCallback? = null

    fun withScopes(scopes: List<String>) = apply { this.scopes = scopes }

    fun withCallback(callback: AuthenticationCallback) = apply { this.callback = callback }

    fun forAccount(account: IAccount) = apply { this.account = account }

    @Suppress("UNUSED_PARAMETER")
    fun startAuthorizationFromActivity(activity: Activity?) = this

    fun build() = AcquireTokenParameters(scopes, account, callback!!)
  }
}

class AcquireTokenSilentParameters private constructor(val scopes: List<String>, val account: IAccount) {
  class Builder {
    private var scopes = emptyList<String>()
    private var account: IAccount? = null

    fun withScopes(scopes: List<String>) = apply { this.scopes = scopes }

    fun forAccount(account: IAccount) = apply { this.account = account }

    @Suppress("UNUSED_PARAMETER")
    fun fromAuthority(authority: String) = this

    @Suppress("UNUSED_PARAMETER")
    fun withCallback(callback: SilentAuthenticationCallback?) = this

    fun build() = AcquireTokenSilentParameters(scopes, account!!)
  }
}

interface IPublicClientApplication {
  fun acquireToken(parameters: AcquireTokenParameters)

  @Throws(MsalException::class, InterruptedException::class)
  fun acquireTokenSilent(parameters: AcquireTokenSilentParameters): IAuthenticationResult
}

interface ISingleAccountPublicClientApplication : IPublicClientApplication {
  interface CurrentAccountCallback {
    fun onAccountLoaded(activeAccount: IAccount?)

    fun onAccountChanged(priorAccount: IAccount?, currentAccount: IAccount?)

    fun onError(exception: MsalException)
  }

  fun getCurrentAccountAsync(callback: CurrentAccountCallback)

  @Throws(MsalException::class, InterruptedException::class)
  fun signOut(): Boolean
}

interface IMultipleAccountPublicClientApplication : IPublicClientApplication

class Logger private constructor() {
  enum class LogLevel { ERROR, WARNING, INFO, VERBOSE }

  private var logcat = false
  private var level = LogLevel.WARNING
  private var pii = false

  fun setEnableLogcatLog(enabled: Boolean) { logcat = enabled }

  fun setLogLevel(level: LogLevel) { this.level = level }

  fun setEnablePII(enabled: Boolean) { pii = enabled }

  internal fun verbose(message: String, username: String) {
    if (logcat && level == LogLevel.VERBOSE) Log.v("MSAL", "$message ${if (pii) username else "(PII hidden)"}")
  }

  companion object {
    private val instance = Logger()

    @JvmStatic fun getInstance() = instance
  }
}

class PublicClientApplication private constructor(private val clientId: String, authority: JSONObject) :
  ISingleAccountPublicClientApplication {
  private val tenantId: String? = authority.optJSONObject("audience")?.optString("tenant_id")?.ifEmpty { null }
    ?: authority.optString("authority_url").split("/").getOrNull(4)
  private val authorityUrl: String = authority.optString("authority_url").ifEmpty { "https://login.microsoftonline.com/" }

  private class Account(
    private val username: String,
    private val tenantId: String,
    private val authority: String,
  ) : IAccount {
    private val id = UUID.nameUUIDFromBytes(username.lowercase().toByteArray()).toString()
    private val claims = hashMapOf("preferred_username" to username, "oid" to id, "tid" to tenantId)

    /**
     * The ID token in this stub is only the URL-safe Base64 of the claims JSON, not the signed
     * three-part JWT that MSAL returns.
     */
    override fun getIdToken(): String = encode(JSONObject(claims as Map<*, *>).toString())

    override fun getClaims(): Map<String, *> = claims

    override fun getUsername() = username

    override fun getTenantId() = tenantId

    override fun getId() = id

    override fun getAuthority() = authority
  }

  private class Result(override val account: IAccount, override val scope: Array<String>) : IAuthenticationResult {
    override val expiresOn = Date(System.currentTimeMillis() + 3_600_000)
    override val accessToken = encode("${account.id} ${scope.joinToString(" ")} ${expiresOn.time} ${UUID.randomUUID()}")
    override val authenticationScheme = "Bearer"
    override val correlationId: UUID = UUID.randomUUID()
  }

  private fun accountFor(username: String): IAccount {
    // A tenant-wide authority names its tenant; otherwise the tenant follows the user's domain.
    val tenant = tenantId ?: UUID.nameUUIDFromBytes(username.substringAfter('@').lowercase().toByteArray()).toString()
    val authority = if (authorityUrl.endsWith("/")) authorityUrl + tenant else authorityUrl
    return Account(username, tenant, authority)
  }

  override fun acquireToken(parameters: AcquireTokenParameters) {
    val username = parameters.account?.username ?: SignInPrompt.user
    val callback = parameters.callback
    Handler(Looper.getMainLooper()).post {
      if (username == null) {
        callback.onCancel()
        return@post
      }
      val account = accountFor(username)
      if (username in SignInPrompt.policyRequiredUsers) {
        callback.onError(MsalIntuneAppProtectionPolicyRequiredException(username, account.id, account.tenantId, account.authority))
      } else {
        signedIn[clientId] = account
        Logger.getInstance().verbose("signed in", username)
        callback.onSuccess(Result(account, parameters.scopes.toTypedArray()))
      }
    }
  }

  override fun acquireTokenSilent(parameters: AcquireTokenSilentParameters): IAuthenticationResult {
    val account = signedIn[clientId]?.takeIf { it.id == parameters.account.id }
      ?: throw MsalUiRequiredException("no_account_found", "${parameters.account.username} is not signed in")
    return Result(account, parameters.scopes.toTypedArray())
  }

  override fun getCurrentAccountAsync(callback: ISingleAccountPublicClientApplication.CurrentAccountCallback) {
    // The callback runs synchronously on the caller's thread and onAccountChanged is never called,
    // whereas MSAL answers asynchronously and reports a changed account.
    callback.onAccountLoaded(signedIn[clientId])
  }

  override fun signOut() = signedIn.remove(clientId) != null

  companion object {
    /** The broker's account cache: the account signed in for each client id, for the whole process. */
    private val signedIn = ConcurrentHashMap<String, IAccount>()

    private fun encode(text: String) = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP or Base64.URL_SAFE)

    @JvmStatic
    @Throws(MsalException::class, InterruptedException::class)
    fun createSingleAccountPublicClientApplication(context: Context, configFile: File): ISingleAccountPublicClientApplication {
      val config = JSONObject(configFile.readText())
      val clientId = config.optString("client_id")
      val authority = config.optJSONArray("authorities")?.optJSONObject(0)
      if (clientId.isEmpty() || authority == null) {
        throw MsalException("invalid_configuration", "The configuration needs a client_id and an authority")
      }
      if (config.optString("account_mode") != "SINGLE") {
        throw MsalException("invalid_configuration", "A single-account client needs account_mode SINGLE")
      }
      return PublicClientApplication(clientId, authority)
    }
  }
}
