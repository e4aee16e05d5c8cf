/*
 * Stand-in for the MAM SDK's component lookup (no registry serves the SDK): one instance of each
 * manager for the process.
 */
package com.microsoft.intune.mam.client.app

import com.microsoft.intune.mam.client.notification.MAMNotificationReceiverRegistry
import com.microsoft.intune.mam.policy.MAMComplianceManager
import com.microsoft.intune.mam.policy.MAMEnrollmentManager
import com.microsoft.intune.mam.policy.MAMUserInfo
import com.microsoft.intune.mam.policy.appconfig.MAMAppConfigManager

object MAMComponents {
  private val components: Map<Class<*>, Any> = listOf(
    MAMEnrollmentManager(),
    MAMNotificationReceiverRegistry(),
    MAMComplianceManager(),
    MAMAppConfigManager(),
    MAMUserInfo(),
  ).associateBy { it.javaClass }

  fun <T> get(type: Class<T>): T? = components[type]?.let(type::cast)
}
