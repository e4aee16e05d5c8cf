/*
 * Stand-in for the MAM SDK's policy manager (no registry serves the SDK): the app protection policy
 * answers from the locations that the administrator, here the host, blocks for each account, and
 * the diagnostics console is a plain dialog listing the registered accounts and their results.
 */
package com.microsoft.intune.mam.client.identity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import com.microsoft.intune.mam.client.app.MAMComponents
import com.microsoft.intune.mam.policy.MAMEnrollmentManager
import com.microsoft.intune.mam.policy.OpenLocation
import com.microsoft.intune.mam.policy.SaveLocation
import java.util.concurrent.ConcurrentHashMap

class AppPolicy internal constructor(private val blocked: Map<String, Set<Enum<*>>>) {
  fun getIsOpenFromLocationAllowedForOID(location: OpenLocation, oid: String?) = blocked[oid]?.contains(location) != true

  fun getIsSaveToLocationAllowedForOID(location: SaveLocation, oid: String?) = blocked[oid]?.contains(location) != true
}

object MAMPolicyManager {
  private val blocked = ConcurrentHashMap<String, MutableSet<Enum<*>>>()

  /** The administrator's side: the policy of that account blocks an OpenLocation or SaveLocation. */
  fun blockLocation(oid: String, location: Enum<*>) {
    blocked.getOrPut(oid) { ConcurrentHashMap.newKeySet() }.add(location)
  }

  @Suppress("UNUSED_PARAMETER")
  fun getPolicy(context: Context) = AppPolicy(blocked)

  fun showDiagnostics(activity: Activity?) {
    val registrations = MAMComponents.get(MAMEnrollmentManager::class.java)!!.registrations.values
    val text = registrations.joinToString("\n") { "${it.upn}: ${it.result}" }.ifEmpty { "No registered accounts" }
    activity?.runOnUiThread {
      AlertDialog.Builder(activity).setTitle("Diagnostics").setMessage(text).setPositiveButton(android.R.string.ok, null).show()
    }
  }
}
