// Stand-in for React Native: Fabric's component registry, whose C++ half is not rebuilt here.
package com.facebook.react.fabric;

public class ComponentFactory {
}
