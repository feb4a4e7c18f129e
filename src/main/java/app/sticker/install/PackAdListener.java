package app.sticker.install;

import android.util.Log;

import com.lansara.arabstickerswtsp.stickers.StickerListFragment;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Handles the result of the freshly requested ad from addToWhatsapp's last branch.
 */
public class PackAdListener extends RewardedAdLoadCallback {

    public final PackInstaller installer;
    public final PackInstaller.DownloadListener listener;

    @Override
    public void onRewardedAdFailedToLoad(LoadAdError err) {
        Log.i(StickerListFragment.TAG, "addToWhatsapp: rw4");

        installer.rewardedAd=installer.activity.getStickerApplication().interstitialAd;
        if (installer.rewardedAd.isLoaded()) {
            installer.rewardedAd.setAdListener(new PackRewardListener(this));
            installer.rewardedAd.show();
        } else {
            Log.i(StickerListFragment.TAG, "addToWhatsapp: rw5");

            installer.downloadPack(listener);
        }
    }

    @Override
    public void onRewardedAdLoaded() {
        installer.interstitialAd.show(installer.activity, new AdWatchCallback(installer,installer.interstitialAd,listener));
    }

    public PackAdListener( PackInstaller installer,PackInstaller.DownloadListener listener) {
        this.installer = installer;
        this.listener = listener;
    }
}
