// Stand-in for React Native: a JavaScript module that Java calls.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
