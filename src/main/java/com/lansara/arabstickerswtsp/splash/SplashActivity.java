/*
 * Drives the splash screen: it starts fetching remote sticker content and a billing connection,
 * converts the downloaded catalogue into a local JSON file, and then routes the user onward.
 * loadContent shows the progress loader and enqueues an asynchronous timestamp request, while
 * requestContent, showConnectionError and processData are static helpers that take the activity as
 * an argument. Two flags, isConnected and isDataLoaded, gate routeDeepLink, which does nothing
 * until both are true. Once they are, it opens MainActivity plus whatever screen the launch
 * intent's "type" extra asks for. On a connection error the loader is hidden and the retry button
 * is shown so loading can be restarted.
 */
package com.lansara.arabstickerswtsp.splash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.lansara.arabstickerswtsp.StickerApplication;
import com.lansara.arabstickerswtsp.api.models.raw.Category;
import com.lansara.arabstickerswtsp.api.models.raw.MainModel;
import com.lansara.arabstickerswtsp.api.models.raw.StickerPackRaw;
import com.lansara.arabstickerswtsp.api.models.serilized.MainSerializedJson;
import com.lansara.arabstickerswtsp.api.models.serilized.StickerPackSerilized;
import com.lansara.arabstickerswtsp.api.models.serilized.StickerSerilized;
import com.lansara.arabstickerswtsp.editor.CreateEditorPackActivity;
import com.lansara.arabstickerswtsp.stickers.MainActivity;
import com.lansara.wastickerappsmorningevning.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

import i.x.FileHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import l.a.a.a.g;
import l.a.a.a.h_2;
import l.a.a.a.k_2;
import app.sticker.api.RequestManager;
import app.sticker.api.service.FileResource;
import app.sticker.ui.StickerHost;
import l.stickers.app.splash.BillingStateListener;
import l.stickers.app.splash.ContentDownloadListener;
import l.stickers.app.splash.TimestampListener;
import app.sticker.install.ServerUrlProvider;
import com.google.gson.Gson;

public class SplashActivity extends StickerHost {

    public static final String TAG = SplashActivity.class.getSimpleName();

    public String pendingTimestamp;

    /**
     * Both flags must be true before routeDeepLink does anything; showConnectionError resets this
     * one to false.
     */
    public boolean isConnected = false;
    public boolean isDataLoaded = false;


    /**
     * Passed to the billing client built in loadContent; update callbacks do nothing here.
     */
    public k_2 purchasesListener = new k_2() {
        @Override
        public void a(g billingResult, List<h_2> list) {
        }
    };

    public l.a.a.a.c billingClient;


    @BindView(R.id.pr_loader)
    public ProgressBar prLoader;
    @BindView(R.id.btn_retry)
    public MaterialButton btnRetry;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onSetup() {
        // Content loading starts before the topic subscription, and the subscription result is
        // only logged on success.
        loadContent();
        // subscribe to the "all" messaging topic
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        messaging.subscribeToTopic("all").addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                Log.i(TAG, "onSuccess: subscribed");
            }
        });
    }

    public void routeDeepLink() {
        // A call made before both flags are set is a no-op, so it has to be made again once the
        // last flag becomes true.
        if (isDataLoaded && isConnected) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            if (getIntent() != null && getIntent().getExtras() != null) {
                String value = getIntent().getExtras().getString("type");
                if (!TextUtils.isEmpty(value)) {
                    // Branches that need a second screen first start MainActivity so it sits
                    // beneath that screen; the shared startActivity below then opens the
                    // replacement intent.
                    switch (value) {
                        case "open_app":
                            break;
                        case "editor":
                            startActivity(intent);
                            intent = new Intent(SplashActivity.this, CreateEditorPackActivity.class);
                            // For example, editor_category_id "7" opens the editor with the int
                            // extra editor_category = 7; parseInt throws NumberFormatException if
                            // the value is missing or not numeric.
                            intent.putExtra("editor_category", Integer.parseInt(getIntent().getExtras().getString("editor_category_id")));
                            break;
                        case "link":
                            startActivity(intent);

                            intent = new
                                    Intent(Intent.ACTION_VIEW,
                                    Uri.parse(getIntent().getExtras().getString("link")));

                            break;
                        case "app":
                            startActivity(intent);
                            String value2 = getIntent().getExtras().getString("app");

                            // The store's market scheme is tried first; if no activity handles it,
                            // the same package id is opened as an https store page instead.
                            try {
                                startActivity(new
                                        Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + value2)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new
                                        Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + value2)));
                            }

                            // Returns early because both activities were already started in this
                            // branch, skipping the shared startActivity below.
                            finish();
                            return;
                        case "new_pack":

                            break;
                        default:

                            break;
                    }
                }
            }
            // For "open_app", "new_pack", an unknown type or no extras, intent still points at
            // MainActivity.
            startActivity(intent);
            finish();
        }
    }



    public final void loadContent() {
        // Resetting both views lets the retry button call this method again after
        // showConnectionError has swapped them.
        prLoader.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        // The request is asynchronous; its result goes to TimestampListener, which is given this
        // activity.
        RequestManager.createService(FileResource.class, this)
                .loadTimestamp(ServerUrlProvider.getBaseUrl(this) + "app-content.json-timestamp").enqueue(new TimestampListener(SplashActivity.this));
        if (purchasesListener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        // A new billing client is built on every call, so each retry replaces the previous
        // instance before starting its connection with BillingStateListener.
        billingClient = new l.a.a.a.d(true, this, purchasesListener);
        billingClient.b(new BillingStateListener(this));
    }

    /**
     * Enqueues the full content download from the same base URL as the timestamp and hands the
     * result to ContentDownloadListener.
     */
    public static void requestContent(SplashActivity activity) {
        RequestManager.createService(FileResource.class, activity)
                .loadContent(ServerUrlProvider.getBaseUrl(activity) + "app-content.json").enqueue(new ContentDownloadListener(activity));
    }

    public static void showConnectionError(SplashActivity activity) {
        Toast.makeText(activity,
                "\u064a\u0631\u062c\u064a \u0627\u0644\u062a\u062d\u0642\u0642 \u0645\u0646 \u0635\u062d\u0629 \u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0628\u0627\u0644\u0627\u0646\u062a\u0631\u0646\u062a",
                Toast.LENGTH_SHORT).show();
        // Clearing the flag keeps routeDeepLink from navigating until isConnected is set true
        // again.
        activity.isConnected = false;
        activity.btnRetry.setVisibility(View.VISIBLE);
        activity.prLoader.setVisibility(View.GONE);
    }

    // Converts the remote catalogue into the local sticker content file.
    public static void processData(SplashActivity activity, String response) {
        Log.i(TAG, "processData: " + response);
        // Only the categories list of the parsed MainModel is used; a category whose pack list is
        // null is skipped below.
        List<Category> categories = new Gson().fromJson(response, MainModel.class).mCategories;
        MainSerializedJson json = new MainSerializedJson();
        json.mIosAppStoreLink = "";
        // The store link is built from the running app's own package name, and the iOS link is
        // left empty.
        json.mAndroidPlayStoreLink = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        ArrayList<StickerPackSerilized> packs = new ArrayList<>();
        json.mStickerPackSerilizeds = packs;
        for (Category category : categories) {
            List<StickerPackRaw> rawPacks = category.mStickerPackRaw;
            if (rawPacks == null) {
                continue;
            }
            for (StickerPackRaw raw : rawPacks) {
                StickerPackSerilized pack = new StickerPackSerilized();
                pack.mAvoidCache = Boolean.FALSE;
                // For raw id 12, the identifier is "package-12" and the tray image is the base URL
                // plus "packages/package-12.png".
                pack.mIdentifier = "package-" + raw.mId;
                pack.mTrayImageFile = ServerUrlProvider.getBaseUrl(activity) + "packages/package-" + raw.mId + ".png";
                pack.mImageDataVersion = "1";
                pack.mLicenseAgreementWebsite = "";
                pack.mName = raw.mName;
                pack.mPrivacyPolicyWebsite = "";
                pack.mFeatured = raw.mFeatured;
                pack.mPublisher = "Sample Publisher";
                pack.mPublisherEmail = "publisher@mail.example";
                pack.mPublisherWebsite = "https://play.google.com/store/apps/developer?id=Sample+Studio";
                // A pack counts as animated when its animated-sticker id list is non-empty; each
                // sticker is marked animated only if its own id is in that list.
                pack.mAnimatedStickerPack = raw.mAnimatedStickers.size() > 0;
                ArrayList<StickerSerilized> stickers = new ArrayList<>();
                List<Integer> stickerIds = raw.mStickers;
                // packs without stickers are left out
                if (stickerIds == null) {
                    continue;
                }
                for (Integer stickerId : stickerIds) {
                    StickerSerilized sticker = new StickerSerilized();
                    // Every sticker gets the same two fixed emojis.
                    sticker.mEmojis = Arrays.asList(new String[]{"\ud83d\ude04", "\ud83d\ude00"});
                    sticker.mIsAnimatedSticker = raw.mAnimatedStickers.contains(stickerId);
                    // For pack 12 and sticker 5 this gives the base URL plus
                    // "package-12/sticker-5.webp"; tray images sit under "packages/", but sticker
                    // files do not.
                    sticker.mImageFile = ServerUrlProvider.getBaseUrl(activity) + "package-" + raw.mId + "/sticker-" + stickerId
                            + ".webp";
                    stickers.add(sticker);
                }
                pack.mStickers = stickers;
                packs.add(pack);
            }
        }
        // The serialized catalogue goes to content-remote.json in the application's stickers
        // directory; if createNewFile fails, the stack trace is printed and the write is still
        // attempted.
        String content = new Gson().toJson(json);
        Log.i(TAG, "processData: " + content);
        StickerApplication application = activity.getStickerApplication();
        File file = new File(application.getStickersDir(), "content-remote.json");
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileHelper.writeFile(content, file);
    }
}
