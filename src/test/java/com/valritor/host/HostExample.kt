/*
 * The host example: the app starts, JavaScript configures the module and enrols the user whom the
 * sign-in prompt names, then asks for the enrolled account. Each event and promise result is
 * printed. Run with the README's start command.
 */
package com.valritor.host

import com.microsoft.identity.client.SignInPrompt
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HostExample {
  @Test
  fun run() {
    val host = ReactHost(Robolectric.buildActivity(HostActivity::class.java).setup().get(), print = true)
    SignInPrompt.user = "adele.vance@contoso.com"
    host.module.addListener("NotificationMAMEnrollmentResult")
    host.module.setConfiguration("6f1c2a9e-host-example", "msauth://com.valritor.host/example",
      "https://login.microsoftonline.com/common", "User.Read", false)
    host.module.registerAndEnrollAccount(null)
    host.awaitEvent("NotificationMAMEnrollmentResult")
    host.call("getCurrentEnrolledAccount") { host.module.getCurrentEnrolledAccount(it) }
  }
}
