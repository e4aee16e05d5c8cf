/*
 * Declares the contract of the React Native module that JavaScript reaches under the name
 * "RNValritor"; a concrete subclass supplies every method body. Methods taking a Promise answer
 * JavaScript asynchronously through it, while the rest are fire-and-forget or, for alert, report
 * back through a Callback. The class holds no state of its own beyond what the base module keeps
 * from the application context passed to the constructor.
 */
package com.valritor;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class NativeValritorSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * getName returns this value, so it is the key JavaScript uses to find the module; changing it
   * breaks every lookup on the JavaScript side.
   */
  public static final String NAME = "RNValritor";

  public NativeValritorSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public abstract void signOut(Promise promise);

  @ReactMethod
  public abstract void setConfiguration(
      String clientId, String redirectUri, String authority, String msalScope, boolean brokerRedirection);

  @ReactMethod
  public abstract void getCurrentEnrolledAccount(Promise promise);

  @ReactMethod
  public abstract void getAppConfiguration(String accountId, Promise promise);

  @ReactMethod
  public abstract void getRegisteredAccounts(Promise promise);

  @ReactMethod
  public abstract void addListener(String eventName);

  /**
   * The count arrives as a double because the bridge hands JavaScript numbers to Java as doubles.
   */
  @ReactMethod
  public abstract void removeListeners(double count);

  /**
   * The location code is a double for the same reason as in removeListeners, so implementations
   * must convert it before using it as an integer.
   */
  @ReactMethod
  public abstract void canSaveDataToLocation(double location, String accountId, Promise promise);

  @ReactMethod
  public abstract void canOpenDataFromLocation(double location, String accountId, Promise promise);

  @ReactMethod
  public abstract void showDiagnosticsConsole();

  @ReactMethod
  public abstract void deRegisterAndUnenrollAccount(
      ReadableMap account, boolean withWipe, Promise promise);

  @ReactMethod
  public abstract void showSharingBlockedDialog();

  @ReactMethod
  public abstract void getMdmEnrolledAccount(Promise promise);

  /**
   * The account map may be null, so implementations must handle a call with no account.
   */
  @ReactMethod
  public abstract void registerAndEnrollAccount(@Nullable ReadableMap account);

  /**
   * The message may be null while the title is required; the callback is the only way a result
   * reaches JavaScript here, since no Promise is passed.
   */
  @ReactMethod
  public abstract void alert(
      String title, @Nullable String message, ReadableArray buttons, Callback callback);
}
