/*
 * Stand-in for React Native's bridge (com.facebook.react.bridge), the host program of this module.
 * The real bridge needs native libraries built for Android devices, which cannot load on a JVM, so
 * this file holds only the members that the module calls plus what a host needs to call the module
 * and read its events: maps and arrays of plain values, promises and callbacks that the host
 * implements, and a context whose current activity and event listener the host gives.
 */
package com.facebook.react.bridge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import com.facebook.react.uimanager.ViewManager

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ReactMethod

interface NativeModule {
  fun getName(): String
}

abstract class ReactContextBaseJavaModule(context: ReactApplicationContext) : NativeModule

interface ReactPackage {
  fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule>

  fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>>
}

/** A context on the host's application; every JavaScript module it hands out sends to [eventListener]. */
class ReactApplicationContext(base: Context, private val eventListener: RCTDeviceEventEmitter) :
  ContextWrapper(base) {
  @Volatile var currentActivity: Activity? = null

  fun <T> getJSModule(type: Class<T>): T? = type.cast(eventListener)
}

interface Promise {
  fun resolve(value: Any?)

  fun reject(code: String, throwable: Throwable?)

  fun reject(code: String, message: String?)

  fun reject(code: String, message: String?, throwable: Throwable?)
}

fun interface Callback {
  fun invoke(vararg args: Any?)
}

/** Reading a key that the map lacks throws, as on a device. */
interface ReadableMap {
  fun getString(name: String): String?

  fun getInt(name: String): Int

  fun toHashMap(): HashMap<String, Any?>
}

interface WritableMap : ReadableMap {
  fun putString(key: String, value: String?)

  fun putBoolean(key: String, value: Boolean)

  fun putInt(key: String, value: Int)

  fun putArray(key: String, value: ReadableArray?)

  fun putMap(key: String, value: ReadableMap?)
}

interface ReadableArray {
  fun size(): Int

  fun getMap(index: Int): ReadableMap?

  fun toArrayList(): ArrayList<Any?>
}

interface WritableArray : ReadableArray {
  fun pushString(value: String?)

  fun pushMap(value: ReadableMap?)
}

/** A map of plain values, as the host builds JavaScript's objects: JavaOnlyMap.of("text", "Yes", "id", 7). */
open class JavaOnlyMap : WritableMap {
  private val values = LinkedHashMap<String, Any?>()

  private fun value(name: String): Any? =
    if (values.containsKey(name)) values[name] else throw NoSuchElementException("No such key: $name")

  override fun getString(name: String) = value(name) as String?

  override fun getInt(name: String) = (value(name) as Number).toInt()

  override fun toHashMap() = HashMap(values)

  override fun putString(key: String, value: String?) { values[key] = value }

  override fun putBoolean(key: String, value: Boolean) { values[key] = value }

  override fun putInt(key: String, value: Int) { values[key] = value }

  override fun putArray(key: String, value: ReadableArray?) { values[key] = value }

  override fun putMap(key: String, value: ReadableMap?) { values[key] = value }

  override fun toString() = values.toString()

  companion object {
    @JvmStatic
    fun of(vararg keysAndValues: Any?) = JavaOnlyMap().apply {
      for (i in keysAndValues.indices step 2) values[keysAndValues[i] as String] = keysAndValues[i + 1]
    }
  }
}

class WritableNativeMap : JavaOnlyMap()

class JavaOnlyArray(vararg items: Any?) : WritableArray {
  private val items = arrayListOf(*items)

  override fun size() = items.size

  override fun getMap(index: Int) = items[index] as ReadableMap?

  override fun toArrayList() = ArrayList(items)

  override fun pushString(value: String?) { items.add(value) }

  override fun pushMap(value: ReadableMap?) { items.add(value) }

  override fun toString() = items.toString()
}

object Arguments {
  fun createMap(): WritableMap = WritableNativeMap()

  fun createArray(): WritableArray = JavaOnlyArray()
}
