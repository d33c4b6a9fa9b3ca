// Stand-in for React Native: one JSI module, by type, with its provider.
package com.facebook.react.bridge;

public interface JSIModuleSpec {
    JSIModuleType getJSIModuleType();

    JSIModuleProvider<?> getJSIModuleProvider();
}
