/*
 * Receives the MAM enrollment results. A successful enrollment saves the enrolling account and the
 * settings; a successful unenrollment clears the saved account and signs out of MSAL. Every result
 * reaches JavaScript as NOTIFICATION_MAM_ENROLLMENT_RESULT, as an error event unless it succeeded.
 */
package com.valritor

import com.facebook.react.bridge.WritableNativeMap
import com.microsoft.intune.mam.client.notification.MAMNotificationReceiver
import com.microsoft.intune.mam.policy.MAMEnrollmentManager
import com.microsoft.intune.mam.policy.notification.MAMEnrollmentNotification
import com.microsoft.intune.mam.policy.notification.MAMNotification
import com.valritor.ValritorModule.Companion.ValritorEvent
import com.valritor.msal.MSALUtil

class ValritorEnrollmentResultNotificationReceiver : MAMNotificationReceiver {
  override fun onReceive(notification: MAMNotification): Boolean {
    val result = (notification as MAMEnrollmentNotification).enrollmentResult
    when (result) {
      MAMEnrollmentManager.Result.ENROLLMENT_SUCCEEDED -> {
        ValritorSetting.loadEnrollingAccount()?.let {
          ValritorSetting.saveAccount(it)
          ValritorSetting.save()
        }
        ValritorSetting.clearEnrollingAccount()
      }
      MAMEnrollmentManager.Result.UNENROLLMENT_SUCCEEDED -> {
        ValritorSetting.clearAccount()
        ValritorSetting.clearUnenrollingAccount()
        MSALUtil.signOut()
      }
      else -> {
        ValritorModule.sendErrorEvent(ValritorEvent.NOTIFICATION_MAM_ENROLLMENT_RESULT, result.name, result.code)
        return true
      }
    }
    ValritorModule.sendEvent(ValritorEvent.NOTIFICATION_MAM_ENROLLMENT_RESULT, WritableNativeMap().apply {
      putBoolean("didSucceed", true)
      putInt("statusCode", result.code)
    })
    return true
  }
}
