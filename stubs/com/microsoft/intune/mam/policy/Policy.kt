/*
 * Stand-in for the MAM SDK's policy package (no registry serves the SDK, and its service manages
 * devices). The enrolment manager registers accounts off the caller's thread, asking the app's
 * authentication callback for a token for the MAM service, records each account's result and
 * delivers it as a notification; the compliance manager reports an account's compliance; open and
 * save locations carry codes.
 */
package com.microsoft.intune.mam.policy

import com.microsoft.intune.mam.client.app.MAMComponents
import com.microsoft.intune.mam.client.notification.MAMNotificationReceiverRegistry
import com.microsoft.intune.mam.policy.notification.MAMComplianceNotification
import com.microsoft.intune.mam.policy.notification.MAMEnrollmentNotification
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread

fun interface MAMServiceAuthenticationCallback {
  fun acquireToken(upn: String, aadId: String, resourceId: String): String?
}

class MAMEnrollmentManager {
  enum class Result(val code: Int) {
    AUTHORIZATION_NEEDED(100),
    ENROLLMENT_SUCCEEDED(200),
    UNENROLLMENT_SUCCEEDED(300),
    UNENROLLMENT_FAILED(301),
  }

  internal class Registration(val upn: String, val result: Result)

  @Volatile private var authenticationCallback: MAMServiceAuthenticationCallback? = null
  internal val registrations = ConcurrentHashMap<String, Registration>()

  fun registerAuthenticationCallback(callback: MAMServiceAuthenticationCallback) {
    authenticationCallback = callback
  }

  @Suppress("UNUSED_PARAMETER")
  fun registerAccountForMAM(upn: String, aadId: String, tenantId: String, authority: String) {
    thread {
      val token = authenticationCallback?.acquireToken(upn, aadId, MAM_SERVICE_RESOURCE)
      val result = if (token != null) Result.ENROLLMENT_SUCCEEDED else Result.AUTHORIZATION_NEEDED
      registrations[aadId] = Registration(upn, result)
      deliver(upn, aadId, result)
    }
  }

  fun getRegisteredAccountStatus(upn: String, aadId: String): Result? =
    registrations[aadId]?.takeIf { it.upn.equals(upn, ignoreCase = true) }?.result

  fun unregisterAccountForMAM(upn: String, aadId: String) {
    val known = registrations.remove(aadId) != null
    deliver(upn, aadId, if (known) Result.UNENROLLMENT_SUCCEEDED else Result.UNENROLLMENT_FAILED)
  }

  private fun deliver(upn: String, aadId: String, result: Result) =
    MAMComponents.get(MAMNotificationReceiverRegistry::class.java)!!
      .sendNotification(MAMEnrollmentNotification(upn, aadId, result))

  companion object {
    private const val MAM_SERVICE_RESOURCE = "https://msmamservice.api.application"
  }
}

enum class MAMCAComplianceStatus(val code: Int) {
  COMPLIANT(0),
  NOT_COMPLIANT(1),
}

class MAMComplianceManager {
  /** Reports the account compliant once it is enrolled, else not compliant with the reason. */
  @Suppress("UNUSED_PARAMETER")
  fun remediateCompliance(upn: String, aadId: String, tenantId: String, authority: String, showUX: Boolean) {
    val enrolled = MAMComponents.get(MAMEnrollmentManager::class.java)!!
      .getRegisteredAccountStatus(upn, aadId) == MAMEnrollmentManager.Result.ENROLLMENT_SUCCEEDED
    val notification = if (enrolled) {
      MAMComplianceNotification(upn, aadId, MAMCAComplianceStatus.COMPLIANT, null, null)
    } else {
      MAMComplianceNotification(upn, aadId, MAMCAComplianceStatus.NOT_COMPLIANT, "Access blocked",
        "$upn must be enrolled for app protection before getting access")
    }
    MAMComponents.get(MAMNotificationReceiverRegistry::class.java)!!.sendNotification(notification)
  }
}

/** The device's management state; the host sets the user whom the device is enrolled for. */
class MAMUserInfo {
  @Volatile var primaryUser: String? = null
}

enum class OpenLocation(val code: Int) {
  OTHER(0),
  ONEDRIVE_FOR_BUSINESS(1),
  SHAREPOINT(2),
  LOCAL(3),
  CAMERA(4);

  companion object {
    fun fromCode(code: Int) = entries.firstOrNull { it.code == code }
  }
}

enum class SaveLocation(val code: Int) {
  OTHER(0),
  ONEDRIVE_FOR_BUSINESS(1),
  SHAREPOINT(2),
  LOCAL(3),
  PHOTO_LIBRARY(4);

  companion object {
    fun fromCode(code: Int) = entries.firstOrNull { it.code == code }
  }
}
