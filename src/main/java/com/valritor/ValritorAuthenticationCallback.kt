/*
 * Answers the MAM SDK's token requests during enrollment. The resource the SDK asks for is kept in
 * ValritorSetting, and the token comes silently from MSAL for the account that is signed in, when
 * that account is the one the SDK names; otherwise the SDK gets null.
 */
package com.valritor

import com.microsoft.intune.mam.policy.MAMServiceAuthenticationCallback
import com.valritor.msal.MSALUtil
import com.valritor.util.DebugLogger
import kotlinx.coroutines.runBlocking

class ValritorAuthenticationCallback : MAMServiceAuthenticationCallback {
  override fun acquireToken(upn: String, aadId: String, resourceId: String): String? {
    return try {
      ValritorSetting.resourceId = resourceId
      val application = ValritorSetting.singleAccountClientPublicApplication
      val account = runBlocking { MSALUtil.getCurrentAccountAsync(application) }
      if (account == null || account.id != aadId) {
        DebugLogger.d(NAME, "acquireToken | $upn is not the signed-in account")
        return null
      }
      MSALUtil.acquireTokenSilent(application, listOf("$resourceId/.default"), account).accessToken
    } catch (e: Exception) {
      DebugLogger.e(NAME, "acquireToken", e)
      null
    }
  }

  companion object {
    const val NAME = "ValritorAuthenticationCallback"
  }
}
