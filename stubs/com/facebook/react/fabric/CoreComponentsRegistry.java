// Stand-in for React Native: registers React Native's core components in C++, not rebuilt here.
package com.facebook.react.fabric;

public class CoreComponentsRegistry {
    public static void register(ComponentFactory componentFactory) {
    }
}
