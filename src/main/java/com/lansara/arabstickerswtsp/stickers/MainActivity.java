/*
 * Main screen that reads a locally stored JSON file of sticker packs, sorts the packs and shows
 * them in a StickerListFragment, then builds a billing client and starts it. The subscribe menu
 * item stays hidden once the "subscribed" flag in the "quizti" preferences is true. While
 * skuDetails is non-null, choosing that item opens a dialog whose button calls launchBill.
 * launchBill checks the details and fills a parameter object. requestBuyIntent then checks client
 * capabilities, builds a request Bundle, waits up to five seconds for a reply and starts
 * ProxyBillingActivity with the returned pending intent. The purchase listener sets the flag,
 * clears the banner and acknowledges matching purchases.
 */
package com.lansara.arabstickerswtsp.stickers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.sticker.install.EditorStore;
import app.sticker.listener.AcknowledgeListener;
import app.sticker.listener.BillingConnectionListener;

import com.android.billingclient.api.ProxyBillingActivity;
import com.lansara.arabstickerswtsp.api.models.serilized.MainSerializedJson;
import com.lansara.arabstickerswtsp.base.BanneredActivity;
import com.lansara.arabstickerswtsp.category.CategoryActivity;
import com.lansara.arabstickerswtsp.editor.MyEditorPacksActivity;
import com.lansara.wastickerappsmorningevning.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import i.x.FileHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import l.a.a.a.f;
import l.a.a.a.g;
import l.a.a.a.h_2;
import l.a.a.a.k_2;
import l.a.a.a.l_2;
import l.a.a.a.n0;
import l.a.a.a.o0;
import l.a.a.a.p_2;
import l.a.a.a.x;
import com.google.gson.Gson;

import com.squareup.otto.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BanneredActivity {

    /**
     * Set in onCreateOptionsMenu; the purchase listener hides the subscribe item through it, so it
     * expects the menu to exist by the time a purchase is reported.
     */
    public Menu optionsMenu;
    @BindView(R.id.fr_container)
    public FrameLayout frContainer;
    @BindView(R.id.fab_text)
    public TextView tvFabText;

    /**
     * Built in updateView as an l.a.a.a.d with this activity and the purchase listener; launchBill
     * casts it back to that type.
     */
    public l.a.a.a.c billingClient;
    /**
     * The subscribe menu action does nothing while this is null; when set, it is the single item
     * handed to launchBill.
     */
    public l_2 skuDetails;

    public k_2 purchasesUpdatedListener = new k_2() {
        @Override
        public void a(g billingResult, List<h_2> purchases) {

            // Acts only when the result's a field is zero and the list is non-null; any other
            // result leaves the flag and the menu unchanged.
            if (billingResult.a == 0 && purchases != null) {
                for (h_2 purchase : purchases) {
                    // Only purchases whose JSON productId equals this exact id are handled; others
                    // in the same list are skipped.
                    if (purchase.c.optString("productId").equals("com.lansara.morningstickers")) {
                        MainActivity.this.acknowledgePurchase(purchase);
                        SharedPreferences memory = getSharedPreferences("quizti", Activity.MODE_PRIVATE);

                        // commit writes synchronously, so a later onPrepareOptionsMenu already
                        // reads true and keeps the subscribe item hidden.
                        memory.edit().putBoolean("subscribed", true).commit();

                        optionsMenu.findItem(R.id.action_subscribe).setVisible(false);
                        adViewContainer.removeAllViews();

                    }
                }
            }
        }
    };

    /**
     * Called from initViews. It registers for EditorStore events, which onDestroy undoes, and
     * reads the cached remote content file. It parses the file with Gson, sorts the pack list by
     * its natural order and swaps a list fragment into fr_container. Any throwable, such as a
     * failed read or parse, is rethrown unchanged through sneakyThrow, so a missing or malformed
     * file makes initViews fail.
     */
    private void updateView() {
        try {
            EditorStore.getInstance().register(this);
            String result = FileHelper.readFile(getStickerApplication().getRemoteContentFile());

            MainSerializedJson stickerSerializedJson = new Gson().fromJson(result, MainSerializedJson.class);
            Collections.sort(stickerSerializedJson.mStickerPackSerilizeds);
            StickerListFragment stickerListFragment = new StickerListFragment(stickerSerializedJson.mStickerPackSerilizeds,true);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction.replace(R.id.fr_container, stickerListFragment);
            transaction.commit();
            if (purchasesUpdatedListener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }

            // The client must be assigned before startConnection, which calls a method on
            // billingClient.
            billingClient = new l.a.a.a.d(true, this, purchasesUpdatedListener);
            startConnection();
            MainActivity.this.getSupportActionBar().setTitle(getString(R.string.app_name));

        } catch (Throwable e) {
            throw sneakyThrow(e);
        }

    }

    // Rethrows any exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Hands a BillingConnectionListener holding this activity to the client; it depends on
     * updateView having assigned billingClient first.
     */
    private void startConnection() {
        billingClient.b(new BillingConnectionListener(this));
    }


    @Override
    public void initViews() {
        updateView();

    }

    /**
     * Runs each time the menu is about to show, so the subscribe item follows the stored flag.
     * When the flag was never written it defaults to false and the item is visible. The
     * action_facebook item is hidden every time.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu_) {
        SharedPreferences memory = getSharedPreferences("quizti", Activity.MODE_PRIVATE);

        boolean subscripted = memory.getBoolean("subscribed", false);
        if (subscripted) {
            menu_.findItem(R.id.action_subscribe).setVisible(false);
        } else {
            menu_.findItem(R.id.action_subscribe).setVisible(true);
        }
        menu_.findItem(R.id.action_facebook).setVisible(false);
        return super.onPrepareOptionsMenu(menu_);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean shouldShowBanner() {
        return false;
    }

    @Override
    public int getBannerAdUnitId() {
        return R.string.MainBanner;
    }

    /**
     * EditorStore events arrive here because updateView registers this activity; an EditorList
     * event hides the fab label and an EditorShape event shows it.
     */
    @Subscribe
    public void on(EditorStore.EditorList editor) {
        tvFabText.setVisibility(View.GONE);
    }

    @Subscribe
    public void on(EditorStore.EditorShape editor) {
        tvFabText.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so the purchase listener can hide the subscribe item later.
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in updateView.
        EditorStore.getInstance().unregister(this);
    }

    /**
     * Each item id is tested in its own if, and the method always returns the superclass result.
     * The subscribe branch runs only when skuDetails is non-null; otherwise that tap does nothing
     * here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_subscribe && skuDetails != null) {

            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogLayout = inflater.inflate(R.layout.dialog_subscribe, null);

            Button btnSubscribe = dialogLayout.findViewById(R.id.btn_subscribe);
            alertDialog.setView(dialogLayout);
            alertDialog.setCancelable(true);

            // show returns the dialog, which the button listener needs so it can dismiss it before
            // launching billing.
            final Dialog adDialog = alertDialog.show();

            btnSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adDialog.dismiss();
                    launchBill(skuDetails);
                }
            });
        }

        if (item.getItemId() == R.id.action_categories) {
            startActivity(new Intent(this, CategoryActivity.class));
        }
        if (item.getItemId() == R.id.action_my_packs) {
            startActivity(new Intent(this, MyEditorPacksActivity.class));
        }
        if (item.getItemId() == R.id.action_our_apps) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/search?q=pub:Sample Publisher&c=apps")));

        }
        if (item.getItemId() == R.id.action_rate) {
            // The market URI built from this app's package name opens its own store listing.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));

        }
        if (item.getItemId() == R.id.action_facebook) {
            try {
                this.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("fb://page/100000000000001")));
            } catch (Exception e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("fb://page/100000000000001")));
            }

        }
        if (item.getItemId() == R.id.action_terms) {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://publisher.example/privacy-policy.html"));
            startActivity(intent);

        }


        return super.onOptionsItemSelected(item);

    }

    /**
     * Wraps the single details object in a list and applies the list rules: the list is non-empty
     * and holds no null. With more than one item, every item must share the first one's b() and
     * c() values. With one item, as here, a null skuDetails throws IllegalArgumentException and
     * the multi-item checks are skipped.
     */
    private void launchBill(l_2 skuDetails) {
        ArrayList<l_2> skuDetailsList = new ArrayList<>();
        skuDetailsList.add(skuDetails);
        if (skuDetailsList.isEmpty()) {
            throw new IllegalArgumentException("SkuDetails must be provided.");
        }
        for (l_2 details : skuDetailsList) {
            if (details == null) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
        }
        if (skuDetailsList.size() > 1) {
            l_2 first = skuDetailsList.get(0);
            String type = first.b();
            for (l_2 details : skuDetailsList) {
                if (!type.equals(details.b())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
            String packageName = first.c();
            for (l_2 details : skuDetailsList) {
                if (!packageName.equals(details.c())) {
                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                }
            }
        }
        // Field a is true when the first item's c() is non-empty, and that alone makes
        // hasExtraParams true in requestBuyIntent. For example, a non-empty c() then requires
        // client.l_3, or the call fails with x.h. The other fields are cleared or zero, and g
        // holds the list.
        f flowParams = new f(null);
        flowParams.a = !skuDetailsList.get(0).c().isEmpty();
        flowParams.b = null;
        flowParams.e = null;
        flowParams.c = null;
        flowParams.d = null;
        flowParams.f = 0;
        flowParams.g = skuDetailsList;
        flowParams.h = false;

        // The cast relies on billingClient having been built as an l.a.a.a.d in updateView.
        g result = requestBuyIntent((l.a.a.a.d) billingClient, flowParams);
        int responseCode = result.a;
    }

    // Asks the billing service for a buy intent and starts it; failures are passed back to the client.
    private g requestBuyIntent(l.a.a.a.d client, f flowParams) {
        // The first failing guard returns, and notifyFailure also hands its result to client.d.
        if (!client.c()) {
            return notifyFailure(client, x.n);
        }
        ArrayList<l_2> skuDetailsList = new ArrayList<>();
        skuDetailsList.addAll(flowParams.g);
        l_2 firstSku = skuDetailsList.get(0);
        String skuType = firstSku.b();
        // Guards run in this order. Type "subs" requires client.i. A non-null replacement in
        // flowParams.c requires client.j. Any extra parameter requires client.l_3. More than one
        // item requires client.r. Each failure logs a message and returns its own x constant.
        if (skuType.equals("subs") && !client.i) {
            l.e.b.b.h.j.a.g("BillingClient", "Current client doesn't support subscriptions.");
            return notifyFailure(client, x.p);
        }
        boolean replacesSku = flowParams.c != null;
        if (replacesSku && !client.j) {
            l.e.b.b.h.j.a.g("BillingClient", "Current client doesn't support subscriptions update.");
            return notifyFailure(client, x.q);
        }
        boolean hasExtraParams = flowParams.h || flowParams.b != null || flowParams.e != null
                || flowParams.f != 0 || flowParams.a;
        if (hasExtraParams && !client.l_3) {
            l.e.b.b.h.j.a.g("BillingClient", "Current client doesn't support extra params for buy intent.");
            return notifyFailure(client, x.h);
        }
        if (skuDetailsList.size() > 1 && !client.r) {
            l.e.b.b.h.j.a.g("BillingClient", "Current client doesn't support multi-item purchases.");
            return notifyFailure(client, x.r);
        }
        // Joins the items' string forms for the log messages; two items give "A, B" with no
        // trailing separator.
        String skuNames = "";
        for (int index = 0; index < skuDetailsList.size(); index++) {
            skuNames = skuNames + skuDetailsList.get(index);
            if (index < skuDetailsList.size() - 1) {
                skuNames = skuNames + ", ";
            }
        }
        l.e.b.b.h.j.a.d("BillingClient", "Constructing buy intent for " + skuNames + ", item type: " + skuType);

        Callable callable;
        // With client.l_3 the request carries a Bundle built from the params and the client;
        // otherwise n0 is chosen when replacing and p_2 when not.
        if (client.l_3) {
            Bundle bundle = new Bundle();
            bundle.putString("playBillingLibraryVersion", client.b_3);
            int prorationMode = flowParams.f;
            // Keys are added only when set: a zero proration mode is left out, and
            // TextUtils.isEmpty skips both null and empty strings.
            if (prorationMode != 0) {
                bundle.putInt("prorationMode", prorationMode);
            }
            if (!TextUtils.isEmpty(flowParams.b)) {
                bundle.putString("accountId", flowParams.b);
            }
            if (!TextUtils.isEmpty(flowParams.e)) {
                bundle.putString("obfuscatedProfileId", flowParams.e);
            }
            if (flowParams.h) {
                bundle.putBoolean("vr", true);
            }
            if (!TextUtils.isEmpty(flowParams.c)) {
                bundle.putStringArrayList("skusToReplace",
                        new ArrayList<>(Arrays.asList(new String[]{flowParams.c})));
            }
            if (!TextUtils.isEmpty(flowParams.d)) {
                bundle.putString("oldSkuPurchaseToken", flowParams.d);
            }
            if (client.n && client.s) {
                bundle.putBoolean("enablePendingPurchases", true);
            }
            if (!firstSku.d().isEmpty()) {
                bundle.putString("skuDetailsToken", firstSku.d());
            }
            ArrayList<String> skuDetailsTokens = new ArrayList<>();
            ArrayList<String> offerIdTokens = new ArrayList<>();
            boolean hasOfferIdToken = false;
            // Each item's non-empty d() token is collected, and offer_id_token is read from the
            // JSON in its a field. A parse failure or a missing key leaves it empty, and optString
            // returns an empty string for a missing key. The offer list gets one entry per item,
            // empty or not, so its positions match the items.
            for (l_2 details : skuDetailsList) {
                if (!details.d().isEmpty()) {
                    skuDetailsTokens.add(details.d());
                }
                String offerIdToken = "";
                try {
                    offerIdToken = new JSONObject(details.a).optString("offer_id_token");
                } catch (JSONException e) {
                    // unreadable details keep an empty offer token
                }
                offerIdTokens.add(offerIdToken);
                hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
            }
            if (!skuDetailsTokens.isEmpty()) {
                bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
            }
            // Any non-empty offer token needs client.r; without it the call fails with x.i before
            // the list is added.
            if (hasOfferIdToken) {
                if (!client.r) {
                    return notifyFailure(client, x.i);
                }
                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
            }
            if (!TextUtils.isEmpty(firstSku.c())) {
                bundle.putString("skuPackageName", firstSku.c());
            }
            if (!TextUtils.isEmpty(client.u)) {
                bundle.putString("accountName", client.u);
            }
            // Items after the first go into additionalSkus through their a() values; for three
            // items the list has two entries.
            if (skuDetailsList.size() > 1) {
                ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                for (int index = 1; index < skuDetailsList.size(); index++) {
                    additionalSkus.add(skuDetailsList.get(index).a());
                }
                bundle.putStringArrayList("additionalSkus", additionalSkus);
            }
            // The proxy package comes from this activity's launching intent. Its version name is
            // looked up, and a fixed text is stored when the package is not installed.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("PROXY_PACKAGE"))) {
                String proxyPackage = getIntent().getStringExtra("PROXY_PACKAGE");
                bundle.putString("proxyPackage", proxyPackage);
                try {
                    bundle.putString("proxyPackageVersion",
                            client.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    bundle.putString("proxyPackageVersion", "package not found");
                }
            }
            // Picks 9 when client.n is set, else 7 when flowParams.h is true, else 6; with
            // launchBill's parameters h is false, so the result is 9 or 6.
            int apiVersion = client.n ? 9 : flowParams.h ? 7 : 6;
            callable = new o0(client, apiVersion, firstSku, skuType, flowParams, bundle);
        } else {
            callable = replacesSku ? new n0(client, flowParams, firstSku) : new p_2(client, firstSku, skuType);
        }

        // The callable is submitted with a 5000 ms limit, and get waits the same 5000 ms. A
        // timeout or cancellation returns x.o, and any other exception returns x.n.
        Future future = client.e(callable, 5000L, null);
        try {
            Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
            int buyResponseCode = l.e.b.b.h.j.a.a(buyIntentBundle, "BillingClient");
            String debugMessage = l.e.b.b.h.j.a.f(buyIntentBundle, "BillingClient");
            // A nonzero response builds a result with that code and the debug message. It reports
            // the result with a null list through client.d_3.b.a_4 and returns without starting
            // any activity.
            if (buyResponseCode != 0) {
                l.e.b.b.h.j.a.g("BillingClient", "Unable to buy item, Error response code: " + buyResponseCode);
                g.a resultBuilder = g.a();
                resultBuilder.a = buyResponseCode;
                resultBuilder.b = debugMessage;
                g result = resultBuilder.a();
                client.d_3.b.a_4.a(result, null);
                return result;
            }
            // On success the BUY_INTENT PendingIntent from the reply is forwarded to
            // ProxyBillingActivity, and x.m is returned.
            Intent intent = new Intent(this, ProxyBillingActivity.class);
            intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
            startActivity(intent);
        } catch (TimeoutException | CancellationException e) {
            l.e.b.b.h.j.a.g("BillingClient",
                    "Time out while launching billing flow: ; for sku: " + skuNames + "; try to reconnect");
            return notifyFailure(client, x.o);
        } catch (Exception e) {
            l.e.b.b.h.j.a.g("BillingClient",
                    "Exception while launching billing flow: ; for sku: " + skuNames + "; try to reconnect");
            return notifyFailure(client, x.n);
        }
        return x.m;
    }

    /**
     * Lets each guard report and return its result in one statement.
     */
    private g notifyFailure(l.a.a.a.d client, g result) {
        client.d(result);
        return result;
    }

    private void acknowledgePurchase(h_2 purchase) {
        // optBoolean defaults to true, so a purchase JSON without an acknowledged key is treated
        // as acknowledged and nothing is sent.
        if (!purchase.c.optBoolean("acknowledged", true)) {
            String purchaseToken = purchase.a();
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            // The token is set on the parameter object, and the AcknowledgeListener is given this
            // activity.
            l.a.a.a.a acknowledgePurchaseParams = new l.a.a.a.a(null);
            acknowledgePurchaseParams.a = purchaseToken;


            billingClient.a(acknowledgePurchaseParams, new AcknowledgeListener(MainActivity.this));
        }

    }

}
