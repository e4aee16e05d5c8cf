/*
 * The Android app that hosts the module: it installs the device keystore stand-in, then starts the
 * module from Application.onCreate as an app does.
 */
package com.valritor.host

import android.app.Application
import com.valritor.ValritorModule
import java.security.Security
import keystore.AndroidKeyStoreProvider

class HostApplication : Application() {
  override fun onCreate() {
    super.onCreate()
    if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(AndroidKeyStoreProvider())
    ValritorModule.onApplicationCreate(this)
  }
}
