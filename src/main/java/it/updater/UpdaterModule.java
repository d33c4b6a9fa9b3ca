/*
 * Native module exposed to JavaScript as "UpdaterModule". checkUpdate starts a DownloadHandler on
 * a new thread for the given APK URL and the two callbacks.
 */
package it.updater;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class UpdaterModule extends ReactContextBaseJavaModule {

    private static final String TAG = "updateModule";
    private final int REQUEST_PERMISSION_EXTERNAL_STORAGE = 12;
    /**
     * Static, so it holds the context of the most recently built module.
     */
    private static ReactApplicationContext reactContext;
    private Thread mThread;

    UpdaterModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @Override
    public String getName() {
        return "UpdaterModule";
    }

    @ReactMethod
    public void checkUpdate(String apkUrl,
                            Callback successCallback,
                            Callback errorCallback) {
        // Interrupting the previous thread makes a download still in progress fail at its next
        // check, instead of running alongside the new one.
        if (mThread != null) {
            mThread.interrupt();
        }

        mThread = new Thread(new DownloadHandler(reactContext, apkUrl, errorCallback, successCallback));
        mThread.start();
    }
}
