/*
 * Builds a single-account MSAL public client application from a client id, redirect URI and
 * authority URL. The public method assembles a JSON configuration, turns the authority into MSAL's
 * authorities array through the private helper, writes the JSON to a temporary file and hands that
 * file to MSAL's factory. The two regex patterns are compiled once and shared read-only, so
 * instances keep no per-call state.
 */
package com.valritor.msal;

import android.content.Context;
import android.util.Log;

import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MSALClientAppFactory {
    private static final String AUTHORITY_TYPE_AAD = "AAD";
    private static final String AUTHORITY_TYPE_B2C = "B2C";
    private static final Pattern aadAuthorityPattern = Pattern.compile(
            "https://login\\.microsoftonline\\.com/([^/]+)");
    private static final Pattern b2cAuthorityPattern = Pattern.compile(
            "https://([^/]+)/tfp/([^/]+)/.+");

    public ISingleAccountPublicClientApplication createPublicClientApplication(Context context,
                                                                               String clientId,
                                                                               String redirectUri,
                                                                               String authority,
                                                                               Boolean brokerRedirectUriRegistered)
            throws MsalException, InterruptedException, JSONException, IOException {
        JSONObject jsonConfig = new JSONObject();

        // account_mode SINGLE must stay consistent with the single-account factory call at the end
        // of this method.
        jsonConfig
                .put("client_id", clientId)
                .put("authorization_user_agent", "DEFAULT")
                .put("redirect_uri", redirectUri)
                .put("broker_redirect_uri_registered", brokerRedirectUriRegistered)
                .put("multiple_clouds_supported",
                        false
                )
                .put("authorities", makeAuthoritiesJsonArray(authority))
                .put("account_mode", "SINGLE")
                .put("client_capabilities", "protapp")
        ;

        // The configuration is handed to MSAL through a temporary file
        String jsonConfigString = jsonConfig.toString();
        Log.d("MSALClientAppFactory", jsonConfigString);
        // The file goes in the default temporary directory. deleteOnExit only removes it when the JVM
        // exits, which a killed process never does, so it is also deleted once MSAL has read it.
        File tmpFile = File.createTempFile("msal_config", ".tmp");
        tmpFile.deleteOnExit();
        FileWriter writer = new FileWriter(tmpFile);
        writer.write(jsonConfigString);
        writer.close();

        // MSAL reads the configuration from the file path, so the writer must be closed first to
        // make sure the contents are on disk; MSAL exceptions propagate to the caller.
        try {
            return PublicClientApplication.createSingleAccountPublicClientApplication(context, tmpFile);
        } finally {
            tmpFile.delete();
        }
    }

    private JSONArray makeAuthoritiesJsonArray(String authority) throws JSONException, IllegalArgumentException {
        JSONArray authorities = new JSONArray();
        JSONObject authorityObj = new JSONObject();

        // find() rather than matches() lets the URL carry extra path after the captured segment;
        // the AAD form is tried first, so a URL matching both patterns is treated as AAD.
        Matcher aadAuthorityMatcher = aadAuthorityPattern.matcher(authority);
        Matcher b2cAuthorityMatcher = b2cAuthorityPattern.matcher(authority);

        if (aadAuthorityMatcher.find()) {
            String audience = aadAuthorityMatcher.group(1);

            if (audience == null) {
                throw new IllegalArgumentException("Could not match group 1 for regex https://login.microsoftonline.com/([^/]+) in authority \"" + authority + "\"");
            }


            JSONObject audienceObj;
            // The three well-known audiences map to fixed types; any other segment is taken as a
            // tenant id, e.g. "mytenant" gives {"type":"AzureADMyOrg","tenant_id":"mytenant"}.
            switch (audience) {
                case "common":
                    audienceObj = new JSONObject().put("type", "AzureADandPersonalMicrosoftAccount");
                    break;
                case "consumers":
                    audienceObj = new JSONObject().put("type", "PersonalMicrosoftAccount");
                    break;
                case "organizations":
                    audienceObj = new JSONObject().put("type", "AzureADMultipleOrgs");
                    break;
                default:
                    audienceObj = new JSONObject().put("type", "AzureADMyOrg").put("tenant_id", audience);
                    break;
            }

            authorityObj
                    .put("type", AUTHORITY_TYPE_AAD)
                    .put("audience", audienceObj);
        } else if (b2cAuthorityMatcher.find()) {
            // B2C keeps the whole authority URL as given instead of splitting it into host and
            // tenant.
            authorityObj
                    .put("type", AUTHORITY_TYPE_B2C)
                    .put("authority_url", authority);

        } else {
            // This exception is unchecked, so it reaches callers of createPublicClientApplication
            // even though that method does not declare it.
            throw new IllegalArgumentException("Authority \"" + authority + "\" doesn't match AAD regex https://login.microsoftonline.com/([^/]+) or B2C regex " + b2cAuthorityPattern.pattern());
        }

        // The returned array always holds exactly one authority.
        authorities.put(authorityObj);

        return authorities;
    }
}
