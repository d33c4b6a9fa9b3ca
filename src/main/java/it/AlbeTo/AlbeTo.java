/*
 * Exposes the consent manager to JavaScript as a React Native native module. Each method forwards
 * to static calls on the CMP class or its storage and reports the result through the Promise it is
 * given. The methods that open consent screens pass the activity from MainActivity.getInstance()
 * and report failure by resolving false rather than rejecting.
 */
package it.AlbeTo;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.gartetro.iab.GartetroCMP;

import it.drateria.partner.MainActivity;

/**
 * React Native exposes this module under the name returned by getName, "AlbeTo".
 */
public class AlbeTo extends ReactContextBaseJavaModule {
  private static final String TAG = "AlbeTo";

  public AlbeTo(ReactApplicationContext reactContext) {
        super(reactContext);
  }

  @ReactMethod
  public void askConsent(Promise promise) {
    // Resolves true once the call returns without throwing; any Exception resolves false, so
    // JavaScript callers never get a rejected promise from this method.
    try {
      GartetroCMP.askConsent(MainActivity.getInstance());
      promise.resolve(true);
    } catch (Exception e) {
      promise.resolve(false);
    }
  }

  @ReactMethod
  public void editConsent(boolean shouldUseMainThread, Promise promise) {
    try {
      GartetroCMP.openPreferences(MainActivity.getInstance());
      promise.resolve(true);
    } catch (Exception e) {
      promise.resolve(false);
    }
  }

  @ReactMethod
  public void isConsentGiven(Promise promise) {
    // This and the query methods below resolve with whatever the CMP returns and catch nothing, so
    // an exception thrown by the CMP is not turned into a resolved value.
    promise.resolve(GartetroCMP.isConsentGiven());
  }

  @ReactMethod
  public void isVendorConsentGivenFor(int vendorId, Promise promise) {
    promise.resolve(GartetroCMP
                    .getStorage()
                    .isVendorConsentGivenForVendorId(vendorId)
                    );
  }

  @ReactMethod
  public void isPurposeConsentGivenForPurposeId(int purposeId, Promise promise) {
    promise.resolve(
      GartetroCMP
      .getStorage()
      .isPurposeConsentGivenForPurposeId(purposeId)
    );
  }

  @ReactMethod
  public void shouldGetConsent(Promise promise) {
    promise.resolve(GartetroCMP.shouldGetConsent());
  }

  @ReactMethod
  public void isPurposeEnabled(int iabType, Promise promise) {
    promise.resolve(GartetroCMP.isPurposeEnabled(iabType));
  }

  @Override
  public String getName() {
    return TAG;
  }
}
