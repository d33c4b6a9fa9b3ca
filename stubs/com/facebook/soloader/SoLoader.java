// Stand-in for React Native's SoLoader. The libraries it loads are React Native's C++ and are not
// rebuilt here, so it only logs the name that would be loaded.
package com.facebook.soloader;

import android.util.Log;

public class SoLoader {
    public static boolean loadLibrary(String shortName) {
        Log.i("SoLoader", "loadLibrary " + shortName);
        return true;
    }
}
