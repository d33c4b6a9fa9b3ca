package com.facebook.react;

import com.symeDex.SymeDexPackage;

import it.AlbeTo.AlbeToPackage;
import it.updater.UpdaterPackage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's React Native packages, which React Native's build would generate for each app.
 */
public class PackageList {
  public PackageList(ReactNativeHost reactNativeHost) {
  }

  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.asList(new SymeDexPackage(), new UpdaterPackage(), new AlbeToPackage()));
  }
}
