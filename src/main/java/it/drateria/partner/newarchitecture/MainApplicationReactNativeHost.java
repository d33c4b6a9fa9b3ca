/*
 * Configures the React Native host for the New Architecture. It supplies the autolinked package
 * list, the "index" JS entry module, a TurboModule delegate builder and a JSI module package that
 * installs Fabric as the UI manager. React Native calls these overrides while it builds its
 * instance manager. The Fabric provider then asks this same host for that instance manager to
 * collect view managers.
 */
package it.drateria.partner.newarchitecture;

import android.app.Application;

import com.facebook.react.PackageList;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactPackageTurboModuleManagerDelegate;
import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.bridge.JSIModuleProvider;
import com.facebook.react.bridge.JSIModuleSpec;
import com.facebook.react.bridge.JSIModuleType;
import com.facebook.react.bridge.JavaScriptContextHolder;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.fabric.ComponentFactory;
import com.facebook.react.fabric.CoreComponentsRegistry;
import com.facebook.react.fabric.FabricJSIModuleProvider;
import com.facebook.react.fabric.ReactNativeConfig;
import com.facebook.react.uimanager.ViewManagerRegistry;

import it.drateria.partner.newarchitecture.components.MainComponentsRegistry;
import it.drateria.partner.newarchitecture.modules.MainApplicationTurboModuleManagerDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link ReactNativeHost} that helps you load everything needed for the New Architecture, both
 * TurboModule delegates and the Fabric Renderer.
 */
public class MainApplicationReactNativeHost extends ReactNativeHost {
  public MainApplicationReactNativeHost(Application application) {
    super(application);
  }

  @Override
  public boolean getUseDeveloperSupport() {
    // Returning false turns off developer support, such as the dev menu and loading JavaScript
    // from a packager server.
    return false;
  }

  @Override
  protected List<ReactPackage> getPackages() {
    // PackageList is React Native's generated list of the autolinked native packages.
    return new PackageList(this).getPackages();
  }

  @Override
  protected String getJSMainModuleName() {
    // Name of the JavaScript module loaded as the entry point of the bundle.
    return "index";
  }

  /**
   * React Native builds the delegate from this builder, passing it the context and the package
   * list, so TurboModules come from this app's native module library.
   */
  @Override
  protected ReactPackageTurboModuleManagerDelegate.Builder
      getReactPackageTurboModuleManagerDelegateBuilder() {
      // Enable TurboModule system
      return new MainApplicationTurboModuleManagerDelegate.Builder();
  }

  @Override
  protected JSIModulePackage getJSIModulePackage() {
      // Gives one spec, of type UIManager, so Fabric takes the place of the default UI manager.
      return new JSIModulePackage() {
        @Override
        public List<JSIModuleSpec> getJSIModules(
          final ReactApplicationContext reactApplicationContext,
          final JavaScriptContextHolder jsContext) {
          final List<JSIModuleSpec> specs = new ArrayList<>();

          // Enable Fabric/UImanager
          specs.add(
            new JSIModuleSpec() {
              @Override
              public JSIModuleType getJSIModuleType() {
                return JSIModuleType.UIManager;
              }

              @Override
              public JSIModuleProvider<UIManager> getJSIModuleProvider() {
                // The factory gets React Native's core components and then the app's own
                // components before it is handed to Fabric, so the renderer knows both sets.
                final ComponentFactory componentFactory = new ComponentFactory();
                CoreComponentsRegistry.register(componentFactory);
                MainComponentsRegistry.register(componentFactory);

                final ReactInstanceManager reactInstanceManager =
                  getReactInstanceManager();

                // Collects the view managers of this host's instance manager for the current
                // context into the registry Fabric receives.
                ViewManagerRegistry viewManagerRegistry =
                  new ViewManagerRegistry(
                    reactInstanceManager.getOrCreateViewManagers(
                      reactApplicationContext));

                // DEFAULT_CONFIG supplies Fabric's default feature settings.
                return new FabricJSIModuleProvider(
                  reactApplicationContext,
                  componentFactory,
                  ReactNativeConfig.DEFAULT_CONFIG,
                  viewManagerRegistry);
              }
            });

          return specs;
        }
      };
  }
}
