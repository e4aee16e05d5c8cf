/*
 * Stand-in for the MAM SDK's notification registry (no registry serves the SDK). Receivers are kept
 * per notification type; each notification, from the SDK's managers or sent by the host as the MAM
 * service would, reaches them on the main thread.
 */
package com.microsoft.intune.mam.client.notification

import android.os.Handler
import android.os.Looper
import com.microsoft.intune.mam.policy.notification.MAMNotification
import com.microsoft.intune.mam.policy.notification.MAMNotificationType
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

fun interface MAMNotificationReceiver {
  fun onReceive(notification: MAMNotification): Boolean
}

class MAMNotificationReceiverRegistry {
  private val receivers = ConcurrentHashMap<MAMNotificationType, MutableSet<MAMNotificationReceiver>>()

  fun registerReceiver(receiver: MAMNotificationReceiver, type: MAMNotificationType) {
    receivers.getOrPut(type) { CopyOnWriteArraySet() }.add(receiver)
  }

  fun unregisterReceiver(receiver: MAMNotificationReceiver, type: MAMNotificationType) {
    receivers[type]?.remove(receiver)
  }

  fun sendNotification(notification: MAMNotification) {
    Handler(Looper.getMainLooper()).post {
      receivers[notification.type]?.forEach { it.onReceive(notification) }
    }
  }
}
