/*
 * Ties the NativeValritorSpec base class to a React application context.
 */
package com.valritor

import com.facebook.react.bridge.ReactApplicationContext

abstract class ValritorSpec internal constructor(context: ReactApplicationContext) : NativeValritorSpec(context)
