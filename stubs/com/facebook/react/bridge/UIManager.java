// Stand-in for React Native: the renderer's UI manager.
package com.facebook.react.bridge;

public interface UIManager {
}
