/*
 * What each module test starts from: the host app on its activity, the module configured as
 * JavaScript does, and no account left signed in to MSAL by an earlier test of the same process.
 */
package com.valritor

import com.microsoft.identity.client.SignInPrompt
import com.valritor.host.HostActivity
import com.valritor.host.ReactHost
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
abstract class ModuleTest {
  lateinit var host: ReactHost
  val module get() = host.module

  @Before
  fun startHost() {
    host = ReactHost(Robolectric.buildActivity(HostActivity::class.java).setup().get())
    module.setConfiguration("client-under-test", "msauth://com.valritor.host/test",
      "https://login.microsoftonline.com/contoso.onmicrosoft.com", "User.Read", false)
    host.call("signOut") { module.signOut(it) }
    host.events.clear()
  }

  /** Signs the user in at the prompt and waits until the MAM SDK has enrolled the account. */
  fun enrol(user: String): Map<String, Any?> {
    SignInPrompt.user = user
    module.addListener("NotificationMAMEnrollmentResult")
    module.registerAndEnrollAccount(null)
    val authenticated = host.awaitEvent("MSALAuthenticated")!!
    assertEquals(true, host.awaitEvent("NotificationMAMEnrollmentResult")!!["didSucceed"])
    return authenticated
  }
}
