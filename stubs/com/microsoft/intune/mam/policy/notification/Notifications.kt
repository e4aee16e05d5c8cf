/*
 * Stand-in for the MAM SDK's notifications (no registry serves the SDK): their types and the
 * account, enrolment result and compliance details that they carry.
 */
package com.microsoft.intune.mam.policy.notification

import com.microsoft.intune.mam.policy.MAMCAComplianceStatus
import com.microsoft.intune.mam.policy.MAMEnrollmentManager

enum class MAMNotificationType {
  REFRESH_POLICY,
  WIPE_USER_DATA,
  MAM_ENROLLMENT_RESULT,
  WIPE_USER_AUXILIARY_DATA,
  REFRESH_APP_CONFIG,
  MANAGEMENT_REMOVED,
  COMPLIANCE_STATUS,
  CLOCK_STATUS_CHANGED,
  WIPE_COMPLETED,
  COLLECT_APP_DIAGNOSTIC_LOG,
}

open class MAMNotification(val type: MAMNotificationType)

open class MAMUserNotification(type: MAMNotificationType, val userIdentity: String, val userOid: String) :
  MAMNotification(type)

class MAMEnrollmentNotification(upn: String, oid: String, val enrollmentResult: MAMEnrollmentManager.Result) :
  MAMUserNotification(MAMNotificationType.MAM_ENROLLMENT_RESULT, upn, oid)

class MAMComplianceNotification(
  upn: String,
  oid: String,
  val complianceStatus: MAMCAComplianceStatus,
  val complianceErrorTitle: String?,
  val complianceErrorMessage: String?,
) : MAMUserNotification(MAMNotificationType.COMPLIANCE_STATUS, upn, oid)
