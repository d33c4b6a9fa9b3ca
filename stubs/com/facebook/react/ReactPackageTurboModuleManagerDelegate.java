// Stand-in for React Native: the Java half of a TurboModule delegate. Its C++ half (initHybrid) is
// React Native's and is not rebuilt, so only the libraries are asked for.
package com.facebook.react;

import com.facebook.jni.HybridData;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public abstract class ReactPackageTurboModuleManagerDelegate {
    protected ReactPackageTurboModuleManagerDelegate(ReactApplicationContext reactApplicationContext, List<ReactPackage> packages) {
        maybeLoadOtherSoLibraries();
    }

    protected abstract HybridData initHybrid();

    protected void maybeLoadOtherSoLibraries() {
    }

    public abstract static class Builder {
        protected abstract ReactPackageTurboModuleManagerDelegate build(ReactApplicationContext context, List<ReactPackage> packages);
    }
}
