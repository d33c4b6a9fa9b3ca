// Stand-in for React Native: the kinds of JSI module.
package com.facebook.react.bridge;

public enum JSIModuleType {
    UIManager
}
