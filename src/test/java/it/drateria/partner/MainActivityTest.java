/*
 * Starts the app from its launcher intent and checks the instance the React side sees, its
 * portrait lock, the main component it runs and its native modules in order.
 */
package it.drateria.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import com.facebook.react.bridge.NativeModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Test
  public void launcherStartsThePortraitAppWithItsModules() throws Exception {
    MainActivity activity = RunningApp.start();

    assertSame(activity, MainActivity.getInstance());
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    // The React activity logs the name of the component it runs when created, so this line names
    // the main component.
    assertTrue(ShadowLog.getLogsForTag("ReactNativeJS").stream()
        .anyMatch(log -> log.msg.equals("Running \"DrateriaPartner\"")));
    List<String> names = new ArrayList<>();
    for (NativeModule module : RunningApp.reactContext().getNativeModules()) {
      names.add(module.getName());
    }
    // Module order follows the host's package order, since modules are added package by package.
    assertEquals(List.of("SymeDex", "UpdaterModule", "AlbeTo"), names);
  }
}
