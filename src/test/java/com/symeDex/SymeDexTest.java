/*
 * Drives the SymeDex native module as JavaScript would, against Robolectric's shadow audio,
 * notification, media player and package manager. setUp lets any media source load and records
 * each player made, so tests can count and inspect them, while callbacks append their answers to
 * calls in order. The do-not-disturb tests set policy access before starting the app, and the Go
 * tests install test packages with chosen flags before asking.
 */
package com.symeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.provider.Settings;

import it.drateria.partner.RunningApp;
import it.drateria.partner.RunningApp.Answer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SymeDexTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    private final List<MediaPlayer> players = new ArrayList<>();
    private final List<Object> calls = new ArrayList<>();
    private SymeDex symeDex;

    @Before
    public void setUp() {
        // Without media info for a source the shadow player refuses it; this provider answers
        // every source with a 500 ms clip and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Each player the module creates lands in players in creation order, so tests reach
        // players the module keeps to itself.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The module comes from the app's own React context, the one its package registered, not a
        // new instance.
        symeDex = RunningApp.module(SymeDex.class);
    }

    /**
     * Sets whether the shadow notification manager reports do-not-disturb policy access as
     * granted; it must run before the module is asked.
     */
    private void grantDndAccess(boolean granted) {
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationPolicyAccessGranted(granted);
    }

    /**
     * flags lands on the package's ApplicationInfo, so 0, FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP
     * set how the package looks as installed.
     */
    private void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Returns the first value the module answered; a rejection would show up here as its
     * Throwable.
     */
    private Object isAndroidGo() {
        Answer answer = new Answer();
        symeDex.isAndroidGo(answer);
        return answer.first();
    }

    @Test
    public void playsBellAndPingAtFullMusicVolumeAndStops() {
        // Sound 0 loops and sound 1 plays once; each call answers the success callback once and
        // never the error one.
        symeDex.play(0, true, args -> calls.add("error"), args -> calls.add("played"));
        symeDex.play(1, false, args -> calls.add("error"), args -> calls.add("played"));

        assertEquals(List.of("played", "played"), calls);
        // Two players for two calls: the second play made a new player rather than reusing the
        // first.
        assertEquals(2, players.size());
        assertTrue(players.get(0).isLooping());
        // The looping first player has reached END, so it was released once the second sound
        // started.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertTrue(players.get(1).isPlaying());
        assertFalse(players.get(1).isLooping());
        // Playing also raised the music stream to its maximum volume.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // stop halts the player now playing, which is the second one.
        symeDex.stop();
        assertFalse(players.get(1).isPlaying());
    }

    @Test
    public void unknownSoundAnswersTheErrorCallback() {
        // The error callback receives the message as args[0].
        symeDex.play(2, false, args -> calls.add(args[0]), args -> calls.add("played"));

        assertEquals(List.of("Unimplemented media sound"), calls);
        // Id 2 is refused before any player is created.
        assertTrue(players.isEmpty());
    }

    @Test
    public void withoutDndAccessItAsksForIt() throws Exception {
        grantDndAccess(false);
        // The app is started after access is set, so the module runs with the launcher activity
        // up.
        RunningApp.start();
        Answer check = new Answer();
        Answer permission = new Answer();
        Answer request = new Answer();
        symeDex.checkDndAccess(check);
        symeDex.checkNotificationPolicyPermission(permission);
        // Without access, increaseVolume answers the second callback and not the first.
        symeDex.increaseVolume(args -> calls.add("raised"), args -> calls.add("refused"));
        symeDex.requestDndAccess(request);

        assertEquals(false, check.first());
        assertEquals(false, permission.first());
        assertEquals(List.of("refused"), calls);
        // requestDndAccess answers true when it had to open the settings screen, and false when
        // access was already there, as the next test shows.
        assertEquals(true, request.first());
        // The intent opens the system's do-not-disturb access settings, flagged to start in a new
        // task.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, settings.getAction());
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void withDndAccessItRaisesTheRinger() throws Exception {
        grantDndAccess(true);
        RunningApp.start();
        // Starting from silent lets the test see increaseVolume move the ringer up.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        Answer check = new Answer();
        Answer request = new Answer();
        symeDex.checkDndAccess(check);
        symeDex.requestDndAccess(request);
        symeDex.increaseVolume(args -> calls.add("raised"), args -> calls.add("refused"));

        assertEquals(true, check.first());
        // With access already granted, the request answers false and opens nothing.
        assertEquals(false, request.first());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(List.of("raised"), calls);
        // increaseVolume left silent mode for normal and set the ring stream to its maximum.
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_RING), audio.getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void goDeviceIsToldBySystemGoApps() {
        // A Go app without system flags doesn't make the device read as Go.
        install("com.google.android.apps.searchlite", 0);
        assertEquals(false, isAndroidGo());
        // One system-installed lite app is not yet enough.
        install("com.google.android.gm.lite", ApplicationInfo.FLAG_SYSTEM);
        assertEquals(false, isAndroidGo());
        // With gm.lite and mango both system-installed the answer turns true;
        // FLAG_UPDATED_SYSTEM_APP counts like FLAG_SYSTEM here.
        install("com.google.android.apps.youtube.mango", ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);
        assertEquals(true, isAndroidGo());
    }

    @Test
    public void goAssistantAloneMarksAGoDevice() {
        // Unlike the lite apps, this one package with FLAG_SYSTEM is enough on its own.
        install("com.google.android.apps.assistant", ApplicationInfo.FLAG_SYSTEM);
        assertEquals(true, isAndroidGo());
    }

    @Test
    public void setsAndReadsTheRingerMode() {
        Answer set = new Answer();
        Answer get = new Answer();
        symeDex.setRingerMode(AudioManager.RINGER_MODE_VIBRATE, set);
        symeDex.getRingerMode(get);

        // setRingerMode resolves with the mode it set, and getRingerMode reads that mode back.
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, set.first());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, get.first());
    }
}
