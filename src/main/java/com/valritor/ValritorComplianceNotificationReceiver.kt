/*
 * Passes the MAM compliance status of an account to JavaScript as NOTIFICATION_COMPLIANCE_STATUS.
 */
package com.valritor

import com.facebook.react.bridge.WritableNativeMap
import com.microsoft.intune.mam.client.notification.MAMNotificationReceiver
import com.microsoft.intune.mam.policy.notification.MAMComplianceNotification
import com.microsoft.intune.mam.policy.notification.MAMNotification
import com.valritor.ValritorModule.Companion.ValritorEvent

/**
 * <no comment>
 */
class ValritorComplianceNotificationReceiver : MAMNotificationReceiver {
  /**
   * The status goes out twice, as its enum name and as its numeric code. putString takes null, so
   * a notification that has no error title or message still sends those two keys, with null
   * values.
   */
  override fun onReceive(notification: MAMNotification): Boolean {
    val compliance = notification as MAMComplianceNotification
    ValritorModule.sendEvent(ValritorEvent.NOTIFICATION_COMPLIANCE_STATUS, WritableNativeMap().apply {
      putString("complianceStatus", compliance.complianceStatus.name)
      putInt("statusCode", compliance.complianceStatus.code)
      putString("errorTitle", compliance.complianceErrorTitle)
      putString("errorMessage", compliance.complianceErrorMessage)
    })
    // Returning true tells the MAM SDK's receiver registry that the notification was handled.
    return true
  }
}
