/*
 * Lets a pack install continue or fail based on how a shown rewarded ad ends. onUserEarnedReward
 * sets isCompleted, and onRewardedAdClosed reads that flag together with the installer's shared
 * rewardEarned flag to decide between PackInstaller.downloadPack and failing the install. Every
 * close also reloads the same ad object so it can be shown again later.
 */
package app.sticker.install;

import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Downloads when the ad is dismissed after a reward was granted or fails to show; closing early fails the
 * install.
 */
public class AdWatchCallback extends RewardedAdCallback {
    /**
     * isCompleted belongs to this one callback and is set only by onUserEarnedReward; the check on
     * close depends on the reward callback having run before the ad was closed.
     */
    public final PackInstaller installer; public final RewardedAd ad; public final PackInstaller.DownloadListener callback; public boolean isCompleted = false;

       public AdWatchCallback( PackInstaller packInstaller,RewardedAd ad, PackInstaller.DownloadListener callback) { this.installer=packInstaller; this.ad = ad; this.callback = callback; }
    @Override
    public void onRewardedAdClosed() {
        // The reload happens on every close, whatever the outcome, and its load callbacks do
        // nothing, so a load failure here goes unnoticed.
        ad.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdFailedToLoad(LoadAdError err) {}
            @Override
            public void onRewardedAdLoaded() {}
        });
        // Either flag is enough to proceed: this callback's own reward, or the rewardEarned flag
        // shared on the installer. Clearing isDownloading undoes the flag that addToWhatsapp set
        // before the ad was shown.
        if (!isCompleted&&!installer.rewardEarned) {
            installer.pack.isDownloading = false;
            callback.onError();
            Toast.makeText(installer.activity, "يرجى مشاهدة الفيديو كاملا", Toast.LENGTH_SHORT).show();
        } else installer.downloadPack(callback);
    }

    @Override
    public void onRewardedAdFailedToShow(AdError err) {
        // A failure to show does not block the install, so the pack downloads with no reward.
        installer.downloadPack(callback);
    }

    @Override
    public void onRewardedAdOpened() {
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        isCompleted = true;
    }
}
