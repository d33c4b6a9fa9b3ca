/*
 * Starts the app as the launcher would and reaches its React context and native modules, plus a
 * promise that records its answers. start needs a launcher whose class extends MainActivity.
 */
package it.drateria.partner;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The app as Android starts it, and its native modules as JavaScript reaches them. */
public final class RunningApp {
  private RunningApp() {
  }

  /**
   * Resolves the launcher from the package manager's launch intent instead of naming MainActivity,
   * and setup() runs create, start, resume and visible.
   */
  public static MainActivity start() throws ClassNotFoundException {
    Context app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Class<?> launcher = Class.forName(launch.getComponent().getClassName());
    return (MainActivity) Robolectric.buildActivity(launcher.asSubclass(MainActivity.class), launch).setup().get();
  }

  /**
   * Goes through the application's own host and its instance manager, as the React activity does.
   */
  public static ReactContext reactContext() {
    return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
        .getReactInstanceManager().getCurrentReactContext();
  }

  public static <T extends NativeModule> T module(Class<T> moduleClass) {
    return reactContext().getNativeModule(moduleClass);
  }

  /** A JavaScript promise: what it was answered, in order. */
  public static class Answer implements Promise {
    public final List<Object> values = new ArrayList<>();

    @Override
    public void resolve(Object value) {
      values.add(value);
    }

    @Override
    public void reject(Throwable throwable) {
      // A rejection is kept as its Throwable among the values, so tests tell it from a resolved
      // value by type.
      values.add(throwable);
    }

    /**
     * Throws IndexOutOfBoundsException if nothing has been answered yet.
     */
    public Object first() {
      return values.get(0);
    }
  }
}
