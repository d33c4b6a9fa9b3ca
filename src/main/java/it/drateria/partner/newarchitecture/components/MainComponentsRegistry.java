/*
 * Java handle for the app's native components registry. The static block loads "fabricjni" before
 * any native call. register() builds an instance whose constructor passes the component factory to
 * native initHybrid and keeps the returned HybridData as the link to the native object.
 */
package it.drateria.partner.newarchitecture.components;

import com.facebook.jni.HybridData;
import com.facebook.react.fabric.ComponentFactory;
import com.facebook.soloader.SoLoader;

/** Class that binds to the C++ MainComponentsRegistry. */
public class MainComponentsRegistry {
  static {
    SoLoader.loadLibrary("fabricjni");
  }

  private final HybridData mHybridData;

  private MainComponentsRegistry(ComponentFactory componentFactory) {
    mHybridData = initHybrid(componentFactory);
  }

  public static MainComponentsRegistry register(ComponentFactory componentFactory) {
    return new MainComponentsRegistry(componentFactory);
  }

  private native HybridData initHybrid(ComponentFactory componentFactory);
}
