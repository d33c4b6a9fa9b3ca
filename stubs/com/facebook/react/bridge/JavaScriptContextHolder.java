// Stand-in for React Native: holds the JavaScript engine's context, which is native and not rebuilt.
package com.facebook.react.bridge;

public class JavaScriptContextHolder {
}
