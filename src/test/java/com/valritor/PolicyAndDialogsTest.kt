/*
 * Tests the module's policy queries, app configuration, notification listeners, failed sign-ins
 * and dialogs. Notifications are sent into the MAM SDK's receiver registry, the same one the
 * module's receivers are registered in. Their events are read back through the host. Listener
 * tests rely on counting: adding an event name registers one receiver, and removeListeners drops
 * receivers only when every subscription is gone. Dialog tests idle the main looper through
 * waitFor and read the shown dialogs from Robolectric's shadows.
 */
package com.valritor

import android.app.AlertDialog as PlatformAlertDialog
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.microsoft.identity.client.SignInPrompt
import com.microsoft.intune.mam.client.app.MAMComponents
import com.microsoft.intune.mam.client.identity.MAMPolicyManager
import com.microsoft.intune.mam.client.notification.MAMNotificationReceiverRegistry
import com.microsoft.intune.mam.policy.MAMCAComplianceStatus
import com.microsoft.intune.mam.policy.OpenLocation
import com.microsoft.intune.mam.policy.SaveLocation
import com.microsoft.intune.mam.policy.appconfig.MAMAppConfigManager
import com.microsoft.intune.mam.policy.notification.MAMComplianceNotification
import com.microsoft.intune.mam.policy.notification.MAMNotificationType
import com.microsoft.intune.mam.policy.notification.MAMUserNotification
import com.valritor.ValritorModule.Companion.ValritorEvent
import com.valritor.host.ReactHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

class PolicyAndDialogsTest : ModuleTest() {
  /**
   * JUnit makes a new test instance for each method, so the registry is fetched again for every
   * test.
   */
  private val registry = MAMComponents.get(MAMNotificationReceiverRegistry::class.java)!!

  @Test
  fun locationsFollowTheAccountPolicy() {
    // Blocks one open and one save location for a single oid only.
    MAMPolicyManager.blockLocation("oid-blocked", OpenLocation.LOCAL)
    MAMPolicyManager.blockLocation("oid-blocked", SaveLocation.OTHER)
    // The location code is passed as a Double, the type in which the module receives JavaScript
    // numbers.
    fun canOpen(code: Int, oid: String) = host.call("canOpenDataFromLocation") { module.canOpenDataFromLocation(code.toDouble(), oid, it) }.getOrThrow()
    fun canSave(code: Int, oid: String) = host.call("canSaveDataToLocation") { module.canSaveDataToLocation(code.toDouble(), oid, it) }.getOrThrow()
    // LOCAL is blocked for oid-blocked, so false. SHAREPOINT is not blocked, so true. Another oid
    // has no blocks, so true. SaveLocation.LOCAL is not blocked, so true.
    assertEquals(false, canOpen(OpenLocation.LOCAL.code, "oid-blocked"))
    assertEquals(true, canOpen(OpenLocation.SHAREPOINT.code, "oid-blocked"))
    assertEquals(true, canOpen(OpenLocation.LOCAL.code, "oid-other"))
    assertEquals(true, canSave(SaveLocation.LOCAL.code, "oid-blocked"))
    // An unknown code is asked as OTHER.
    assertEquals(false, canSave(99, "oid-blocked"))
  }

  @Test
  fun appConfigurationOfTheAccount() {
    MAMComponents.get(MAMAppConfigManager::class.java)!!.addValues("oid-config", mapOf("theme" to "dark"))
    // The configuration resolves as text: a list holding one map of the account's values.
    assertEquals("[{theme=dark}]", host.call("getAppConfiguration") { module.getAppConfiguration("oid-config", it) }.getOrThrow())
  }

  @Test
  fun listenersPassNotificationsUntilRemoved() {
    // Covers every NOTIFICATION_ event except the enrollment-result and compliance ones, which
    // have their own receivers. Each remaining name without its prefix must be a
    // MAMNotificationType name, or valueOf throws.
    val generic = ValritorEvent.entries.filter { it.name.startsWith("NOTIFICATION_") } -
      setOf(ValritorEvent.NOTIFICATION_MAM_ENROLLMENT_RESULT, ValritorEvent.NOTIFICATION_COMPLIANCE_STATUS)
    for (event in generic) {
      // Each event is subscribed twice. Because events must be empty at the end, the second add
      // registers no second receiver.
      module.addListener(event.status)
      module.addListener(event.status)
      val type = MAMNotificationType.valueOf(event.name.removePrefix("NOTIFICATION_"))
      registry.sendNotification(MAMUserNotification(type, "kim@contoso.com", "oid-kim"))
      // The payload is the notification type's name and the account's userIdentity.
      assertEquals(mapOf("type" to type.name, "account" to "kim@contoso.com"), host.awaitEvent(event.status))
    }
    module.addListener("NotificationComplianceStatus")
    registry.sendNotification(MAMComplianceNotification("kim@contoso.com", "oid-kim", MAMCAComplianceStatus.COMPLIANT, null, null))
    assertEquals("COMPLIANT", host.awaitEvent("NotificationComplianceStatus")!!["complianceStatus"])
    assertTrue(host.events.isEmpty())

    module.addListener("MSALAuthenticated")
    // MSALAuthenticated counts as a subscription but is not a MAM notification, so no receiver is
    // stored for it.
    assertFalse(ValritorModule.notificationReceiverMap.containsKey(ValritorEvent.MSAL_AUTHENTICATED))

    // JavaScript removes one of its 18 subscriptions, then the rest.
    module.removeListeners(1.0)
    registry.sendNotification(MAMUserNotification(MAMNotificationType.REFRESH_POLICY, "kim@contoso.com", "oid-kim"))
    // After removing one subscription, receivers still deliver.
    assertEquals("REFRESH_POLICY", host.awaitEvent("NotificationRefreshPolicy")!!["type"])
    module.removeListeners(17.0)
    // After removing all of them, the map is empty and nothing more is delivered.
    assertTrue(ValritorModule.notificationReceiverMap.isEmpty())
    registry.sendNotification(MAMUserNotification(MAMNotificationType.REFRESH_POLICY, "kim@contoso.com", "oid-kim"))
    // A predicate that is always true idles the main looper once, letting any queued delivery run
    // before the check.
    host.waitFor("the queue") { true }
    assertTrue(host.events.isEmpty())
  }

  @Test
  fun policyRequiredSignInAsksForRemediation() {
    // A user in policyRequiredUsers makes sign-in fail with the policy-required result.
    SignInPrompt.policyRequiredUsers.add("pat@contoso.com")
    SignInPrompt.user = "pat@contoso.com"
    module.addListener("NotificationMAMEnrollmentResult")
    module.addListener("NotificationComplianceStatus")
    module.registerAndEnrollAccount(null)
    // The compliance event reports NOT_COMPLIANT. The enrollment error that follows has didSucceed
    // false and no statusCode key.
    assertEquals("NOT_COMPLIANT", host.awaitEvent("NotificationComplianceStatus")!!["complianceStatus"])
    val error = host.awaitEvent("NotificationMAMEnrollmentResult")!!
    assertEquals(false, error["didSucceed"])
    assertFalse(error.containsKey("statusCode"))
  }

  @Test
  fun cancelledSignInGivesCode219() {
    // With no user, the sign-in prompt is cancelled. The error event then carries statusCode 219.
    SignInPrompt.user = null
    module.addListener("NotificationMAMEnrollmentResult")
    module.registerAndEnrollAccount(null)
    val error = host.awaitEvent("NotificationMAMEnrollmentResult")!!
    assertEquals(false, error["didSucceed"])
    assertEquals(219, error["statusCode"])
  }

  @Test
  fun alertMapsButtonsAndCallsBackWithTheirId() {
    val pressed = mutableListOf<Any?>()
    // The third button has neither text nor id, and its type is none of positive or negative.
    val buttons = JavaOnlyArray(
      JavaOnlyMap.of("text", "Yes", "type", "positive", "id", 7.0),
      JavaOnlyMap.of("text", "No", "type", "negative"),
      JavaOnlyMap.of("type", "other"),
    )
    module.alert("Title", "Message", buttons, Callback { pressed.addAll(it) })
    host.waitFor("the dialog") { true }
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    assertTrue(dialog.isShowing)
    // The alert cannot be cancelled, so it closes only through a button.
    assertFalse(shadowOf(dialog).isCancelable)
    assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
    assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text)
    // The untyped button becomes the neutral one with the default text OK.
    assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).text)

    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
    host.waitFor("the press") { true }
    // The button without an id calls back with 1. Further down, the id 7.0 arrives as the integer
    // 7, since the list is compared with Ints.
    assertEquals(listOf(1), pressed)
    // A press closes the dialog, so it is shown again to press the positive button.
    assertFalse(dialog.isShowing)
    dialog.show()
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    host.waitFor("the press") { true }
    assertEquals(listOf(1, 7), pressed)
  }

  @Test
  fun alertWithoutActivityShowsNothing() {
    // A host without a current activity shows no dialog, and the callback is never invoked.
    val noActivity = ReactHost(null)
    noActivity.module.alert("Title", null, JavaOnlyArray(JavaOnlyMap.of("text", "OK")), Callback { })
    noActivity.waitFor("the queue") { true }
    assertNull(ShadowDialog.getLatestDialog())
  }

  @Test
  fun mamDialogsShowOnTheCurrentActivity() {
    module.showSharingBlockedDialog()
    host.waitFor("the dialog") { true }
    // The sharing-blocked dialog needs no enrolled account and is a platform AlertDialog, not the
    // AppCompat one that alert uses.
    assertEquals("Sharing blocked", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())

    enrol("lynne@contoso.com")
    module.showDiagnosticsConsole()
    host.waitFor("the dialog") { true }
    val diagnostics: PlatformAlertDialog = ShadowAlertDialog.getLatestAlertDialog()
    assertTrue(diagnostics.isShowing)
    // The diagnostics message lists each account with its enrollment status, here the account that
    // enrol just enrolled.
    assertTrue(shadowOf(diagnostics).message.contains("lynne@contoso.com: ENROLLMENT_SUCCEEDED"))
  }
}
