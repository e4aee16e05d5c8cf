/*
 * Stand-in for React Native's DeviceEventManagerModule: only the JavaScript-side event emitter,
 * which the host implements to receive each event that the module sends.
 */
package com.facebook.react.modules.core

class DeviceEventManagerModule private constructor() {
  fun interface RCTDeviceEventEmitter {
    fun emit(eventName: String, data: Any?)
  }
}
