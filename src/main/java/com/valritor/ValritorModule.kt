/*
 * Bridges React Native JavaScript calls to MSAL sign-in and the Valritor MAM SDK, and sends SDK
 * notifications back to JavaScript as device events. JavaScript first calls setConfiguration,
 * which stores values in ValritorSetting that the MSAL calls read later. Native state is kept in the
 * companion object: the React context that events go out through, the MAM enrollment manager and
 * notification registry, and a map from each subscribed ValritorEvent to its registered receiver.
 * addListener and removeListeners fill and empty that map. onApplicationCreate runs at app start
 * to register the authentication callback and to resubscribe to enrollment results when an account
 * is already saved.
 */
package com.valritor

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.valritor.msal.MSALAuthenticationCallback
import com.valritor.msal.MSALUtil
import com.valritor.util.DebugLogger
import com.microsoft.identity.client.exception.MsalUiRequiredException
import com.microsoft.intune.mam.client.app.MAMComponents
import com.microsoft.intune.mam.client.app.ui.MAMUIHelper
import com.microsoft.intune.mam.client.identity.MAMPolicyManager
import com.microsoft.intune.mam.client.notification.MAMNotificationReceiver
import com.microsoft.intune.mam.client.notification.MAMNotificationReceiverRegistry
import com.microsoft.intune.mam.policy.MAMEnrollmentManager
import com.microsoft.intune.mam.policy.MAMUserInfo
import com.microsoft.intune.mam.policy.OpenLocation
import com.microsoft.intune.mam.policy.SaveLocation
import com.microsoft.intune.mam.policy.appconfig.MAMAppConfigManager
import com.microsoft.intune.mam.policy.notification.MAMNotificationType
import java.util.EnumMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One instance is created per React context. Apart from the count of its JavaScript listeners, the
 * instance methods only read or change state that lives in the companion object, so every instance
 * shares the same receivers and settings.
 */
class ValritorModule internal constructor(context: ReactApplicationContext) :
  ValritorSpec(context) {

  /**
   * Each new module replaces the shared context, so sendEvent always emits through the context
   * that was created most recently.
   */
  init {
    ValritorModule.reactApplicationContext = context
  }

  /** JavaScript subscriptions added through addListener and not yet removed through removeListeners. */
  private var listenerCount = 0

  override fun getName(): String {
    return NAME
  }

  /**
   * Overwrites the shared MSAL settings that registerAndEnrollAccount and
   * getCurrentEnrolledAccount later read through ValritorSetting.
   */
  @ReactMethod override fun setConfiguration (clientId: String, redirectUri: String, authority: String, msalScope: String, brokerRedirection: Boolean) {
    ValritorSetting.apply{
      this.clientId = clientId
      this.redirectUri = redirectUri
      this.authority = authority
      // JavaScript passes exactly one scope, which is wrapped here as a one-element list.
      this.msalScopes = listOf(msalScope)
      this.msalBrokerRedirection = brokerRedirection
    }

    // Emitted with a null payload once the settings are stored. subscribe registers no native
    // receiver for this event, so the emit alone reaches JavaScript listeners.
    ValritorModule.sendEvent(ValritorEvent.CONFIGURATION_INITIALIZED)
  }

  /**
   * Runs on the IO dispatcher. The promise resolves with null as soon as unregisterAccountForMAM
   * returns, before the SDK reports whether the unenrollment finished.
   */
  @ReactMethod override fun deRegisterAndUnenrollAccount (account: ReadableMap, withWipe: Boolean, promise: Promise) {
    CoroutineScope(Dispatchers.IO).launch {
      try {
        val username = try { account.getString("username") } catch (e: Exception) { null }
        val id = try { account.getString("id") } catch (e: Exception) { null }

        // Both "username" and "id" must be present strings. A missing key, or a value that cannot
        // be read, becomes null and leads to the rejection below.
        if (username != null && id != null) {
          //Save the account for the unenroll event
          ValritorSetting.saveUnenrollingAccount(ValritorSetting.readAccount() ?: throw MsalUiRequiredException("no_account_found"))
          enrollmentManager.unregisterAccountForMAM(username, id)

          promise.resolve(null)
        } else {
          // Thrown only so the catch block handles it, which rejects the promise using
          // "no_account_found" as the code.
          throw MsalUiRequiredException("no_account_found")
        }
      } catch (e: Exception) {
        DebugLogger.e(NAME, "deRegisterAndUnenrollAccount", e)
        e.message?.let { promise.reject(it, e.cause) }
      }
    }
  }

  /**
   * Finds the account currently held by the single-account MSAL client, then requests a token for
   * the configured scopes. The result goes to MSALAuthenticationCallback, not to JavaScript
   * directly, and failures here are only logged.
   */
  @ReactMethod override fun registerAndEnrollAccount (providedAccount: ReadableMap?) {
    CoroutineScope(Dispatchers.IO).launch {
      try {
        val account = MSALUtil.getCurrentAccountAsync(ValritorSetting.singleAccountClientPublicApplication)
        MSALUtil.acquireToken(ValritorSetting.singleAccountClientPublicApplication, ValritorSetting.msalScopes, account, MSALAuthenticationCallback())
      } catch (e: Exception) {
        DebugLogger.e(NAME, e.message ?: "Unknown error", e.cause ?: e)
      }
    }
  }

  @ReactMethod override fun getRegisteredAccounts (promise: Promise) {
    try {
      CoroutineScope(Dispatchers.IO).launch {
        val accounts = Arguments.createArray()
        getCurrentEnrolledAccount()?.let { accounts.pushMap(SerializableAccount.toJSON(it)) }
        promise.resolve(accounts)
      }
    } catch (e: Exception) {
      DebugLogger.e(NAME, "getRegisteredAccounts", e)
      e.message?.let { promise.reject(it, e.cause) }
    }
  }

  /**
   * Resolves with the JSON form of the saved account only while the MAM SDK still reports that
   * account as registered. Otherwise it resolves with null and never rejects.
   */
  @ReactMethod  override fun getCurrentEnrolledAccount (promise: Promise) {
    CoroutineScope(Dispatchers.IO).launch {
      val account = getCurrentEnrolledAccount()
      if (account != null) {
        promise.resolve(SerializableAccount.toJSON(account))
      } else {
        promise.resolve(null)
      }
    }
  }

  @ReactMethod override fun getMdmEnrolledAccount (promise: Promise) {
    try {
      promise.resolve(MAMComponents.get(MAMUserInfo::class.java)!!.primaryUser)
    } catch (e: Exception) {
      DebugLogger.e(NAME, "getMdmEnrolledAccount", e)
      e.message?.let { promise.reject(it, e.cause) }
    }
  }

  /**
   * Resolves with the full app configuration data for the given account OID, turned into a string.
   */
  @Deprecated("Not used anywhere?")
  @ReactMethod override fun getAppConfiguration (accountId: String, promise: Promise) {
    try {
      // The double-bang throws if the MAM component cannot be obtained, and the catch block below
      // then rejects the promise.
      val appConfig = MAMComponents.get(MAMAppConfigManager::class.java)!!.getAppConfigForOID(accountId)
      promise.resolve(appConfig.fullData.toString())
    } catch (e: Exception) {
      DebugLogger.e(NAME, "getAppConfiguration", e)
      e.message?.let { promise.reject(it, e.cause) }
    }
  }

  /**
   * Passes the current activity, which is null when no activity is in the foreground.
   */
  @ReactMethod override fun showDiagnosticsConsole () {
    MAMPolicyManager.showDiagnostics(ValritorModule.reactApplicationContext?.currentActivity)
  }

  private fun onPressAlertButton (dialog: DialogInterface, id: Int, callback: Callback) {
    dialog.dismiss()
    callback.invoke(id)
  }

  /**
   * Builds a dialog that cannot be cancelled, with buttons taken from a JavaScript array. Pressing
   * a button closes the dialog and calls the callback with that button's id. When no activity is
   * in the foreground, no dialog is shown and the callback is never called.
   */
  @ReactMethod override fun alert (title: String, message: String?, buttons: ReadableArray, callback: Callback) {
    ValritorModule.reactApplicationContext?.currentActivity?.let { activity ->
      val alertDialog: AlertDialog.Builder = AlertDialog.Builder(activity)
      // With cancelling turned off, back presses and taps outside the dialog do not close it, so
      // only a button press ever calls the callback.
      alertDialog.setTitle(title).setCancelable(false)
      if (message != null) {
        alertDialog.setMessage(message)
      }

      // The builder keeps one button for each of the positive, negative and neutral slots, so a
      // later entry of the same type replaces an earlier one. Example:
      // [{text:"Yes",type:"positive",id:7},{text:"Later"}] gives a positive "Yes" that calls back
      // with 7, and a neutral "Later" that calls back with its index, 1.
      for(i in 0 until buttons.size()) {
        val button = buttons.getMap(i)
        if (button != null) {
          val text = try { button.getString("text") } catch (e: Exception) { "OK" }
          val type = try { button.getString("type") } catch (e: Exception) { "neutral" }
          val id = try { button.getInt("id") } catch (e: Exception) { i }

          when (type) {
            "positive" -> { alertDialog.setPositiveButton(text) { dialog, _ -> onPressAlertButton(dialog!!, id, callback) } }
            "negative" -> { alertDialog.setNegativeButton(text) { dialog, _ -> onPressAlertButton(dialog!!, id, callback) } }
            else -> { alertDialog.setNeutralButton(text) { dialog, _ -> onPressAlertButton(dialog!!, id, callback) } }
          }
        }
      }

      // React methods do not run on the main thread, so the dialog is shown from the activity's UI
      // thread.
      activity.runOnUiThread {
        alertDialog.show()
      }
    }
  }

  @ReactMethod override fun showSharingBlockedDialog () {
    ValritorModule.reactApplicationContext?.currentActivity?.let { activity ->
      MAMUIHelper.showSharingBlockedDialog(activity)
    }
  }

  /**
   * JavaScript numbers arrive as Double. toInt drops the fraction, so 2.9 is looked up as code 2,
   * and a code that is not recognised falls back to OTHER.
   */
  @ReactMethod override fun canOpenDataFromLocation (location: Double, accountId: String, promise: Promise) {
    val valritorLocation = try {
      OpenLocation.fromCode(location.toInt()) ?: OpenLocation.OTHER
    } catch (e: Exception) {
      DebugLogger.d(NAME, "Failed to convert the location to enum")
      //Fail case: fallback the location to OTHER
      OpenLocation.OTHER
    }

    // Resolves with null, not false, when the application context cannot be reached.
    val isOpenFromAllowed = ValritorModule.reactApplicationContext?.applicationContext?.let {
      MAMPolicyManager.getPolicy(it).getIsOpenFromLocationAllowedForOID(valritorLocation, accountId)
    }
    promise.resolve(isOpenFromAllowed)
  }

  /**
   * Follows the same steps as canOpenDataFromLocation, but with SaveLocation and the save-to
   * policy check.
   */
  @ReactMethod override fun canSaveDataToLocation (location: Double, accountId: String, promise: Promise) {
    val valritorLocation = try {
      SaveLocation.fromCode(location.toInt()) ?: SaveLocation.OTHER
    } catch (e: Exception) {
      DebugLogger.d(NAME, "Failed to convert the location to enum")
      //Fail case: fallback the location to OTHER
      SaveLocation.OTHER
    }

    val isSaveToAllowed = ValritorModule.reactApplicationContext?.applicationContext?.let {
      MAMPolicyManager.getPolicy(it).getIsSaveToLocationAllowedForOID(valritorLocation, accountId)
    }
    promise.resolve(isSaveToAllowed)
  }

  /**
   * eventName is matched against the JavaScript status string, for example
   * "NotificationRefreshPolicy".
   */
  @ReactMethod override fun addListener (eventName: String) {
    listenerCount++
    subscribe(eventName)
  }

  /**
   * JavaScript passes how many of its subscriptions it removed. Once none is left, every receiver
   * currently in notificationReceiverMap is unregistered by passing each key's enum constant name,
   * such as NOTIFICATION_WIPE_COMPLETED, to removeListener.
   */
  @ReactMethod override fun removeListeners (count: Double) {
    listenerCount -= count.toInt()
    if (listenerCount > 0) return
    for((eventName, _) in notificationReceiverMap) {
      removeListener(eventName.toString())
    }
  }

  /**
   * Looks up the event by its enum constant name with valueOf, unlike subscribe, which matches the
   * status string. Events that have no MAM notification type are left alone.
   */
  private fun removeListener (eventName: String): Unit {
    //Convert the listener event to the supported and available valritor-event first
    val eventType = try { ValritorEvent.valueOf(eventName) } catch (e: Exception) { null }

    //In case we are dealing with unsupported event type, don't process event removal as such
    val notificationType = try { convertValritorEventToNotificationType(eventType) } catch (e: Exception) { null }

    // EnumMap.containsKey returns false for a null key, so a name that cannot be resolved leaves
    // the map unchanged.
    if (notificationReceiverMap.containsKey(eventType) && notificationType != null) {
      notificationReceiverMap[eventType]?.let { notificationReceiver ->
        notificationReceiverRegistry.unregisterReceiver(notificationReceiver, notificationType)
      }
      notificationReceiverMap.remove(eventType)
    }
  }

  /**
   * Runs on the IO dispatcher. A false result from MSALUtil.signOut rejects with
   * MSAL_SIGNOUT_FAILED, and a thrown exception rejects with MSAL_SIGNOUT_ERROR.
   */
  @ReactMethod override fun signOut (promise: Promise) {
    CoroutineScope(Dispatchers.IO).launch {
      try {
        val signedOut = MSALUtil.signOut()
        if (signedOut) {
          promise.resolve(true)
        } else {
          promise.reject("MSAL_SIGNOUT_FAILED", "MSAL sign out failed")
        }
      } catch (e: Exception) {
        DebugLogger.e(NAME, "signOut", e)
        promise.reject("MSAL_SIGNOUT_ERROR", e.message, e)
      }
    }
  }

  companion object {
    const val NAME = "RNValritor"

    /**
     * Stays null until the first module is constructed. Until then sendEvent drops every event
     * without any error.
     */
    var reactApplicationContext: ReactApplicationContext? = null
      private set
    /**
     * Set only by onApplicationCreate. Reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var applicationContext: Context
      private set

    /**
     * Both MAM components are fetched when the companion object is first used, and the double-bang
     * throws at that point if either one is missing.
     */
    val enrollmentManager: MAMEnrollmentManager = MAMComponents.get(MAMEnrollmentManager::class.java)!!
    /**
     * Holds at most one receiver for each event. subscribe checks this map so that repeated
     * addListener calls do not register the same receiver again.
     */
    val notificationReceiverMap: EnumMap<ValritorEvent, MAMNotificationReceiver> = EnumMap(ValritorEvent::class.java)
    val notificationReceiverRegistry: MAMNotificationReceiverRegistry = MAMComponents.get(MAMNotificationReceiverRegistry::class.java)!!

    /**
     * A suspend function, so it must be called from a coroutine, as the React method above does.
     * Any exception is logged and turned into null.
     */
    suspend fun getCurrentEnrolledAccount (): SerializableAccount? {
      return try {
        val account = ValritorSetting.readAccount()
        if (account != null) {
          DebugLogger.d(NAME, "account" + account.username + " | " + account.id)
          // The saved account counts as enrolled only while ValritorUtil reports a non-null
          // registration for that username and id pair.
          if (ValritorUtil.isAccountRegistered(account.username, account.id) != null) {
            return account
          }
        }
        DebugLogger.d(NAME, "No account")
        null
      } catch (e: Exception) {
        DebugLogger.e(NAME, "getCurrentEnrolledAccount", e)
        null
      }
    }

    /**
     * Used by removeListener to find the MAM type to unregister. Events that are not SDK
     * notifications, such as MSAL_ERROR, map to null.
     */
    fun convertValritorEventToNotificationType(eventType: ValritorEvent?): MAMNotificationType? {
      return when (eventType) {
        ValritorEvent.NOTIFICATION_REFRESH_POLICY -> MAMNotificationType.REFRESH_POLICY
        ValritorEvent.NOTIFICATION_WIPE_USER_DATA -> MAMNotificationType.WIPE_USER_DATA
        ValritorEvent.NOTIFICATION_MAM_ENROLLMENT_RESULT -> MAMNotificationType.MAM_ENROLLMENT_RESULT
        ValritorEvent.NOTIFICATION_WIPE_USER_AUXILIARY_DATA -> MAMNotificationType.WIPE_USER_AUXILIARY_DATA
        ValritorEvent.NOTIFICATION_REFRESH_APP_CONFIG -> MAMNotificationType.REFRESH_APP_CONFIG
        ValritorEvent.NOTIFICATION_MANAGEMENT_REMOVED -> MAMNotificationType.MANAGEMENT_REMOVED
        ValritorEvent.NOTIFICATION_COMPLIANCE_STATUS -> MAMNotificationType.COMPLIANCE_STATUS
        ValritorEvent.NOTIFICATION_CLOCK_STATUS_CHANGED -> MAMNotificationType.CLOCK_STATUS_CHANGED
        ValritorEvent.NOTIFICATION_WIPE_COMPLETED -> MAMNotificationType.WIPE_COMPLETED
        ValritorEvent.NOTIFICATION_COLLECT_APP_DIAGNOSTIC_LOG -> MAMNotificationType.COLLECT_APP_DIAGNOSTIC_LOG
        else -> null
      }
    }

    //Internal function to send an event
    fun sendEvent (eventName: ValritorEvent): Unit {
      sendEvent(eventName, null)
    }
    /**
     * Emits under the event's status string. For example, CONFIGURATION_INITIALIZED reaches
     * JavaScript as "ConfigurationInitialized", with responseMap as the payload.
     */
    fun sendEvent (eventName: ValritorEvent, responseMap: WritableNativeMap?): Unit {
      DebugLogger.d(NAME, eventName.status + " " + responseMap)
      reactApplicationContext?.let { context ->
        context
          .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
          ?.emit(eventName.status, responseMap)
      }
    }

    fun sendErrorEvent (eventName: ValritorEvent, errorString: String): Unit {
      sendErrorEvent(eventName, errorString, null)
    }
    /**
     * Example: sendErrorEvent(MSAL_ERROR, "timeout", 408) emits "MSALError" with
     * {didSucceed:false, errorString:"timeout", statusCode:408}. statusCode is left out of the map
     * when it is null.
     */
    fun sendErrorEvent (eventName: ValritorEvent, errorString: String, statusCode: Int?): Unit {
      val errorMap = WritableNativeMap()
      errorMap.putBoolean("didSucceed", false)
      errorMap.putString("errorString", errorString)
      if (statusCode != null) {
        errorMap.putInt("statusCode", statusCode)
      }

      sendEvent(eventName, errorMap)
    }

    /**
     * Must run before anything reads applicationContext. It registers the SDK authentication
     * callback and only then checks for a saved account.
     */
    fun onApplicationCreate (context: Context) {
      applicationContext = context

      //Set-up the Valritor -> RN integration
      DebugLogger.d(NAME, "registerAuthenticationCallback")
      // Registered on every app start, before any account is reloaded, so SDK token requests can
      // be answered from the first enrollment onward.
      enrollmentManager.registerAuthenticationCallback(ValritorAuthenticationCallback())

      //If an account is already saved, re-subscribe to the enrollment result and reload the settings
      val account = ValritorSetting.readAccount()
      DebugLogger.d(NAME, "onApplicationCreate account?? " + (account == null))
      // Without a saved account, nothing is subscribed here and the settings are not loaded.
      // JavaScript must then call setConfiguration and addListener itself.
      if (account != null) {
        subscribe(ValritorEvent.NOTIFICATION_MAM_ENROLLMENT_RESULT.status)
        ValritorSetting.load()
      }
    }

    /**
     * Resolves a JavaScript status string to an ValritorEvent and registers the matching MAM
     * notification receiver once. A name that matches no event gives null and falls through to the
     * "unsupported" log.
     */
    fun subscribe (eventName: String): Unit {
      val eventType = try {
        ValritorEvent.entries.firstOrNull { it.status == eventName }
      } catch (e: Exception) {
        DebugLogger.d(NAME, "Failed to add event to $eventName as it cannot be converted to enum", e)
        null
      }

      //Since we now support this addListener on runtime, we also need to prevent registering multiple notification receivers for
      //events when this is called multiple times
      if (notificationReceiverMap.containsKey(eventType)) {
        DebugLogger.d(NAME, "$eventType already subscribed in native side. This won't affect the event subscription on JS side")
      } else {
        // Events that JavaScript receives only through sendEvent need no SDK receiver. Those that
        // do are split into a generic receiver or one of two dedicated receivers.
        when (eventType) {
          ValritorEvent.MSAL_AUTHENTICATED,
          ValritorEvent.MSAL_USER_CANCELLED,
          ValritorEvent.MSAL_ERROR,
          ValritorEvent.CONFIGURATION_INITIALIZED,
          ValritorEvent.UNENROLL_REQUEST_COMPLETED,
          ValritorEvent.POLICY_REQUEST_COMPLETED,
          ValritorEvent.ENROLLMENT_REQUEST_COMPLETED -> DebugLogger.d(NAME, "addListener | $eventName don't need native event handler")
          ValritorEvent.NOTIFICATION_REFRESH_POLICY,
          ValritorEvent.NOTIFICATION_WIPE_USER_DATA,
          ValritorEvent.NOTIFICATION_WIPE_USER_AUXILIARY_DATA,
          ValritorEvent.NOTIFICATION_REFRESH_APP_CONFIG,
          ValritorEvent.NOTIFICATION_MANAGEMENT_REMOVED,
          ValritorEvent.NOTIFICATION_CLOCK_STATUS_CHANGED,
          ValritorEvent.NOTIFICATION_WIPE_COMPLETED,
          ValritorEvent.NOTIFICATION_COLLECT_APP_DIAGNOSTIC_LOG -> {
            // The receiver is stored before the type conversion below, so the map keeps an entry
            // even when no MAM type is found for it.
            notificationReceiverMap[eventType] = ValritorNotificationReceiver(eventType)

            //In case we are dealing with unsupported event type, don't process event registration as such
            val notificationType = try {
              // The MAM type is derived from the enum constant name. NOTIFICATION_REFRESH_POLICY
              // becomes "REFRESH_POLICY", which gives MAMNotificationType.REFRESH_POLICY.
              MAMNotificationType.valueOf(eventType.toString().replace("NOTIFICATION_", ""))
            } catch (e: Exception) {
              DebugLogger.d(NAME, "Error when trying to convert the notificaitonType $eventName", e)
              null
            }

            if (notificationType != null) {
              notificationReceiverRegistry.registerReceiver(notificationReceiverMap[eventType]!!, notificationType)
            }
          }
          // The enrollment-result and compliance events use dedicated receiver classes and fixed
          // MAM types, not the name-derived conversion above.
          ValritorEvent.NOTIFICATION_MAM_ENROLLMENT_RESULT -> {
            val receiver = ValritorEnrollmentResultNotificationReceiver()
            notificationReceiverMap[eventType] = receiver
            notificationReceiverRegistry.registerReceiver(receiver, MAMNotificationType.MAM_ENROLLMENT_RESULT)
          }
          ValritorEvent.NOTIFICATION_COMPLIANCE_STATUS -> {
            val receiver = ValritorComplianceNotificationReceiver()
            notificationReceiverMap[eventType] = receiver
            notificationReceiverRegistry.registerReceiver(receiver, MAMNotificationType.COMPLIANCE_STATUS)
          }
          else -> DebugLogger.d(NAME, "addListener | $eventName is unsupported")
        }
      }
    }

    /**
     * status is the event name JavaScript sees and the value subscribe matches against. The
     * constant name is what removeListener and the MAM type derivation use.
     */
    enum class ValritorEvent(val status: String) {
      MSAL_AUTHENTICATED("MSALAuthenticated"),
      CONFIGURATION_INITIALIZED("ConfigurationInitialized"),
      ENROLLMENT_REQUEST_COMPLETED("EnrollmentRequestCompleted"),
      POLICY_REQUEST_COMPLETED("PolicyRequestCompleted"),
      UNENROLL_REQUEST_COMPLETED("UnenrollRequestCompleted"),
      MSAL_USER_CANCELLED("MSALUserCancelled"),
      MSAL_ERROR("MSALError"),
      NOTIFICATION_REFRESH_POLICY("NotificationRefreshPolicy"),
      NOTIFICATION_WIPE_USER_DATA("NotificationWipeUserData"),
      NOTIFICATION_MAM_ENROLLMENT_RESULT("NotificationMAMEnrollmentResult"),
      NOTIFICATION_WIPE_USER_AUXILIARY_DATA("NotificationWipeUserAuxiliaryData"),
      NOTIFICATION_REFRESH_APP_CONFIG("NotificationRefreshAppConfig"),
      NOTIFICATION_MANAGEMENT_REMOVED("NotificationManagementRemoved"),
      NOTIFICATION_COMPLIANCE_STATUS("NotificationComplianceStatus"),
      NOTIFICATION_CLOCK_STATUS_CHANGED("NotificationClockStatusChanged"),
      NOTIFICATION_WIPE_COMPLETED("NotificationWipeCompleted"),
      NOTIFICATION_COLLECT_APP_DIAGNOSTIC_LOG("NotificationCollectAppDiagnosticLog")
    }
  }
}
