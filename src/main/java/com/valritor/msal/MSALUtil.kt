/*
 * Static helpers around MSAL: interactive and silent token acquisition on a given client
 * application, and sign-out of the stored single-account client. A suspending wrapper turns the
 * callback-based current-account lookup into a coroutine result. Interactive acquisition starts
 * from the React context's current activity. Sign-out failures are logged, and MSAL errors are
 * forwarded to JS as an unenroll event.
 */
package com.valritor.msal

import com.valritor.ValritorModule
import com.valritor.ValritorSetting
import com.valritor.util.DebugLogger
import com.microsoft.identity.client.AcquireTokenParameters
import com.microsoft.identity.client.AcquireTokenSilentParameters
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

@Suppress("UNUSED")
class MSALUtil {
    companion object {
        const val NAME: String = "MSALUtil"
        @JvmOverloads
        fun acquireToken(application: IPublicClientApplication,
                         msalScopes: List<String>,
                         account: IAccount? = null,
                         callback: AuthenticationCallback): Unit {
            val acquisitionParamsBuilder = AcquireTokenParameters.Builder()
                    .withScopes(msalScopes)
                    .withCallback(callback)
            // The !! throws if the module's React context was never set. The current activity
            // itself may be null.
            acquisitionParamsBuilder.startAuthorizationFromActivity(ValritorModule.reactApplicationContext!!.currentActivity)
            account?.let {
                acquisitionParamsBuilder.forAccount(it)
            }
            application.acquireToken(acquisitionParamsBuilder.build())
        }

        @JvmOverloads
        @Throws(MsalException::class, InterruptedException::class)
        fun acquireTokenSilent(application: IPublicClientApplication, msalScopes: List<String>, account: IAccount, callback: AuthenticationCallback? = null): IAuthenticationResult {

            val authParameters = AcquireTokenSilentParameters.Builder()
                    .forAccount(account)
                    .fromAuthority(account.authority)
                    .withScopes(msalScopes)
            callback?.let {
                authParameters.withCallback(callback)
            }

            // Returns the result directly, and MSAL failures are thrown as MsalException.
            return application.acquireTokenSilent(authParameters.build())

        }
        /**
         * Returns false whenever signOut throws. Only MsalException with a message also sends an
         * UNENROLL_REQUEST_COMPLETED error event, and other exceptions are only logged.
         */
        fun signOut(): Boolean {
            try {
                return ValritorSetting.singleAccountClientPublicApplication.signOut()
            } catch (e: Exception) {
                DebugLogger.e(NAME, "signOut", e)
                if (e is MsalException) {
                    e.message?.let {
                        ValritorModule.sendErrorEvent(ValritorModule.Companion.ValritorEvent.UNENROLL_REQUEST_COMPLETED, it)
                    }
                }
            }
            return false
        }

        suspend fun getCurrentAccountAsync(singleAccountApplication: ISingleAccountPublicClientApplication): IAccount? =
            suspendCancellableCoroutine { cont ->

                singleAccountApplication.getCurrentAccountAsync(object :
                        ISingleAccountPublicClientApplication.CurrentAccountCallback {
                    override fun onAccountLoaded(activeAccount: IAccount?) {
                        // The guard stops a second resume on a continuation that has already
                        // completed, which would throw.
                        if (!cont.isCompleted) {
                            cont.resume(activeAccount)
                        }
                    }

                    override fun onAccountChanged(priorAccount: IAccount?, currentAccount: IAccount?) {
                        cont.resume(currentAccount)
                    }

                    // Resuming with the exception makes the suspended caller throw the
                    // MsalException.
                    override fun onError(exception: MsalException) {
                        cont.resumeWithException(exception)
                    }
                })
            }
    }

}
