// Stand-in for React Native: the view managers that the renderer may use.
package com.facebook.react.uimanager;

import java.util.List;

public class ViewManagerRegistry {
    public ViewManagerRegistry(List<ViewManager> viewManagers) {
    }
}
