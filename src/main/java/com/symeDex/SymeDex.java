/*
 * Exposes native calls to React Native JavaScript for alarm-style audio: playing one of two
 * bundled sounds at full media volume, stopping it, and reading or changing the ringer mode and
 * ring volume. Do Not Disturb access is read from the notification manager before the ring volume
 * is raised, and can be requested by opening the system settings screen. A device counts as a Go
 * edition when certain system packages are preinstalled, and then checkDndAccess resolves null
 * instead of a boolean. The player and context sit in static fields shared by every instance, so
 * stop acts only on a player that play has created.
 */
package com.symeDex;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.provider.Settings;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import it.drateria.partner.R;

import java.io.FileNotFoundException;
import java.util.Objects;

public class SymeDex extends ReactContextBaseJavaModule {
    private static final String TAG = "symeDex";
    /**
     * Shared by play and stop; play releases the previous player before replacing it.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Overwritten by each constructor call, so the most recently built module's context is used.
     */
    private static ReactApplicationContext reactContext;

    SymeDex(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    /**
     * Maps a JavaScript sound index to a raw resource: 0 gives bell, 1 gives ping, and any other
     * index throws, which play reports through its error callback with this message.
     */
    public static int getMediaSoundResource(int index) throws FileNotFoundException {
        switch (index) {
            case 0:
                return R.raw.bell;
            case 1:
                return R.raw.ping;
            default:
                throw new FileNotFoundException("Unimplemented media sound");
        }
    }

    @ReactMethod
    public void stop() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
        }
    }

    /**
     * Returns true if either of the last two packages is a system app, or if both of the first two
     * are. For example, with only the first package present the result is false.
     */
    public static boolean isAndroidGoEdition(Context context) {
        boolean isGmailLite = isPreInstalledApp(context, "com.google.android.gm.lite");
        boolean isYoutubeGo = isPreInstalledApp(context, "com.google.android.apps.youtube.mango");
        boolean isGoogleGo = isPreInstalledApp(context, "com.google.android.apps.searchlite");
        boolean isAssistantGo = isPreInstalledApp(context, "com.google.android.apps.assistant");
        if (isGoogleGo | isAssistantGo) {
            return true;
        } else if (isGmailLite && isYoutubeGo) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A package counts only if it carries the system flag or the updated-system flag; a package
     * that is not installed ends in NameNotFoundException, which leaves the result false.
     */
    private static boolean isPreInstalledApp(Context context, String packageName) {
        boolean isPreinstalledApp = false;
        try {
            PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null && (packageInfo.applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) {
                isPreinstalledApp = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return isPreinstalledApp;
    }

    @ReactMethod
    public void play(int soundIndex, boolean loopSound, Callback errorCallback, Callback successCallback) {
        // A sound that is already playing is stopped and its player released before a new one is
        // made.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }

        try {
            // An index outside 0 and 1 throws here, so the error callback fires and no player is
            // created.
            this.mediaPlayer = MediaPlayer.create(this.reactContext, getMediaSoundResource(soundIndex));
        } catch (FileNotFoundException e) {
            errorCallback.invoke(e.getMessage());
            return;
        }

        AudioManager audioManager = (AudioManager) this.reactContext.getSystemService(Context.AUDIO_SERVICE);
        // Raises the media stream to its maximum before playback; flag 0 shows no volume UI.
        audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                0
        );

        this.mediaPlayer.setLooping(loopSound);
        this.mediaPlayer.start();
        successCallback.invoke();
    }

    @Override
    public String getName() {
        // JavaScript looks up the module under this name.
        return "SymeDex";
    }

    private boolean hasDndAccess() {
        NotificationManager notificationManager = (NotificationManager) this.reactContext.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean notificationPolicyAccess;

        // Notification policy access only exists from API 23 (M), so older versions are treated as
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notificationPolicyAccess = notificationManager.isNotificationPolicyAccessGranted();
        } else {
            // Android 22 and below
            notificationPolicyAccess = true;
        }

        return notificationPolicyAccess;
    }

    /**
     * Resolves null on a Go edition, otherwise true or false, so JavaScript must handle three
     * outcomes.
     */
    @ReactMethod
    public void checkDndAccess(Promise promise) {
        if(isAndroidGoEdition(this.reactContext)) {
            promise.resolve(null);
            return;
        }
        promise.resolve(hasDndAccess());
    }

    @ReactMethod
    public void isAndroidGo(Promise promise) {
        if(isAndroidGoEdition(this.reactContext)) {
            promise.resolve(true);
        } else {
            promise.resolve(false);
        }
    }

    @ReactMethod
    public void increaseVolume(Callback successCallback, Callback errorCallback) {
        // Without policy access the ringer and interruption changes are not attempted and only the
        // error callback runs.
        if (hasDndAccess()) {
            NotificationManager notificationManager = (NotificationManager) this.reactContext.getSystemService(Context.NOTIFICATION_SERVICE);
            successCallback.invoke();
            // Turns off Do Not Disturb filtering before the ringer is set to normal and the ring
            // stream is raised to its maximum.
            notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
            AudioManager audioManager = (AudioManager) this.reactContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            audioManager.setStreamVolume(
                    AudioManager.STREAM_RING,
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_RING),
                    0
            );
        } else {
            errorCallback.invoke();
        }
    }

    @ReactMethod
    public void getRingerMode(Promise promise) {
        AudioManager audio = (AudioManager) this.reactContext.getSystemService(Context.AUDIO_SERVICE);
        promise.resolve(audio.getRingerMode());
    }

    @ReactMethod
    public void requestDndAccess(Promise promise) {
        if (!hasDndAccess()) {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            // The activity is started from the application context, not from an activity, so a new
            // task is required.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Throws NullPointerException when no activity is current, which rejects nothing and
            // leaves the promise unsettled.
            Objects.requireNonNull(this.reactContext.getCurrentActivity()).getApplicationContext().startActivity(intent);
            // True means the settings screen was opened, not that access was granted; false means
            // access already existed.
            promise.resolve(true);
            return;
        }
        promise.resolve(false);
    }

    @ReactMethod
    public void setRingerMode(int mode, Promise promise) {
        try {
            AudioManager audio = (AudioManager) this.reactContext.getSystemService(Context.AUDIO_SERVICE);
            // The mode is passed through unchecked, and any exception thrown here rejects the
            // promise.
            audio.setRingerMode(mode);
            promise.resolve(mode);
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void checkNotificationPolicyPermission(Promise promise) {
        promise.resolve(hasDndAccess());
    }
}
