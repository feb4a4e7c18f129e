/*
 * Robolectric tests drive the sticker-pack install flow end to end: TestSupport launches
 * MainActivity, a row's add button is tapped in the list fragment, and the test waits for the
 * result-requesting activity start that hands the pack to WhatsApp. Files under the app's files
 * dir and the stickers/contents.json index are read back to check what was recorded and in what
 * order. Some tests call PackInstaller and AdWatchCallback directly with a counting
 * DownloadListener to reach the ad and failure paths. Others query StickerContentProviderSr
 * through the ContentResolver. The helpers at the end wrap tapping, polling and reading the JSON
 * index.
 */
package com.lansara.arabstickerswtsp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import app.sticker.install.AdWatchCallback;
import app.sticker.install.PackInstaller;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import com.lansara.arabstickerswtsp.api.models.serilized.StickerPackSerilized;
import com.lansara.arabstickerswtsp.api.models.serilized.StickerSerilized;
import com.lansara.arabstickerswtsp.providers.StickerContentProviderSr;
import com.lansara.arabstickerswtsp.stickers.MainActivity;
import com.lansara.arabstickerswtsp.stickers.StickerListFragment;
import com.lansara.wastickerappsmorningevning.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PackInstallTest {
    private static final String AUTH = "content://com.lansara.wastickerappsmorningevning.stickercontentprovidersr/";

    /** Tapping add downloads the pack, records it in contents.json and hands it to WhatsApp. */
    @Test
    public void addButtonInstallsPackIntoWhatsapp() throws Exception {
        MainActivity main = TestSupport.launchApp();
        // Row 0 of the list is package-2, as the extras below show, so list order is not
        // identifier order.
        Intent intent = install(main, 0);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", intent.getAction());
        assertEquals("package-2", intent.getStringExtra("sticker_pack_id"));
        assertEquals("com.lansara.wastickerappsmorningevning.stickercontentprovidersr", intent.getStringExtra("sticker_pack_authority"));
        assertEquals("Morning Coffee", intent.getStringExtra("sticker_pack_name"));
        File dir = new File(files(), "stickers/package-2");
        assertTrue(new File(dir, "tray.png").length() > 0);
        for (int i = 1; i <= 3; i++) {
            // Each stored sticker must match, byte for byte, the stub the bucket serves, with
            // sticker-N.webp saved as N.webp.
            assertArrayEquals(Files.readAllBytes(new File("stubs/bucket/package-2/sticker-" + i + ".webp").toPath()),
                    Files.readAllBytes(new File(dir, i + ".webp").toPath()));
        }
        JSONObject pack = installed().getJSONObject(0);
        assertEquals("tray.png", pack.getString("tray_image_file"));
        assertEquals("3.webp", pack.getJSONArray("stickers").getJSONObject(2).getString("image_file"));
        // Analytics events show up as log lines under this tag, and the add_sticker event must
        // carry the pack name.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(l -> l.msg.contains("add_sticker") && l.msg.contains("Morning Coffee")));
        // Adding package-1 and then package-2 a second time leaves two entries, in first-install
        // order, with no duplicate.
        install(main, 1);
        install(main, 0);
        assertEquals(List.of("package-1", "package-2"), ids());
    }

    /** A filled rewarded ad is shown and its reward starts the download; a subscriber skips ads. */
    @Test
    public void rewardedAdThenDownloadAndSubscriberSkipsAds() throws Exception {
        MainActivity main = TestSupport.launchApp();
        // The next ad load returns a filled ad, so this first install goes through the rewarded-ad
        // path and logs the rw3 entry.
        AdRequest.fillNextLoad();
        install(main, 0);
        assertEquals(List.of("rw3"), adLogs());
        // After it has been shown, the rewarded ad no longer counts as loaded.
        assertFalse(app(main).rewardedAd1.isLoaded());
        // The purchases listener is passed a result with field a set to 0 and a purchase carrying
        // the product id. After that, the stored subscribed flag must be true.
        l.a.a.a.g.a ok = l.a.a.a.g.a();
        ok.a = 0;
        main.purchasesUpdatedListener.a(ok.a(), List.of(new l.a.a.a.h_2("{\"productId\":\"com.lansara.morningstickers\"}")));
        assertTrue(TestSupport.prefs().getBoolean("subscribed", false));
        install(main, 1);
        // The list is unchanged, so the subscriber's install wrote no addToWhatsapp log entry and
        // took no ad path.
        assertEquals(List.of("rw3"), adLogs());
        assertEquals(List.of("package-2", "package-1"), ids());
    }

    /** Closing a filled ad before its reward fails the install with a toast; an ad that cannot show downloads. */
    @Test
    public void adClosedBeforeRewardFailsInstallAndAdThatCannotShowDownloads() throws Exception {
        MainActivity main = TestSupport.launchApp();
        StickerPackSerilized pack = list(main).packs.get(0);
        // A one-element array lets the anonymous listener increment the count from inside its
        // method.
        int[] errors = {0};
        PackInstaller installer = new PackInstaller(main, pack);
        AdRequest.fillNextLoad();
        // With fill set, loading the app's ad makes isLoaded true, so the close below happens on a
        // filled ad that paid no reward.
        RewardedAd ad = app(main).reloadRewardedAd1(true);
        ad.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() { });
        assertTrue(ad.isLoaded());
        // The flag is set by hand, as a running install would set it, so the test can check that
        // the close path clears it.
        pack.isDownloading = true;
        // Closing before the reward must give the toast, exactly one onError and a cleared flag,
        // and must create no pack directory.
        new AdWatchCallback(installer, ad, listener(errors)).onRewardedAdClosed();
        assertEquals("يرجى مشاهدة الفيديو كاملا", ShadowToast.getTextOfLatestToast());
        assertEquals(1, errors[0]);
        assertFalse(pack.isDownloading);
        assertFalse(new File(files(), "stickers/package-2").exists());
        // This fresh ad was never loaded. Showing it with the callback still leads to a download
        // that records package-2 and adds no further error.
        RewardedAd unshown = new RewardedAd(main, "unit");
        unshown.show(main, new AdWatchCallback(installer, unshown, listener(errors)));
        TestSupport.waitUntil(() -> new File(files(), "stickers/contents.json").exists());
        assertEquals(List.of("package-2"), ids());
        assertEquals(1, errors[0]);
    }

    /** 404s, an unreachable server and unusable files each give one toast, onError and leave the pack unrecorded. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void failedDownloadsToastOnceAndRecordNothing() throws Exception {
        MainActivity main = TestSupport.launchApp();
        // a tray that is no image, and a sticker file that cannot be written
        StickerPackSerilized broken = list(main).packs.get(0);
        // The tray URL points at the timestamp file, which the server returns but which is not an
        // image.
        broken.mTrayImageFile = TestSupport.server.url() + "app-content.json-timestamp";
        // A directory where 1.webp would be written makes that file's write fail. Together with
        // the tray this gives 2 errors.
        new File(files(), "stickers/package-2/1.webp").mkdirs();
        fail(main, broken, 2);
        ShadowToast.reset();
        StickerPackSerilized pack = list(main).packs.get(1);
        String base = TestSupport.server.url();
        // Stickers 1 and 3 point at files the bucket lacks, so those two downloads get 404s.
        pack.mStickers.get(1).mImageFile = base + "package-1/sticker-98.webp";
        pack.mStickers.get(3).mImageFile = base + "package-1/sticker-99.webp";
        fail(main, pack, 2);
        assertEquals("حدث خطأ أثناء تحميل الحزمة", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Nothing listens on port 1 of the loopback address. All four stickers and the tray fail,
        // which gives the 5 below.
        pack.mTrayImageFile = "http://127.0.0.1:1/tray.png";
        for (StickerSerilized s : pack.mStickers) {
            s.mImageFile = "http://127.0.0.1:1/s.webp";
        }
        fail(main, pack, 5);
        assertEquals("الرجاء التحقق من صحة الاتصال بالانترنت", ShadowToast.getTextOfLatestToast());
        // None of the failed installs wrote the index or started an activity.
        assertFalse(new File(files(), "stickers/contents.json").exists());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Without WhatsApp the finished install shows a toast instead of crashing. */
    @Test
    public void installWithoutWhatsappToasts() throws Exception {
        MainActivity main = TestSupport.launchApp();
        // With checkActivities on, starting an activity that nothing resolves throws, which is how
        // a device without WhatsApp behaves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tapAdd(main, 0);
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("تطبيق واتساب غير مثبت", ShadowToast.getTextOfLatestToast());
        // The pack is still recorded even though the handoff failed.
        assertEquals(List.of("package-2"), ids());
    }

    /** The provider serves installed packs' metadata, stickers and files, and rejects unknown URIs. */
    @Test
    public void providerServesInstalledPacks() throws Exception {
        MainActivity main = TestSupport.launchApp();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (Cursor c = resolver.query(Uri.parse(AUTH + "metadata"), null, null, null, null)) {
            // Before any install the metadata cursor is empty.
            assertEquals(0, c.getCount());
        }
        install(main, 0);
        // Row 2 is package-3, the animated pack checked below.
        install(main, 2);
        try (Cursor c = resolver.query(Uri.parse(AUTH + "metadata"), null, null, null, null)) {
            assertEquals(2, c.getCount());
            // The metadata cursor has 13 columns per pack.
            assertEquals(13, c.getColumnCount());
        }
        try (Cursor c = resolver.query(Uri.parse(AUTH + "metadata/package-3"), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getCount());
            assertEquals("Evening Stars", c.getString(c.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals("tray.png", c.getString(c.getColumnIndexOrThrow("sticker_pack_icon")));
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow("animated_sticker_pack")));
        }
        assertStickers(resolver, "package-3", true);
        assertStickers(resolver, "package-2", false);
        for (String name : new String[] {"tray.png", "1.webp"}) {
            // Asset URIs stream the same bytes as the files stored under stickers/package-3.
            try (InputStream in = resolver.openAssetFileDescriptor(Uri.parse(AUTH + "stickers_asset/package-3/" + name), "r").createInputStream()) {
                assertArrayEquals(Files.readAllBytes(new File(files(), "stickers/package-3/" + name).toPath()), in.readAllBytes());
            }
        }
        Uri unknown = Uri.parse(AUTH + "unknown");
        // An unknown path throws IllegalArgumentException from both query and getType.
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.getType(unknown));
    }

    /** A provider started after packs were installed serves their files. */
    @Test
    public void providerServesFilesOfPacksInstalledBeforeItStarted() throws Exception {
        // The pack files and contents.json are written before the provider is created. The
        // provider must therefore find them on disk, since no installer ran.
        File dir = new File(files(), "stickers/restart");
        dir.mkdirs();
        Files.write(new File(dir, "tray.png").toPath(), new byte[] {1});
        Files.write(new File(dir, "1.webp").toPath(), new byte[] {2});
        Files.write(new File(files(), "stickers/contents.json").toPath(), ("{\"sticker_packs\":[{\"identifier\":\"restart\","
                + "\"tray_image_file\":\"tray.png\",\"stickers\":[{\"image_file\":\"1.webp\"}]}]}").getBytes());
        StickerContentProviderSr provider = Robolectric.setupContentProvider(StickerContentProviderSr.class);
        for (String name : new String[] {"tray.png", "1.webp"}) {
            assertNotNull(provider.openAssetFile(Uri.parse(AUTH + "stickers_asset/restart/" + name), "r"));
        }
    }

    /**
     * Every pack checked has three stickers named 1.webp to 3.webp in cursor order, each with the
     * same emoji list. getPosition is 0-based, so 1 is added.
     */
    private static void assertStickers(ContentResolver resolver, String id, boolean animated) {
        try (Cursor c = resolver.query(Uri.parse(AUTH + "stickers/" + id), null, null, null, null)) {
            assertEquals(3, c.getCount());
            while (c.moveToNext()) {
                assertEquals(c.getPosition() + 1 + ".webp", c.getString(c.getColumnIndexOrThrow("sticker_file_name")));
                assertEquals("😄,😀", c.getString(c.getColumnIndexOrThrow("sticker_emoji")));
                assertEquals(animated ? 1 : 0, c.getInt(c.getColumnIndexOrThrow("is_animated_sticker")));
            }
        }
    }

    /**
     * Starts an install directly and checks that isDownloading is set at once. It then waits until
     * each sticker plus the tray has ended in either an error or progress: with 4 stickers and 2
     * errors, mProgress must reach 3. However many files fail, exactly one toast must be shown.
     */
    private static void fail(MainActivity main, StickerPackSerilized pack, int failures) {
        int[] errors = {0};
        new PackInstaller(main, pack).addToWhatsapp(listener(errors));
        assertTrue(pack.isDownloading);
        TestSupport.waitUntil(() -> errors[0] + pack.mProgress == pack.mStickers.size() + 1);
        assertEquals(failures, errors[0]);
        assertFalse(pack.isDownloading);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /**
     * Counts onError calls only; start and success are ignored.
     */
    private static PackInstaller.DownloadListener listener(int[] errors) {
        return new PackInstaller.DownloadListener() {
            public void onStart() { }

            public void onSuccess() { }

            public void onError() {
                errors[0]++;
            }
        };
    }

    private static List<String> adLogs() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag(StickerListFragment.TAG)) {
            if (l.msg.startsWith("addToWhatsapp: ")) {
                // 15 is the length of "addToWhatsapp: ", so only the tag that follows is kept.
                out.add(l.msg.substring(15));
            }
        }
        return out;
    }

    private static Intent install(MainActivity main, int row) {
        tapAdd(main, row);
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        // Each poll takes one queued start off the queue, so starts with other request codes are
        // dropped until the one with code 200 appears.
        TestSupport.waitUntil(() -> (next[0] = shadowOf(main).getNextStartedActivityForResult()) != null && next[0].requestCode == 200);
        return next[0].intent;
    }

    private static void tapAdd(MainActivity main, int row) {
        StickerListFragment list = list(main);
        // RecyclerView creates holders only for laid-out rows, so the list scrolls first and waits
        // for the holder before clicking.
        list.rvPacks.scrollToPosition(row);
        TestSupport.waitUntil(() -> list.rvPacks.findViewHolderForAdapterPosition(row) != null);
        list.rvPacks.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.add_button_on_list).performClick();
    }

    private static StickerListFragment list(MainActivity main) {
        return (StickerListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fr_container);
    }

    private static StickerApplication app(MainActivity main) {
        return main.getStickerApplication();
    }

    private static File files() {
        return RuntimeEnvironment.getApplication().getFilesDir();
    }

    private static JSONArray installed() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File(files(), "stickers/contents.json").toPath()))).getJSONArray("sticker_packs");
    }

    /**
     * Identifiers in the order they appear in contents.json.
     */
    private static List<String> ids() throws Exception {
        List<String> ids = new ArrayList<>();
        JSONArray packs = installed();
        for (int i = 0; i < packs.length(); i++) {
            ids.add(packs.getJSONObject(i).getString("identifier"));
        }
        return ids;
    }
}
