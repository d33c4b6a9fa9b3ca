/*
 * Holds the app's React Native host and, when the app is created, sets up the consent library with
 * site and cookie policy ids from string resources.
 */
package it.drateria.partner;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.gartetro.iab.GartetroCMP;
import com.gartetro.iab.GartetroCMPConfig;

import it.drateria.partner.newarchitecture.MainApplicationReactNativeHost;

public class MainApplication extends Application implements ReactApplication {

  private final ReactNativeHost mReactNativeHost = new MainApplicationReactNativeHost(this);

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Runs before any activity starts, so consent calls find their storage already set.
    GartetroCMP.initialize(this,
        new GartetroCMPConfig(getString(R.string.cmp_site_id), getString(R.string.cmp_cookie_policy_id)));
  }
}
