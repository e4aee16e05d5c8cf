/*
 * Passes any other MAM notification to JavaScript as the event it was subscribed under, with the
 * notification's type and, for an account's notification, that account.
 */
package com.valritor

import com.facebook.react.bridge.WritableNativeMap
import com.microsoft.intune.mam.client.notification.MAMNotificationReceiver
import com.microsoft.intune.mam.policy.notification.MAMNotification
import com.microsoft.intune.mam.policy.notification.MAMUserNotification
import com.valritor.ValritorModule.Companion.ValritorEvent

class ValritorNotificationReceiver(private val eventType: ValritorEvent) : MAMNotificationReceiver {
  override fun onReceive(notification: MAMNotification): Boolean {
    ValritorModule.sendEvent(eventType, WritableNativeMap().apply {
      putString("type", notification.type.name)
      putString("account", (notification as? MAMUserNotification)?.userIdentity)
    })
    return true
  }
}
