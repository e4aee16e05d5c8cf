/*
 * Maps an authority group string to an audience type name and an optional tenant id, and
 * serializes the object with Gson.
 */
package com.valritor.msal

import com.google.gson.Gson

class MSALPublicClientApplicationAADAudience(@Transient val authorityGroup: String) {
    val type: String =
        run {
            when (authorityGroup) {
                "organizations" -> "AzureADMultipleOrgs"
                "common" -> "AzureADandPersonalMicrosoftAccount"
                "consumers" -> "PersonalMicrosoftAccount"
                else -> "AzureADMyOrg"
            }
        }
    val tenant_id: String? =
        run {
            // The three shared groups give null. Any other value is treated as one specific tenant
            // and returned unchanged, paired with type AzureADMyOrg.
            when (authorityGroup) {
                "organizations", "common", "consumers" -> {
                    null
                }
                else -> {
                    authorityGroup
                }
            }
        }

    fun stringify(): String {
        return Gson().toJson(this)
    }
}
