/*
 * Runs the update module against a local HTTP server serving a fixed 20000-byte file. checkUpdate
 * downloads from the given URL, reports progress as JavaScript events, saves the file in the cache
 * and hands it to the package installer through a content URI. Download failures and bad URLs
 * reach the error callback instead, and nothing is started.
 */
package it.updater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import it.drateria.partner.RunningApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class UpdaterModuleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final byte[] apk = new byte[20000];
    private HttpServer server;

    @Before
    public void serveTheApk() throws Exception {
        // Seeded random bytes make the file the same on every run, so its saved copy can be
        // compared byte for byte.
        new Random(1).nextBytes(apk);
        // Loopback address and port 0, so the system picks a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app.apk", exchange -> {
            // The full length, 20000 bytes, is sent up front rather than chunked.
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * The callbacks may come from another thread, so a latch waits for the first of them, and the
     * test fails if none comes within 20 seconds.
     */
    private List<Object> checkUpdate(String url) throws InterruptedException {
        List<Object> answers = new ArrayList<>();
        CountDownLatch answered = new CountDownLatch(1);
        RunningApp.module(UpdaterModule.class).checkUpdate(url,
                args -> { answers.add(args[0]); answered.countDown(); },
                args -> { answers.add("error: " + args[0]); answered.countDown(); });
        assertTrue(answered.await(20, TimeUnit.SECONDS));
        return answers;
    }

    @Test
    public void downloadsWithProgressAndHandsTheApkToTheInstaller() throws Exception {
        assertEquals(List.of("success"), checkUpdate(url("/app.apk")));

        assertArrayEquals(apk, Files.readAllBytes(new File(app.getCacheDir(), "it.drateria.partner.apk").toPath()));
        List<Integer> progress = new ArrayList<>();
        // Progress reaches JavaScript as EventReminder events; they are picked out of the
        // ReactNativeJS log, with eventProperty holding the value.
        Pattern event = Pattern.compile("RCTDeviceEventEmitter.emit \\[EventReminder, \\{eventProperty=(\\d+)}]");
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("ReactNativeJS")) {
            Matcher matcher = event.matcher(log.msg);
            if (matcher.matches()) {
                progress.add(Integer.parseInt(matcher.group(1)));
            }
        }
        // Each progress value must be higher than the one before, and the last must be 100.
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.toString(), progress.get(i) > progress.get(i - 1));
        }
        assertEquals(100, (int) progress.get(progress.size() - 1));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // The file is shared through the app's provider authority and cache path, not as a file
        // URI, and the flags let the installer start in a new task and read it.
        assertEquals(Uri.parse("content://it.drateria.partner.provider/cache/it.drateria.partner.apk"), install.getData());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags());
    }

    @Test
    public void failedDownloadAnswersTheErrorCallback() throws Exception {
        // No context serves /missing.apk, so the server answers 404; a string that isn't a URL
        // fails before any request is made.
        assertTrue(checkUpdate(url("/missing.apk")).get(0).toString().startsWith("error: "));
        assertTrue(checkUpdate("not a url").get(0).toString().startsWith("error: "));
        // Neither failure starts the installer.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
