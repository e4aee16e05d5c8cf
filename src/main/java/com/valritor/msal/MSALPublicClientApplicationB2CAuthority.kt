/*
 * Builds a B2C authority entry and serializes it with Gson under the keys type and authority_url.
 */
package com.valritor.msal

import com.google.gson.Gson

class MSALPublicClientApplicationB2CAuthority(@Transient val authority: String) {
    val type = "B2C"
    val authority_url = authority

    fun stringify(): String {
        return Gson().toJson(this)
    }
}
