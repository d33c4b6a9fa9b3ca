/*
 * Downloads an APK on a background thread into the app cache and reports progress to JavaScript.
 * It then opens the system installer and reports the outcome through the two callbacks. run()
 * calls download, then installApk, then the success callback. An IOException or
 * IllegalArgumentException goes to the error callback instead, including the one raised when a
 * newer download replaces this one.
 */
package it.updater;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadHandler implements Runnable {

    private String TAG = "DownloadHandler";
    private ReactApplicationContext mContext;
    private final Callback mErrorCallback;
    private final Callback mSuccessCallback;
    private String mApkUrl;
    private String mSavePath;
    public final int STATUS_DOWNLOAD = 1;
    public final int DOWNLOAD_FINISH = 2;

    /**
     * The name is fixed, so each download overwrites the previous APK in the cache.
     */
    private final String mApkName = "it.drateria.partner.apk";

    public DownloadHandler(ReactApplicationContext context, String url, Callback errorCallback, Callback successCallback) {
        mContext = context;
        mApkUrl = url;
        mErrorCallback = errorCallback;
        mSuccessCallback = successCallback;
        // The cache directory is private to the app, so installApk shares the file through a
        // FileProvider on Nougat and later.
        mSavePath = context.getCacheDir().getAbsolutePath();
    }

    private void installApk() {
        Log.d(TAG, "Installing APK");
        File apkFile = new File(mSavePath, mApkName);
        if (!apkFile.exists()) {
            Log.e(TAG, "Could not find APK: " + mApkName);
            return;
        }

        Log.d(TAG, "APK Filename: " + apkFile.toString());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.d(TAG, "Build SDK Greater than or equal to Nougat");
            Uri uri = FileProvider.getUriForFile(mContext, "it.drateria.partner" + ".provider", apkFile);
            Intent installIntent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            installIntent.setData(uri);
            // NEW_TASK is needed because the activity is started from an application context, not
            // from an activity.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mContext.startActivity(installIntent);
        } else {
            Log.d(TAG, "Build SDK less than Nougat");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        }
    }

    /**
     * Emits to JavaScript listeners subscribed through the device event emitter.
     */
    private void sendEvent(ReactContext reactContext, String eventName, WritableMap params) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    private void download(String apkUrl) throws IOException {
        HttpURLConnection downloadConnection = (HttpURLConnection) new URL(apkUrl).openConnection();
        downloadConnection.connect();
        // This is -1 when the server sends no length, and the fileLength check below then
        // suppresses every progress event.
        int fileLength = downloadConnection.getContentLength();
        InputStream input = downloadConnection.getInputStream();
        File dir = new File(mSavePath);
        if (!dir.exists()) {
            dir.mkdir();
        }

        File apkFile = new File(mSavePath, mApkName);
        FileOutputStream output = new FileOutputStream(apkFile);
        byte[] data = new byte[8192];
        int total = 0;
        int percent = 0;

        while (true) {
            int bytesRead = input.read(data);
            total += Math.max(bytesRead, 0);
            // Example with length 20000 and 8192-byte reads: totals of 8192, 16384 and 20000 give
            // 40, 81 and 100. Each is sent once as the "eventProperty" string of "EventReminder".
            // The final read of -1 adds nothing, and the unchanged 100 is not sent again.
            int currentPercent = (int) ((float) total / fileLength * 100);
            if (fileLength > 0 && currentPercent != percent) {
                percent = currentPercent;
                WritableMap params = Arguments.createMap();
                params.putString("eventProperty", String.valueOf(percent));
                sendEvent(mContext, "EventReminder", params);
            }
            if (bytesRead <= 0) {
                output.close();
                input.close();
                downloadConnection.disconnect();
                return;
            }
            // Checked after each successful read, so an interrupt from UpdaterModule stops the
            // download before the next write. InterruptedIOException is an IOException, so it
            // reaches the error callback.
            if (Thread.currentThread().isInterrupted()) {
                throw new InterruptedIOException("Download replaced by a newer update check");
            }
            output.write(data, 0, bytesRead);
        }
    }

    @Override
    public void run() {
        try {
            download(mApkUrl);
            installApk();
            mSuccessCallback.invoke("success");
        } catch (IOException | IllegalArgumentException exception) {
            exception.printStackTrace();
            mErrorCallback.invoke(exception.getMessage());
        }
    }
}
