/*
 * Tests the messaging service by building a RECEIVE intent from the DATA pairs, running
 * MyFirebaseService under Robolectric and polling NotificationManager until a notification is
 * posted. The shared push helper checks the channel, its high importance, the title and the text.
 * Each test then checks images against stub files or the launcher icon by comparing center pixels,
 * and checks where the content intent leads.
 */
package com.lansara.arabstickerswtsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.lansara.arabstickerswtsp.firebase.MyFirebaseService;
import com.lansara.arabstickerswtsp.splash.SplashActivity;
import com.lansara.wastickerappsmorningevning.R;

import contentserver.BucketServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    /**
     * Flattened key/value pairs. Keys ending in Url get the server base prefixed in push, so their
     * values resolve against the test bucket.
     */
    private static final String[] DATA = {"title", "Good morning", "body", "New stickers", "type", "link",
            "link", "https://example.com/news", "iconUrl", "categories/category-1.png", "imageUrl", "sliders/slider-1.jpg"};

    private static Notification push(String base) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (int i = 0; i < DATA.length; i += 2) {
            intent.putExtra(DATA[i], DATA[i].endsWith("Url") ? base + DATA[i + 1] : DATA[i + 1]);
        }
        Robolectric.buildService(MyFirebaseService.class, intent).create().startCommand(0, 1);
        NotificationManager manager = manager();
        TestSupport.waitUntil(() -> shadowOf(manager).size() > 0);
        // The notification is posted with id 1.
        Notification n = shadowOf(manager).getNotification(1);
        assertEquals("my_channel_01", n.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("my_channel_01").getImportance());
        assertEquals("Good morning", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New stickers", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        return n;
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The middle pixel stands in for the whole image, so a resized copy of the same picture still
     * matches.
     */
    private static int center(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static int largeIconCenter(Notification n) {
        return center(((BitmapDrawable) n.getLargeIcon().loadDrawable(RuntimeEnvironment.getApplication())).getBitmap());
    }

    /** A data message posts a notification with the downloaded icon and picture that opens the splash with its data. */
    @Test
    public void messageShowsNotificationOpeningSplash() throws Exception {
        TestSupport.useBucket(null);
        String base = TestSupport.server.url();
        Notification n = push(base);
        assertEquals(center(BitmapFactory.decodeFile("stubs/bucket/categories/category-1.png")), largeIconCenter(n));
        Bitmap picture = (Bitmap) n.extras.get(Notification.EXTRA_PICTURE);
        assertEquals(center(BitmapFactory.decodeFile("stubs/bucket/sliders/slider-1.jpg")), center(picture));
        Intent saved = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), saved.getComponent().getClassName());
        // Six pairs give six extras, so the intent carries every message field and nothing else.
        assertEquals(DATA.length / 2, saved.getExtras().size());
        for (int i = 0; i < DATA.length; i += 2) {
            assertEquals(DATA[i].endsWith("Url") ? base + DATA[i + 1] : DATA[i + 1], saved.getStringExtra(DATA[i]));
        }
    }

    /** When the images cannot be downloaded it still posts, with the launcher icon and no big picture. */
    @Test
    public void failedImagesFallBackToLauncherIcon() throws Exception {
        // Starting a server and stopping it at once gives a URL where nothing answers, so both
        // image downloads fail.
        BucketServer gone = BucketServer.start(new File("stubs/bucket"));
        gone.stop();
        Notification n = push(gone.url());
        assertNull(n.extras.get(Notification.EXTRA_PICTURE));
        // No template means no big-picture style was applied.
        assertNull(n.extras.get(Notification.EXTRA_TEMPLATE));
        Bitmap launcher = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.mipmap.ic_launcher);
        assertEquals(center(launcher), largeIconCenter(n));
    }

    /** A new messaging token is logged. */
    @Test
    public void newTokenIsLogged() {
        Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "tok-123");
        Robolectric.buildService(MyFirebaseService.class, intent).create().startCommand(0, 1);
        // The service logs on a background path, so the test polls until the first log line
        // appears.
        TestSupport.waitUntil(() -> !ShadowLog.getLogsForTag("MyFirebaseService").isEmpty());
        assertEquals("onNewToken: tok-123", ShadowLog.getLogsForTag("MyFirebaseService").get(0).msg);
    }
}
