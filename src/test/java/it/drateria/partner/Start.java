package it.drateria.partner;

import com.facebook.react.bridge.NativeModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric as Android would, and prints what came up. Not one of the tests:
 * mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
  @Test
  public void start() throws Exception {
    MainActivity activity = RunningApp.start();
    System.out.println("activity: " + activity.getClass().getName());
    System.out.println("requested orientation: " + activity.getRequestedOrientation());
    System.out.println("main component: " + activity.getMainComponentName());
    for (NativeModule module : RunningApp.reactContext().getNativeModules()) {
      System.out.println("native module: " + module.getName());
    }
  }
}
