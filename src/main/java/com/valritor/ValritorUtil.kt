/*
 * Exposes the MAM enrollment manager's registered-account status lookup as a suspend function. The
 * lookup runs synchronously inside the block, so the coroutine resumes at once with its result
 * instead of waiting for a callback.
 */
package com.valritor

import com.valritor.util.DebugLogger
import com.microsoft.intune.mam.client.app.MAMComponents
import com.microsoft.intune.mam.policy.MAMEnrollmentManager
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class ValritorUtil {
  companion object {
    const val NAME = "ValritorUtil"

    suspend fun isAccountRegistered(upn: String, aadId: String): MAMEnrollmentManager.Result? =
      suspendCancellableCoroutine { continuation ->
        val enrollmentManager = MAMComponents.get(MAMEnrollmentManager::class.java)!!
        val status = enrollmentManager.getRegisteredAccountStatus(upn, aadId)
        DebugLogger.d(NAME,"isAccountRegistered"+ status?.code)
        continuation.resume(status)
      }
  }
}
