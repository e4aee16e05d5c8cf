/*
 * React Native's part of the host: a context on the current activity, the module taken from
 * ValritorPackage, JavaScript's calls with their promises, and the events that reach JavaScript.
 * Waiting runs the main thread's queue, where MSAL and MAM deliver their results.
 */
package com.valritor.host

import android.app.Activity
import android.os.Looper
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.valritor.NativeValritorSpec
import com.valritor.ValritorPackage
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class Rejection(val code: String, message: String?) : Exception("$code: $message")

class ReactHost(activity: Activity?, private val print: Boolean = false) {
  val events = CopyOnWriteArrayList<Pair<String, Any?>>()
  val context = ReactApplicationContext(RuntimeEnvironment.getApplication()) { name, data ->
    if (print) println("event $name: $data")
    events.add(name to data)
  }.also { it.currentActivity = activity }
  val module = ValritorPackage().createNativeModules(context).single() as NativeValritorSpec

  fun <T : Any> waitFor(what: String, found: () -> T?): T {
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
      shadowOf(Looper.getMainLooper()).idle()
      found()?.let { return it }
      check(System.currentTimeMillis() < deadline) { "Timed out waiting for $what" }
      Thread.sleep(10)
    }
  }

  /** Takes the first event of that name, waiting for it, and gives its payload. */
  fun awaitEvent(name: String): Map<String, Any?>? {
    val event = waitFor(name) { events.firstOrNull { it.first == name } }
    events.remove(event)
    return (event.second as ReadableMap?)?.toHashMap()
  }

  /** Calls a method as JavaScript does and waits for its promise. */
  fun call(name: String, method: (Promise) -> Unit): Result<Any?> {
    var answer: Result<Any?>? = null
    method(object : Promise {
      override fun resolve(value: Any?) { answer = Result.success(value) }
      override fun reject(code: String, throwable: Throwable?) = reject(code, throwable?.message, throwable)
      override fun reject(code: String, message: String?) = reject(code, message, null)
      override fun reject(code: String, message: String?, throwable: Throwable?) {
        answer = Result.failure(Rejection(code, message))
      }
    })
    return waitFor(name) { answer }.also { if (print) println("$name -> ${it.getOrElse { e -> "rejected ${e.message}" }}") }
  }
}
