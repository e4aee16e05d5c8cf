/*
 * Tests the path from configuration to enrolment, and how MSALClientAppFactory and
 * MSALPublicClientJSONWrapper turn an authority URL into MSAL's JSON authority object. The
 * enrolment test checks the events, the MSALAuthenticated payload, the saved account, the SDK's
 * status and the keystore key. The authority tests depend on the factory logging its JSON
 * configuration under the tag MSALClientAppFactory. authorityWritten parses the last such log
 * line. They cover AAD audiences, B2C URLs and a URL of neither form.
 */
package com.valritor

import androidx.security.crypto.MasterKeys
import com.facebook.react.bridge.ReadableArray
import com.microsoft.intune.mam.policy.MAMEnrollmentManager
import com.valritor.msal.MSALClientAppFactory
import com.valritor.msal.MSALPublicClientJSONWrapper
import java.security.KeyStore
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

class EnrollmentTest : ModuleTest() {
  @Test
  fun startConfigureAndEnrolTheSignedInUser() {
    // ModuleTest cleared the events after its own configuration, so only what follows is seen.
    assertTrue(host.events.isEmpty())
    module.setConfiguration("client-under-test", "msauth://com.valritor.host/test",
      "https://login.microsoftonline.com/contoso.onmicrosoft.com", "User.Read", true)
    // awaitEvent also removes ConfigurationInitialized, so later waits see only new events.
    host.awaitEvent("ConfigurationInitialized")
    assertEquals(true, ValritorSetting.msalBrokerRedirection)

    val authenticated = enrol("megan@contoso.com")
    assertEquals("megan@contoso.com", authenticated["uPN"])
    // tenantId is the authority's path segment, here the tenant's domain.
    assertEquals("contoso.onmicrosoft.com", authenticated["tenantId"])
    assertEquals(listOf("User.Read"), (authenticated["scope"] as ReadableArray).toArrayList())
    assertNotNull(authenticated["accessToken"])
    // No MSAL log message contains the user's name.
    assertTrue(ShadowLog.getLogsForTag("MSAL").none { "megan@contoso.com" in it.msg })

    // After enrolment the saved account is the signed-in user, and the SDK reports
    // ENROLLMENT_SUCCEEDED for that username and id.
    val saved = ValritorSetting.readAccount()!!
    assertEquals("megan@contoso.com", saved.username)
    assertEquals(MAMEnrollmentManager.Result.ENROLLMENT_SUCCEEDED,
      ValritorModule.enrollmentManager.getRegisteredAccountStatus(saved.username, saved.id))
    // The keystore is the AndroidKeyStore provider that HostApplication registers before the
    // module starts.
    val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
    assertTrue(keyStore.containsAlias(MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)))
  }

  private fun authorityWritten(authority: String): JSONObject {
    // The app is built only for its log side effect; the returned application is discarded.
    MSALClientAppFactory().createPublicClientApplication(RuntimeEnvironment.getApplication(), "client", "msauth://r", authority, false)
    // Only the last log entry is read, so each call must log once and after any earlier call.
    val config = JSONObject(ShadowLog.getLogsForTag("MSALClientAppFactory").last().msg)
    return config.getJSONArray("authorities").getJSONObject(0)
  }

  @Test
  fun aadAuthoritiesMapTheirAudience() {
    // Each path segment selects an audience type. The /v2.0 suffix does not change it, and all
    // four are type AAD.
    val audiences = mapOf(
      "common" to "AzureADandPersonalMicrosoftAccount",
      "consumers" to "PersonalMicrosoftAccount",
      "organizations" to "AzureADMultipleOrgs",
      "contoso.onmicrosoft.com" to "AzureADMyOrg",
    )
    for ((segment, type) in audiences) {
      val authority = authorityWritten("https://login.microsoftonline.com/$segment/v2.0")
      assertEquals("AAD", authority.getString("type"))
      assertEquals(type, authority.getJSONObject("audience").getString("type"))
    }
    // A tenant authority without /v2.0 also maps to AzureADMyOrg and carries the domain as
    // tenant_id.
    val myOrg = authorityWritten("https://login.microsoftonline.com/contoso.onmicrosoft.com")
    assertEquals("contoso.onmicrosoft.com", myOrg.getJSONObject("audience").getString("tenant_id"))
  }

  @Test
  fun b2cAuthorityKeepsItsUrl() {
    // A b2clogin URL becomes type B2C, with the whole URL kept as authority_url rather than split
    // into an audience.
    val url = "https://contoso.b2clogin.com/tfp/contoso.onmicrosoft.com/B2C_1_signin"
    val authority = authorityWritten(url)
    assertEquals("B2C", authority.getString("type"))
    assertEquals(url, authority.getString("authority_url"))
  }

  @Test
  fun jsonWrapperConfigHoldsTheAuthorityObject() {
    val app = RuntimeEnvironment.getApplication()
    // The wrapper gives the same authority JSON through stringify, and can build a single-account
    // application from it.
    val aad = MSALPublicClientJSONWrapper(app, "client", "msauth://r", "https://login.microsoftonline.com/contoso.onmicrosoft.com")
    val audience = JSONObject(aad.stringify()).getJSONArray("authorities").getJSONObject(0).getJSONObject("audience")
    assertEquals("AzureADMyOrg", audience.getString("type"))
    assertEquals("contoso.onmicrosoft.com", audience.getString("tenant_id"))
    assertNotNull(aad.toMSALSingleAccountPublicClientApplication())

    val url = "https://contoso.b2clogin.com/tfp/contoso.onmicrosoft.com/B2C_1_signin"
    val b2c = MSALPublicClientJSONWrapper(app, "client", "msauth://r", url)
    assertEquals(url, JSONObject(b2c.stringify()).getJSONArray("authorities").getJSONObject(0).getString("authority_url"))
  }

  @Test
  fun authorityOfNeitherFormIsRefused() {
    // A URL of neither form makes the factory throw IllegalArgumentException instead of writing a
    // configuration.
    assertThrows(IllegalArgumentException::class.java) { authorityWritten("https://example.com/contoso") }
  }
}
