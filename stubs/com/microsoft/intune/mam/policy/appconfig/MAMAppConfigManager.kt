/*
 * Stand-in for the MAM SDK's app configuration (no registry serves the SDK): the values that the
 * administrator, here the host, sets for each account.
 */
package com.microsoft.intune.mam.policy.appconfig

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class MAMAppConfig(val fullData: List<Map<String, String>>)

class MAMAppConfigManager {
  private val configs = ConcurrentHashMap<String, MutableList<Map<String, String>>>()

  /** The administrator's side: adds one set of values to the account's configuration. */
  fun addValues(oid: String, values: Map<String, String>) {
    configs.getOrPut(oid) { CopyOnWriteArrayList() }.add(values)
  }

  fun getAppConfigForOID(oid: String) = MAMAppConfig(configs[oid].orEmpty().toList())
}
