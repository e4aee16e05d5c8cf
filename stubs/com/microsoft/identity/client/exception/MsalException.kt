/*
 * Stand-in for MSAL's exceptions (the sign-in service cannot be had here). An exception made from
 * an error code alone carries that code as its message.
 */
package com.microsoft.identity.client.exception

open class MsalException(errorCode: String, message: String? = errorCode) : Exception(message)

class MsalUiRequiredException(errorCode: String, message: String? = errorCode) : MsalException(errorCode, message)

class MsalUserCancelException : MsalException("user_cancelled", "The user cancelled the sign-in prompt")

class MsalIntuneAppProtectionPolicyRequiredException(
  val accountUpn: String,
  val accountUserId: String,
  val tenantId: String,
  val authorityUrl: String,
) : MsalException("protection_policy_required", "$accountUpn needs an app protection policy")
