/*
 * Tests the module's account jobs: finding the enrolled, registered and MDM accounts; unenrolling;
 * signing out; reloading settings at app start; and saving accounts and scopes. Each test starts
 * from ModuleTest's configured host. Most tests enrol through enrol(), then call the module's
 * promise methods through host.call. They assert either the resolved value or the Rejection code.
 * ValritorSetting and ValritorModule's companion state (enrollmentManager,
 * notificationReceiverMap, applicationContext) are process-wide. That is why tests drop listeners
 * and clear accounts themselves before they reload or unregister.
 */
package com.valritor

import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.microsoft.intune.mam.client.app.MAMComponents
import com.microsoft.intune.mam.policy.MAMEnrollmentManager
import com.microsoft.intune.mam.policy.MAMUserInfo
import com.valritor.ValritorModule.Companion.ValritorEvent
import com.valritor.host.Rejection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

class AccountJobsTest : ModuleTest() {
  /**
   * Casts the failure to Rejection and gives its code. If the answer resolved, exceptionOrNull is
   * null and the cast throws, so the test fails instead of comparing codes.
   */
  private fun rejection(answer: Result<Any?>) = (answer.exceptionOrNull() as Rejection).code

  /**
   * getOrThrow turns a rejected promise into a thrown Rejection. A resolved null means no enrolled
   * account.
   */
  private fun currentAccount() = host.call("getCurrentEnrolledAccount") { module.getCurrentEnrolledAccount(it) }.getOrThrow()

  /**
   * The promise resolves an array even when nothing is registered; the tests read size 0, never
   * null.
   */
  private fun registeredAccounts() = host.call("getRegisteredAccounts") { module.getRegisteredAccounts(it) }.getOrThrow() as ReadableArray

  @Test
  fun currentEnrolledAccountIsTheSavedRegisteredOne() {
    // Before any enrolment there is no current account.
    assertNull(currentAccount())
    val authenticated = enrol("lee@contoso.com")
    // The account map is compared field by field with the MSALAuthenticated payload: aADID
    // reappears as id, and idToken is unchanged.
    val account = (currentAccount() as ReadableMap).toHashMap()
    assertEquals("lee@contoso.com", account["username"])
    assertEquals(authenticated["aADID"], account["id"])
    assertEquals(authenticated["idToken"], account["idToken"])

    // A saved account that the MAM SDK does not know is not enrolled.
    module.removeListeners(1.0)
    // Unregisters through the SDK's manager directly. Because removeListeners dropped the one
    // enrollment-result subscription that enrol added, no receiver clears the saved account on
    // this unenrollment.
    ValritorModule.enrollmentManager.unregisterAccountForMAM("lee@contoso.com", account["id"] as String)
    assertNull(currentAccount())
  }

  @Test
  fun registeredAccountsListTheEnrolledAccount() {
    // Starts from zero because ModuleTest's setup signed out. Earlier tests in the same process
    // leave the SDK's registrations to be cleared here.
    assertEquals(0, registeredAccounts().size())
    enrol("alex@contoso.com")
    val accounts = registeredAccounts()
    assertEquals(1, accounts.size())
    assertEquals("alex@contoso.com", accounts.getMap(0)!!.getString("username"))

    module.removeListeners(1.0)
    // The same direct unregister as above empties the registered list while the saved account is
    // left alone.
    ValritorModule.enrollmentManager.unregisterAccountForMAM("alex@contoso.com", accounts.getMap(0)!!.getString("id")!!)
    assertEquals(0, registeredAccounts().size())
  }

  @Test
  fun mdmEnrolledAccountIsTheDevicePrimaryUser() {
    // getMdmEnrolledAccount resolves whatever primaryUser holds, null included, so both cases come
    // from setting the field.
    val userInfo = MAMComponents.get(MAMUserInfo::class.java)!!
    userInfo.primaryUser = null
    assertNull(host.call("getMdmEnrolledAccount") { module.getMdmEnrolledAccount(it) }.getOrThrow())
    userInfo.primaryUser = "device.owner@contoso.com"
    assertEquals("device.owner@contoso.com", host.call("getMdmEnrolledAccount") { module.getMdmEnrolledAccount(it) }.getOrThrow())
  }

  @Test
  fun unenrolmentClearsTheAccountAndSignsOut() {
    val unsaved = JavaOnlyMap.of("username", "nestor@contoso.com", "id", "oid-nestor")
    // Before enrolment, a map whose id matches nothing saved is refused. After enrolment, a map
    // that lacks the id key gets the same code, although the username is right.
    assertEquals("no_account_found", rejection(host.call("deRegisterAndUnenrollAccount") { module.deRegisterAndUnenrollAccount(unsaved, false, it) }))
    val authenticated = enrol("nestor@contoso.com")
    val missingId = JavaOnlyMap.of("username", "nestor@contoso.com")
    assertEquals("no_account_found", rejection(host.call("deRegisterAndUnenrollAccount") { module.deRegisterAndUnenrollAccount(missingId, false, it) }))

    val account = JavaOnlyMap.of("username", "nestor@contoso.com", "id", authenticated["aADID"])
    // With the real id the promise resolves null. The unenrollment then comes back as a
    // NotificationMAMEnrollmentResult event whose statusCode is UNENROLLMENT_SUCCEEDED's code,
    // sent after the receiver cleared the saved account and signed out of MSAL.
    assertNull(host.call("deRegisterAndUnenrollAccount") { module.deRegisterAndUnenrollAccount(account, true, it) }.getOrThrow())
    val result = host.awaitEvent("NotificationMAMEnrollmentResult")!!
    assertEquals(true, result["didSucceed"])
    assertEquals(MAMEnrollmentManager.Result.UNENROLLMENT_SUCCEEDED.code, result["statusCode"])
    assertNull(ValritorSetting.readAccount())
    assertNull(currentAccount())
    // The receiver already signed out, so a second sign-out has no account and rejects.
    assertEquals("MSAL_SIGNOUT_FAILED", rejection(host.call("signOut") { module.signOut(it) }))
  }

  @Test
  fun signOutNeedsASignedInAccount() {
    enrol("isaiah@contoso.com")
    // The first sign-out resolves true. The repeat rejects because no account is left, which
    // matches the state after unenrollment.
    assertEquals(true, host.call("signOut") { module.signOut(it) }.getOrThrow())
    assertEquals("MSAL_SIGNOUT_FAILED", rejection(host.call("signOut") { module.signOut(it) }))
  }

  @Test
  fun restartReloadsTheSettingsOnlyWithASavedAccount() {
    // The last argument turns broker redirection on, so the reload below can be seen to restore
    // true rather than the false that setup used.
    module.setConfiguration("client-under-test", "msauth://com.valritor.host/test",
      "https://login.microsoftonline.com/contoso.onmicrosoft.com", "User.Read", true)
    enrol("grady@contoso.com")
    module.removeListeners(1.0)
    // resourceId is captured here, not compared with a literal. It is set by
    // ValritorAuthenticationCallback when the SDK asks for a token during enrolment, not by
    // setConfiguration.
    val resourceId = ValritorSetting.resourceId
    // Every field is overwritten in memory, so any value read after onApplicationCreate must come
    // from storage.
    ValritorSetting.apply { clientId = "other"; redirectUri = "other"; authority = "other"; this.resourceId = "other"
      msalScopes = listOf("other"); msalBrokerRedirection = false }

    // With a saved account, startup restores all six fields and registers the enrollment-result
    // receiver again. This holds even though removeListeners had removed it above.
    ValritorModule.onApplicationCreate(ValritorModule.applicationContext)
    assertEquals("client-under-test", ValritorSetting.clientId)
    assertEquals("msauth://com.valritor.host/test", ValritorSetting.redirectUri)
    assertEquals("https://login.microsoftonline.com/contoso.onmicrosoft.com", ValritorSetting.authority)
    assertEquals(resourceId, ValritorSetting.resourceId)
    // The single scope string "User.Read" comes back as a one-element list.
    assertEquals(listOf("User.Read"), ValritorSetting.msalScopes)
    assertTrue(ValritorSetting.msalBrokerRedirection)
    assertTrue(ValritorModule.notificationReceiverMap.containsKey(ValritorEvent.NOTIFICATION_MAM_ENROLLMENT_RESULT))

    // The second half removes the receiver that startup re-registered and clears the account. It
    // then shows that startup without a saved account leaves clientId at "other" and registers
    // nothing.
    module.removeListeners(1.0)
    ValritorSetting.clearAccount()
    ValritorSetting.clientId = "other"
    ValritorModule.onApplicationCreate(ValritorModule.applicationContext)
    assertEquals("other", ValritorSetting.clientId)
    assertFalse(ValritorModule.notificationReceiverMap.containsKey(ValritorEvent.NOTIFICATION_MAM_ENROLLMENT_RESULT))
  }

  @Test
  fun accountSerializationRoundTripsAndRefusesOtherText() {
    // Round-trip equality compares all six constructor values, including the claims map.
    val account = SerializableAccount("id-token", hashMapOf("tid" to "t"), "user@contoso.com", "t", "oid", "https://login.microsoftonline.com/t")
    assertEquals(account, SerializableAccount.deserialize(SerializableAccount.serialize(account)))
    // Text that is not a serialized account gives null rather than throwing.
    assertNull(SerializableAccount.deserialize("not an account"))
    // A String is serialized and Base64-encoded the way deserialize expects. The result is still
    // null, so deserialize checks the object's type, not only that the bytes decode.
    val otherObject = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject("text") } }
    assertNull(SerializableAccount.deserialize(Base64.encodeToString(otherObject.toByteArray(), Base64.DEFAULT)))
  }

  @Test
  fun severalScopesSurviveSaveAndLoad() {
    // Two scopes are saved in order and then cleared in memory. After load, the exact list proves
    // that load replaces msalScopes from storage and keeps the order.
    ValritorSetting.resourceId = "https://resource"
    ValritorSetting.msalScopes = listOf("User.Read", "Mail.Read")
    ValritorSetting.save()
    ValritorSetting.msalScopes = emptyList()
    ValritorSetting.load()
    assertEquals(listOf("User.Read", "Mail.Read"), ValritorSetting.msalScopes)
  }
}
