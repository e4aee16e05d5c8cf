/*
 * Builds an authority of type "AAD" whose audience is derived from the given group string, and
 * serializes it to JSON.
 */
package unnamed

import com.google.gson.Gson
import com.valritor.msal.MSALPublicClientApplicationAADAudience

class MSALPublicClientApplicationAADAuthority(authorityGroup: String) {
    /**
     * Gson skips transient fields by default, so stringify outputs only type and audience.
     */
    @Transient
    val authorityGroup: String = authorityGroup
    val type: String
    val audience: MSALPublicClientApplicationAADAudience

    init {
        this.type = "AAD"
        this.audience = MSALPublicClientApplicationAADAudience(authorityGroup)
    }

    fun stringify(): String {
        return Gson().toJson(this)
    }
}
