/*
 * Writes the module's log lines to android.util.Log. Debug lines are written only when
 * BuildConfig.DEBUG_LOGGING is on; errors always are.
 */
package com.valritor.util

import android.util.Log
import com.valritor.BuildConfig

object DebugLogger {
  fun d(tag: String, msg: String) {
    if (BuildConfig.DEBUG_LOGGING) Log.d(tag, msg)
  }

  fun d(tag: String, msg: String, throwable: Throwable) {
    if (BuildConfig.DEBUG_LOGGING) Log.d(tag, msg, throwable)
  }

  fun e(tag: String, msg: String, throwable: Throwable) {
    Log.e(tag, msg, throwable)
  }
}
