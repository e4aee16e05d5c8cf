/*
 * Holds an MSAL configuration made of the client id, redirect URI and authority plus fixed
 * single-account settings, and turns it into JSON with Gson. That JSON is written to a temporary
 * file, which is handed to PublicClientApplication to build a single-account client. Fields marked
 * @Transient are left out of the JSON. The other field names are snake_case so they serialize
 * exactly as written. Two regexes classify the authority string as AAD or B2C to produce the
 * authorities list.
 */
package com.valritor.msal

import android.content.Context
import com.google.gson.Gson
import com.valritor.util.DebugLogger
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.regex.Matcher
import java.util.regex.Pattern
import unnamed.MSALPublicClientApplicationAADAuthority

class MSALPublicClientJSONWrapper(@Transient val context: Context, val client_id: String, val redirect_uri: String, @Transient val authority: String) {

    companion object {
        const val NAME = "MSALPublicClientJSONWrapper"
        /**
         * Captures the first path segment after login.microsoftonline.com, such as common or a
         * tenant id. With find(), any trailing path is allowed.
         */
        val aadAuthorityPattern: Pattern = Pattern.compile("https://login\\.microsoftonline\\.com/([^/]+)")
        val b2cAuthorityPattern: Pattern = Pattern.compile("https://([^/]+)/tfp/([^/]+)/.+")
    }

    private val authorization_user_agent = "DEFAULT"
    private val account_mode = "SINGLE"
    private var broker_redirect_uri_registered = false
    private var multiple_clouds_supported = false
    private val client_capabilities = listOf("protapp")

    val authorities: List<Any>? =
        run {
            var authorityGroup: String? = null
            val aadMatcher: Matcher = aadAuthorityPattern.matcher(authority)
            val b2cMatcher: Matcher = b2cAuthorityPattern.matcher(authority)
            // The find() calls are needed here and not only for logging: group(1) below reads the
            // AAD matcher's state, so without them the AAD branch could never be taken.
            DebugLogger.d("Match", "" + aadMatcher.find() + b2cMatcher.find() + authority)
            try {
                authorityGroup = aadMatcher.group(1)
            } catch (e: Exception) {
                // group() throws when find() found no AAD authority
            }

            DebugLogger.d("AuthorityGroup", "authorityGroup: " + authorityGroup + " " + authority)
            // AAD wins when both could apply. The B2C branch uses matches(), so the whole string
            // must fit the B2C pattern.
            if (authorityGroup != null) {
                listOf(MSALPublicClientApplicationAADAuthority(authorityGroup))
            } else if (b2cMatcher.matches()) {
                listOf(MSALPublicClientApplicationB2CAuthority(authority))
            } else null
        }

    fun stringify(): String {
        return Gson().toJson(this)
    }

    @Throws(MsalException::class, IOException::class, InterruptedException::class)
    fun toMSALSingleAccountPublicClientApplication(): ISingleAccountPublicClientApplication {
        // create temp file
        val file = File.createTempFile(client_id, ".tmp")
        // The file is also deleted once MSAL has read it below, as a killed process never exits.
        file.deleteOnExit()

        // open and write into it
        val writer = FileWriter(file)
        var jsonConfig = stringify()
        DebugLogger.d(NAME, jsonConfig)

        writer.write(jsonConfig)
        writer.close()

        try {
            return PublicClientApplication.createSingleAccountPublicClientApplication(context, file)
        } finally {
            file.delete()
        }
    }

    fun toMSALMultipleAccountPublicClientApplication(): IMultipleAccountPublicClientApplication {
        TODO("Not Implemented")
    }

}
