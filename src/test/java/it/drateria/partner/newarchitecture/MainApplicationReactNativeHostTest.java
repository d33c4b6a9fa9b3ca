/*
 * Checks the app's React Native host: release settings, its packages in order, and the
 * new-architecture parts. The TurboModule delegate's native library must load once however many
 * hosts build instance managers, and the JSI package offers one UIManager module whose provider
 * needs Fabric's native code.
 */
package it.drateria.partner.newarchitecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JSIModuleSpec;
import com.facebook.react.bridge.JSIModuleType;
import com.facebook.react.bridge.JavaScriptContextHolder;
import com.facebook.react.bridge.ReactApplicationContext;
import com.symeDex.SymeDexPackage;

import it.AlbeTo.AlbeToPackage;
import it.drateria.partner.newarchitecture.modules.MainApplicationTurboModuleManagerDelegate;
import it.updater.UpdaterPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationReactNativeHostTest {
  /**
   * Counts SoLoader log lines reading 'loadLibrary <name>', one per load of that library.
   */
  private static long loaded(String library) {
    return ShadowLog.getLogsForTag("SoLoader").stream().filter(log -> log.msg.equals("loadLibrary " + library)).count();
  }

  @Test
  public void hostServesThePackagesAndTheNewArchitecture() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    MainApplicationReactNativeHost host = (MainApplicationReactNativeHost) ((ReactApplication) app).getReactNativeHost();
    assertFalse(host.getUseDeveloperSupport());
    assertEquals("index", host.getJSMainModuleName());
    List<Class<?>> packages = new ArrayList<>();
    for (ReactPackage reactPackage : host.getPackages()) {
      packages.add(reactPackage.getClass());
    }
    assertEquals(List.of(SymeDexPackage.class, UpdaterPackage.class, AlbeToPackage.class), packages);

    Field libraryLoaded = MainApplicationTurboModuleManagerDelegate.class.getDeclaredField("sIsSoLibraryLoaded");
    libraryLoaded.setAccessible(true);
    // Clears the private static loaded flag, so the load is seen here even if an earlier test in
    // the run already made it.
    libraryLoaded.set(null, false);
    new MainApplicationReactNativeHost(app).getReactInstanceManager();
    new MainApplicationReactNativeHost(app).getReactInstanceManager();
    // Two instance managers built, one load: the flag set by the first keeps the second from
    // loading again.
    assertEquals(1, loaded("rndiffapp_appmodules"));

    List<JSIModuleSpec> specs = host.getJSIModulePackage()
        .getJSIModules(new ReactApplicationContext(app), new JavaScriptContextHolder());
    assertEquals(1, specs.size());
    assertEquals(JSIModuleType.UIManager, specs.get(0).getJSIModuleType());
    // The provider reaches the app's component registry, whose other half is React Native's C++.
    assertThrows(UnsatisfiedLinkError.class, specs.get(0)::getJSIModuleProvider);
    // fabricjni was loaded once before the provider reached native code and failed.
    assertEquals(1, loaded("fabricjni"));
  }
}
