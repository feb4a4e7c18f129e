package com.lansara.arabstickerswtsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import app.sticker.install.ServerUrlProvider;

import com.lansara.arabstickerswtsp.splash.SplashActivity;
import com.lansara.arabstickerswtsp.stickers.MainActivity;

import contentserver.BucketServer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app from its launcher against the content-server stand-in. */
public final class TestSupport {
    public static BucketServer server;

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("quizti", 0);
    }

    /** Points the install's "bucket" setting at the stand-in server (or at the given URL). */
    public static void useBucket(String url) throws IOException {
        if (url == null) {
            if (server == null) {
                server = BucketServer.start(new File("stubs/bucket"));
            }
            url = server.url();
        }
        ServerUrlProvider.baseUrl = "";
        prefs().edit().putString("bucket", url).commit();
    }

    public static void waitUntil(BooleanSupplier condition) {
        // the sandbox's clock is Robolectric's: count real sleeps and move its clock along with them
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 1500 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            met = condition.getAsBoolean();
        }
        assertTrue("timed out", met);
    }

    /** Waits for the activity's next started intent, checks its target and starts it. */
    public static <T extends Activity> T follow(Activity from, Class<T> target) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(target.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(target, next[0]).setup().get();
    }

    /** The launcher's splash against the sample bucket, through to the main screen. */
    public static MainActivity launchApp() throws IOException {
        useBucket(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = follow(splash, MainActivity.class);
        assertNotNull(main);
        return main;
    }
}
