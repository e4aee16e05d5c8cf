/*
 * Receives the outcome of an interactive MSAL sign-in and passes it on to Valritor and React Native.
 * On success it registers the account with the MAM enrollment manager and stores a serializable
 * copy of the account through ValritorSetting. It then emits an MSAL_AUTHENTICATED event whose map
 * carries the token, scopes, expiry and account fields. Cancellation and errors go to JS as
 * NOTIFICATION_MAM_ENROLLMENT_RESULT error events, and a policy-required error first asks the
 * compliance manager to remediate. The two MAM managers are fetched once in the companion and
 * shared by every instance.
 */
package com.valritor.msal

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableNativeMap
import com.valritor.ValritorModule
import com.valritor.ValritorSetting
import com.valritor.SerializableAccount
import com.valritor.util.DebugLogger
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.exception.MsalException
import com.microsoft.identity.client.exception.MsalIntuneAppProtectionPolicyRequiredException
import com.microsoft.identity.client.exception.MsalUserCancelException
import com.microsoft.intune.mam.client.app.MAMComponents
import com.microsoft.intune.mam.policy.MAMComplianceManager
import com.microsoft.intune.mam.policy.MAMEnrollmentManager

class MSALAuthenticationCallback : AuthenticationCallback {

    companion object {
        const val NAME = "ValritorAuthenticationCallback"
        /**
         * The !! makes initialization of the class fail if MAM does not supply the component,
         * before any callback can run.
         */
        val complianceManager = MAMComponents.get(MAMComplianceManager::class.java)!!
        val enrollmentManager = MAMComponents.get(MAMEnrollmentManager::class.java)!!
        /**
         * Shared by onCancel and the MsalUserCancelException branch, so both cancel routes send
         * the same message with code 219.
         */
        fun onCancelHandler() {
            val errorMessage = "The user canceled the login prompt for loginAndEnrollAccount"
            DebugLogger.d(NAME, errorMessage)
            ValritorModule.sendErrorEvent(
                ValritorModule.Companion.ValritorEvent.NOTIFICATION_MAM_ENROLLMENT_RESULT,
                errorMessage,
                219,
            )
        }
    }

    override fun onSuccess(authenticationResult: IAuthenticationResult) {
        try {
            val account = authenticationResult.account
            DebugLogger.d(NAME, "onSuccess with id ${account.id}")
            val upn = account.username
            val identity = account.id
            val tenantId = account.tenantId
            val authority = account.authority
            // Registration runs before the event is built, so if it throws, no MSAL_AUTHENTICATED
            // event is sent and control goes to the catch.
            enrollmentManager.registerAccountForMAM(upn, identity, tenantId, authority)
            val encodedResult =
                SerializableAccount(
                    account.idToken,
                    account.claims,
                    account.username,
                    account.tenantId,
                    account.id,
                    account.authority
                )
            ValritorSetting.saveEnrollingAccount(encodedResult)

            val map = WritableNativeMap().apply {
                putString("accessToken", authenticationResult.accessToken)
                putArray("scope", Arguments.createArray().apply {
                    authenticationResult.scope.forEach {
                        pushString(it)
                    }
                })
                putString("expiresOn", authenticationResult.expiresOn.toString())
                putString("authenticationScheme", authenticationResult.authenticationScheme)
                // String templates turn a null value into the text "null" instead of leaving the
                // key out, and the same holds for the account fields below.
                putString("correlationId", "${authenticationResult.correlationId}")
                putString("idToken", authenticationResult.account.idToken)
                putString("aADID", "$identity")
                putString("uPN", "$upn")
                putString("tenantId", "$tenantId")
                putString("authority", "$authority")
                val accountClaims = account.claims
                // The claims key is added only when the account has claims. Each claim value is
                // stringified, so nested values arrive in JS as their toString text.
                if (accountClaims != null) {
                    val claims = Arguments.createMap().apply {
                        accountClaims.forEach {
                            putString(it.key, "${it.value}")
                        }
                    }
                    putMap("claims", claims)
                }
            }

            ValritorModule.sendEvent(ValritorModule.Companion.ValritorEvent.MSAL_AUTHENTICATED, map)
        } catch (e: Exception) {
            // Any exception in the success path, for example from registration or saving, replaces
            // the MSAL_AUTHENTICATED event with an error event coded 207.
            val errorMessage = "onSuccess | Error: ${e.message}"
            logAndSendError(errorMessage, 207)
        }
    }

    override fun onError(exception: MsalException) {
        DebugLogger.d(NAME, "onError", exception)
        if (exception is MsalUserCancelException) {
            onCancelHandler()
        } else if (exception is MsalIntuneAppProtectionPolicyRequiredException) {
            // Handle Valritor-specific exception for policy
            val accountUpn = exception.accountUpn
            val accountUserId = exception.accountUserId
            val tenantId = exception.tenantId
            val authorityURL = exception.authorityUrl
            val isPolicyRequired: Boolean = true
            // Passes the account details from the exception with isPolicyRequired set to true, so
            // the compliance manager treats policy as mandatory for this account.
            complianceManager.remediateCompliance(
                accountUpn, accountUserId, tenantId, authorityURL, isPolicyRequired
            )
            // The error is still reported after remediation starts, with no code attached. A null
            // message sends no event.
            exception.message?.let { logAndSendError(it) }
        } else {
            exception.message?.let { logAndSendError(it) }
        }
    }

    override fun onCancel() {
        onCancelHandler()
    }

    private fun logAndSendError(message: String, code: Int? = null) {
        DebugLogger.d(NAME, message)
        ValritorModule.sendErrorEvent(
            ValritorModule.Companion.ValritorEvent.NOTIFICATION_MAM_ENROLLMENT_RESULT,
            message,
            code
        )
    }
}
