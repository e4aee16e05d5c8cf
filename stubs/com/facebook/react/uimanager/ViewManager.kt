/* Stand-in for React Native's ViewManager: only the type that ReactPackage names. */
package com.facebook.react.uimanager

abstract class ViewManager<T, C>
