/* Stand-in for the MAM SDK's UI helper (no registry serves the SDK): its sharing-blocked dialog. */
package com.microsoft.intune.mam.client.app.ui

import android.app.Activity
import android.app.AlertDialog

object MAMUIHelper {
  fun showSharingBlockedDialog(activity: Activity) {
    activity.runOnUiThread {
      AlertDialog.Builder(activity).setTitle("Sharing blocked")
        .setMessage("Your organization's data protection policy does not allow this action.")
        .setPositiveButton(android.R.string.ok, null).show()
    }
  }
}
