// Stand-in for React Native's ReactInstanceManager: makes the React context with the native modules
// of the host's packages and the host's TurboModule delegate, and hands it the resumed activity. No
// JavaScript runs: React Native's engine and Fabric renderer are native and are not rebuilt here.
package com.facebook.react;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private final List<ReactPackage> packages;
    private final ReactApplicationContext reactContext;

    ReactInstanceManager(ReactNativeHost host) {
        packages = host.getPackages();
        reactContext = new ReactApplicationContext(host.getApplication());
        for (ReactPackage reactPackage : packages) {
            reactContext.getNativeModules().addAll(reactPackage.createNativeModules(reactContext));
        }
        host.getReactPackageTurboModuleManagerDelegateBuilder().build(reactContext, packages);
    }

    public ReactContext getCurrentReactContext() {
        return reactContext;
    }

    public void onHostResume(Activity activity) {
        reactContext.onHostResume(activity);
    }

    public List<ViewManager> getOrCreateViewManagers(ReactApplicationContext context) {
        List<ViewManager> viewManagers = new ArrayList<>();
        for (ReactPackage reactPackage : packages) {
            viewManagers.addAll(reactPackage.createViewManagers(context));
        }
        return viewManagers;
    }
}
