/*
 * Prepares app-wide state at startup: it initializes Fresco, creates the download, stickers and
 * editor folders under the app's files directory, then initializes mobile ads and requests one
 * interstitial and two rewarded ads. The getters build File paths under those same folders without
 * creating or checking them, so callers depend on onCreate having made the parent directories
 * first. reloadRewardedAd1 lets callers swap in a new rewarded ad object.
 */
package com.lansara.arabstickerswtsp;

import android.app.Application;
import android.util.Log;

import com.lansara.wastickerappsmorningevning.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.File;

public class StickerApplication extends Application {
    public static final String TAG = StickerApplication.class.getSimpleName();

    public InterstitialAd interstitialAd;
    /**
     * Both rewarded ads share rewardedAdCallback, whose methods are empty, so load success or
     * failure is not recorded anywhere in this class.
     */
    public RewardedAd rewardedAd1, rewardedAd2;
    public RewardedAdLoadCallback rewardedAdCallback;

    @Override
    public void onCreate() {
        super.onCreate();

        Fresco.initialize(this);


        // Create root directories
        File downloadDir = new File(getFilesDir(), "download");

        // mkdir creates one level only and returns false when the folder already exists; that
        // result is ignored, so repeated launches leave existing folders alone.
        downloadDir.mkdir();
        File stickersRoot = new File(getFilesDir(), "stickers");
        stickersRoot.mkdir();


        Log.i(TAG, "createDirs: " + stickersRoot.getAbsolutePath());

        // Going through getEditorDir keeps the created folder and the paths returned by the
        // getters below identical.
        File editorDir = getEditorDir();
        editorDir.mkdir();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.MainInterstital));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        rewardedAd1 = new RewardedAd(this, getString(R.string.rewardedVideo1));
        rewardedAd2 = new RewardedAd(this, getString(R.string.rewardedVideo2));

        rewardedAdCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
            }
        };

        rewardedAd1.loadAd(new AdRequest.Builder().build(), rewardedAdCallback);
        rewardedAd2.loadAd(new AdRequest.Builder().build(), rewardedAdCallback);

    }

    public File getEditorDir() {
        return new File(getFilesDir(), "editor");
    }

    /**
     * Resolves to editor/contents.json, the same file the content provider parses for its sticker
     * packs.
     */
    public File getContentsFile() {
        return new File(getEditorDir(), "contents.json");
    }

    public File getNativeContentsFile() {

        return new File(getEditorDir(), "contents-native.json");
    }

    public File getStickersDir() {
        return new File(getFilesDir(), "stickers");
    }

    public File getStickersContentsFile() {

        return new File(getStickersDir(), "contents.json");
    }

    public File getRemoteContentFile() {
        return new File(getStickersDir(), "content-remote.json");
    }

    public File getAppJsonFile() {
        return new File(new File(getFilesDir(), "download"), "app-json.json");
    }

    /**
     * With flag true, rewardedAd1 is replaced by a new instance for the same unit id that this
     * method does not load; with false the existing instance is returned unchanged.
     */
    public RewardedAd reloadRewardedAd1(boolean flag) {
        if (flag) {
            rewardedAd1 = new RewardedAd(this, getString(R.string.rewardedVideo1));
            return rewardedAd1;
        } else
            return rewardedAd1;


    }
}
