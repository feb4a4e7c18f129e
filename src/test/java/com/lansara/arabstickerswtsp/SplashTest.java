/*
 * Tests SplashActivity's startup: each test points the app at a bucket URL through TestSupport,
 * builds the activity with chosen extras and waits until it finishes or shows its retry button.
 * The helpers turn the started intents into short strings in start order and check the
 * connection-error state. The last test calls ServerUrlProvider directly and resets its static
 * baseUrl, so the stored preference rather than the cached value decides what is returned.
 */
package com.lansara.arabstickerswtsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import app.sticker.install.ServerUrlProvider;

import com.lansara.arabstickerswtsp.splash.SplashActivity;
import com.lansara.arabstickerswtsp.stickers.MainActivity;

import contentserver.BucketServer;

import i.x.FileHelper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Extras are passed as alternating key and value strings.
     */
    private static SplashActivity splash(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private static List<String> launch(String... extras) throws Exception {
        TestSupport.useBucket(null);
        SplashActivity splash = splash(extras);
        TestSupport.waitUntil(splash::isFinishing);
        List<String> started = new ArrayList<>();
        // Started intents come back newest first, so inserting each at the front restores start
        // order. Explicit intents become their short class name, plus :category when
        // editor_category is present; implicit ones become action and data.
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            started.add(0, next.getComponent() == null ? next.getAction() + " " + next.getData()
                    : next.getComponent().getClassName().replaceAll(".*\\.", "")
                    + (next.hasExtra("editor_category") ? ":" + next.getIntExtra("editor_category", 0) : ""));
        }
        return started;
    }

    /**
     * Checks the error state: retry button shown, latest toast text, loader hidden and nothing
     * started. Toasts are then reset so the next check sees only new ones.
     */
    private static void assertConnectionError(SplashActivity splash) {
        TestSupport.waitUntil(() -> splash.btnRetry.getVisibility() == View.VISIBLE);
        assertEquals("\u064a\u0631\u062c\u064a \u0627\u0644\u062a\u062d\u0642\u0642 \u0645\u0646 \u0635\u062d\u0629 \u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0628\u0627\u0644\u0627\u0646\u062a\u0631\u0646\u062a",
                ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, splash.prLoader.getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowToast.reset();
    }

    /** A second launch with the stored catalogue and the same timestamp skips the download. */
    @Test
    public void sameTimestampSkipsTheCatalogueDownload() throws Exception {
        MainActivity main = TestSupport.launchApp();
        // The first launch stored the catalogue timestamp.
        assertEquals("1765600000", TestSupport.prefs().getString("timestamp", ""));
        File stored = main.getStickerApplication().getAppJsonFile();
        // The stored catalogue is overwritten with a marker. Finding the marker intact after a
        // second splash shows that the catalogue was not downloaded again.
        FileHelper.writeFile("marker", stored);
        SplashActivity splash = splash();
        TestSupport.waitUntil(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("marker", FileHelper.readFile(stored));
    }

    /** A server error or an unreachable server shows the retry button; retry then gets through. */
    @Test
    public void serverErrorShowsRetryThatRecovers() throws Exception {
        Path folder = Files.createTempDirectory("bucket");
        // The empty folder's server answers but has none of the files. The stopped one refuses
        // connections. Both must lead to the retry state.
        BucketServer empty = BucketServer.start(folder.toFile());
        BucketServer gone = BucketServer.start(folder.toFile());
        gone.stop();
        try {
            TestSupport.useBucket(gone.url());
            assertConnectionError(splash());
            TestSupport.useBucket(empty.url());
            SplashActivity splash = splash();
            assertConnectionError(splash);
            // Copying the catalogue and its timestamp into the served folder lets the retry
            // succeed on the same server.
            for (String name : new String[] {"app-content.json", "app-content.json-timestamp"}) {
                Files.copy(Path.of("stubs/bucket", name), folder.resolve(name));
            }
            splash.btnRetry.performClick();
            // The click shows the loader and hides the button at once, before the download
            // finishes.
            assertEquals(View.VISIBLE, splash.prLoader.getVisibility());
            assertEquals(View.GONE, splash.btnRetry.getVisibility());
            TestSupport.waitUntil(splash::isFinishing);
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            empty.stop();
        }
    }

    /** Notification extras on the launch intent open the editor, a link or the store over MainActivity. */
    @Test
    public void launchExtrasOpenTheirTarget() throws Exception {
        String view = Intent.ACTION_VIEW + " ";
        // An editor message opens CreateEditorPackActivity over MainActivity, with
        // editor_category_id 2 passed on as editor_category 2.
        assertEquals(List.of("MainActivity", "CreateEditorPackActivity:2"), launch("type", "editor", "editor_category_id", "2"));
        assertEquals(List.of("MainActivity", view + "https://example.com/news"), launch("type", "link", "link", "https://example.com/news"));
        // With no activity checks, the app type opens a market: details link.
        assertEquals(List.of("MainActivity", view + "market://details?id=com.example.game"), launch("type", "app", "app", "com.example.game"));
        assertEquals(List.of("MainActivity"), launch("type", "open_app"));
        assertEquals(List.of("MainActivity"), launch("type", "whatever"));
        // With checks on, a market: intent has no handler. The launch then ends with the https
        // store link, which the browser registered below resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
        assertEquals(List.of("MainActivity", view + "https://play.google.com/store/apps/details?id=com.example.game"),
                launch("type", "app", "app", "com.example.game"));
    }

    /** A stored bucket is kept; without one a random server is chosen, stored and reported once. */
    @Test
    public void serverUrlIsChosenOnceAndKept() throws Exception {
        TestSupport.useBucket("http://stored.example/");
        assertEquals("http://stored.example/", ServerUrlProvider.getBaseUrl(RuntimeEnvironment.getApplication()));
        // Clearing the preferences and the static cache forces a fresh choice.
        TestSupport.prefs().edit().clear().commit();
        ServerUrlProvider.baseUrl = "";
        String chosen = ServerUrlProvider.getBaseUrl(RuntimeEnvironment.getApplication());
        // The chosen URL must be one of three bucket hosts.
        assertTrue(chosen, chosen.matches("https://bucket[123]\\.example/"));
        assertEquals(chosen, TestSupport.prefs().getString("bucket", ""));
        // With the cache cleared again, the choice is read back from preferences rather than drawn
        // again.
        ServerUrlProvider.baseUrl = "";
        assertEquals(chosen, ServerUrlProvider.getBaseUrl(RuntimeEnvironment.getApplication()));
        // Only one join_server event is logged across both calls.
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseAnalytics").size());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("logEvent: join_server {server="));
        // The static cache is reset so later tests do not inherit the chosen URL.
        ServerUrlProvider.baseUrl = "";
    }
}
