/*
 * Tests the main screen's sliders, floating button, options menu, purchase handling and banners.
 * Helpers read the next intent the activity started and click a menu item to describe what it
 * opened. Other helpers feed purchase reports straight into the activity's
 * purchasesUpdatedListener and read the "subscribed" preference that the tests take as the
 * outcome.
 */
package com.lansara.arabstickerswtsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.lansara.arabstickerswtsp.category.CategoryActivity;
import com.lansara.arabstickerswtsp.editor.CreateEditorPackActivity;
import com.lansara.arabstickerswtsp.editor.MyEditorPacksActivity;
import com.lansara.arabstickerswtsp.stickers.MainActivity;
import com.lansara.wastickerappsmorningevning.R;

import i.x.FileHelper;

import java.util.List;

import l.a.a.a.g;
import l.a.a.a.h_2;
import l.a.a.a.l_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Returns null when nothing was started since the last call, which the tests use to assert
     * that a tap opened nothing.
     */
    private static Intent next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    private static String opened(MainActivity main, int item) {
        shadowOf(main).clickMenuItem(item);
        Intent intent = next(main);
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getData();
    }

    /**
     * Sets the a field of the built g to code and passes one h_2 made from a JSON string holding
     * productId, purchaseToken and acknowledged; in the tests below only code 0 leads to a
     * subscription.
     */
    private static void report(MainActivity main, int code, String product, boolean acknowledged) throws Exception {
        g.a result = g.a();
        result.a = code;
        main.purchasesUpdatedListener.a(result.a(), List.of(new h_2("{\"productId\":\"" + product
                + "\",\"purchaseToken\":\"tok\",\"acknowledged\":" + acknowledged + "}")));
    }

    private static boolean subscribed() {
        // False when the flag was never written.
        return TestSupport.prefs().getBoolean("subscribed", false);
    }

    /** A slider tap opens its link; a slider without a link opens nothing. */
    @Test
    public void sliderTapOpensItsLink() throws Exception {
        MainActivity main = TestSupport.launchApp();
        RecyclerView sliders = main.findViewById(R.id.rv_sliders);
        TestSupport.waitUntil(() -> sliders.getChildCount() > 0);
        // The first slider carries a link, so tapping its image opens the link with ACTION_VIEW.
        sliders.getChildAt(0).findViewById(R.id.iv_image).performClick();
        Intent view = next(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://publisher.example/slider-1", view.getDataString());

        // Replaces the catalogue with one slider that has no link; a new MainActivity reads it.
        FileHelper.writeFile("{\"sliders\":[{\"id\":1}]}", main.getStickerApplication().getAppJsonFile());
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView bare = other.findViewById(R.id.rv_sliders);
        TestSupport.waitUntil(() -> bare.getChildCount() > 0);
        bare.getChildAt(0).findViewById(R.id.iv_image).performClick();
        assertNull(next(other));
    }

    /** The FAB opens the pack creator; its label hides off the top of the pack list and returns at the top. */
    @Test
    public void fabOpensCreatorAndLabelFollowsScroll() throws Exception {
        MainActivity main = TestSupport.launchApp();
        main.findViewById(R.id.fab_full_btn).performClick();
        assertEquals(CreateEditorPackActivity.class.getName(), next(main).getComponent().getClassName());

        RecyclerView packs = main.findViewById(R.id.rv_packs);
        View label = main.findViewById(R.id.fab_text);
        TestSupport.waitUntil(() -> packs.getChildCount() > 1);
        // The label shows at the top, hides after a 200 px scroll, and shows again at position 0.
        assertEquals(View.VISIBLE, label.getVisibility());
        packs.scrollBy(0, 200);
        TestSupport.waitUntil(() -> label.getVisibility() == View.GONE);
        packs.scrollToPosition(0);
        TestSupport.waitUntil(() -> label.getVisibility() == View.VISIBLE);
    }

    /** The menu's items open their screens and links; facebook hidden; subscribe offers a purchase that ends unpaid. */
    @Test
    public void menuOpensScreensLinksAndUnpaidSubscribe() throws Exception {
        MainActivity main = TestSupport.launchApp();
        TestSupport.waitUntil(() -> main.optionsMenu != null);
        // The action_facebook item is hidden, and subscribe is visible while not subscribed.
        assertFalse(main.optionsMenu.findItem(R.id.action_facebook).isVisible());
        assertTrue(main.optionsMenu.findItem(R.id.action_subscribe).isVisible());
        assertEquals(CategoryActivity.class.getName(), opened(main, R.id.action_categories));
        assertEquals(MyEditorPacksActivity.class.getName(), opened(main, R.id.action_my_packs));
        // The our-apps link embeds the publisher name; rate uses the market scheme with the
        // package name.
        assertEquals(Intent.ACTION_VIEW + " http://play.google.com/store/search?q=pub:Sample Publisher&c=apps",
                opened(main, R.id.action_our_apps));
        assertEquals(Intent.ACTION_VIEW + " market://details?id=" + main.getPackageName(), opened(main, R.id.action_rate));
        assertEquals(Intent.ACTION_VIEW + " https://publisher.example/privacy-policy.html", opened(main, R.id.action_terms));

        // Waits for the details, then removes them to show that subscribe without them opens no
        // dialog.
        TestSupport.waitUntil(() -> main.skuDetails != null);
        l_2 sku = main.skuDetails;
        main.skuDetails = null;
        shadowOf(main).clickMenuItem(R.id.action_subscribe);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        main.skuDetails = sku;
        shadowOf(main).clickMenuItem(R.id.action_subscribe);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The button dismisses the dialog and starts the purchase, which fails with response code
        // 3 here, so nothing is started, the flag stays false and subscribe stays visible.
        dialog.findViewById(R.id.btn_subscribe).performClick();
        assertFalse(dialog.isShowing());
        TestSupport.waitUntil(() -> ShadowLog.getLogsForTag("BillingClient").stream()
                .anyMatch(l -> l.msg.equals("Unable to buy item, Error response code: 3")));
        assertNull(next(main));
        assertFalse(subscribed());
        assertTrue(main.optionsMenu.findItem(R.id.action_subscribe).isVisible());
    }

    /** Only an OK report of this app's product subscribes: acknowledged if needed, subscribe hidden, banner removed. */
    @Test
    public void reportedPurchaseSubscribes() throws Exception {
        MainActivity main = TestSupport.launchApp();
        TestSupport.waitUntil(() -> main.optionsMenu != null);
        // These reports are rejected: a non-zero code, another product, and a null purchase list.
        report(main, 1, "com.lansara.morningstickers", false);
        report(main, 0, "other.product", false);
        main.purchasesUpdatedListener.a(g.a().a(), null);
        assertFalse(subscribed());

        // A placeholder child lets the test check that subscribing clears the banner container.
        main.adViewContainer.addView(new View(main));
        report(main, 0, "com.lansara.morningstickers", false);
        // An unacknowledged purchase gets acknowledged, which is logged with response 0.
        TestSupport.waitUntil(() -> ShadowLog.getLogsForTag("MainActivity").stream()
                .anyMatch(l -> l.msg.equals("onAcknowledgePurchaseResponse: 0")));
        assertTrue(subscribed());
        assertFalse(main.optionsMenu.findItem(R.id.action_subscribe).isVisible());
        assertEquals(0, main.adViewContainer.getChildCount());
        // Rebuilding the menu keeps subscribe hidden, so the subscribed state outlives the menu.
        main.invalidateOptionsMenu();
        TestSupport.waitUntil(() -> true);
        assertFalse(main.optionsMenu.findItem(R.id.action_subscribe).isVisible());
    }

    /** Bannered screens get an AdView unless subscribed (an acknowledged purchase is not re-acknowledged); never the main screen. */
    @Test
    public void bannerOnlyOnBanneredScreensUntilSubscribed() throws Exception {
        MainActivity main = TestSupport.launchApp();
        // The main screen gets no banner.
        assertEquals(0, main.adViewContainer.getChildCount());
        shadowOf(main).clickMenuItem(R.id.action_categories);
        CategoryActivity categories = TestSupport.follow(main, CategoryActivity.class);
        AdView ad = (AdView) categories.adViewContainer.getChildAt(0);
        // The categories banner uses its own ad unit id from resources.
        assertEquals(categories.getString(R.string.CategoriesBanner), ad.getAdUnitId());

        // An already acknowledged purchase subscribes without a new acknowledgement, so no
        // MainActivity log appears after idling.
        report(main, 0, "com.lansara.morningstickers", true);
        assertTrue(subscribed());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("MainActivity").isEmpty());
        shadowOf(main).clickMenuItem(R.id.action_categories);
        // A categories screen opened after subscribing gets no banner.
        assertEquals(0, TestSupport.follow(main, CategoryActivity.class).adViewContainer.getChildCount());
    }
}
