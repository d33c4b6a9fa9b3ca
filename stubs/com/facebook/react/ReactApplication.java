// Stand-in for React Native: the Application that holds the app's React Native host.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
