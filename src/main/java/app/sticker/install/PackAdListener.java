/*
 * Load callback used when no rewarded ad was ready. Once the load succeeds it shows the
 * installer's rewarded ad. If the load fails it falls back to the application's interstitial ad,
 * or downloads the pack straight away, so an ad failure never stops the install.
 */
package app.sticker.install;

import android.util.Log;

import com.lansara.arabstickerswtsp.stickers.StickerListFragment;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class PackAdListener extends RewardedAdLoadCallback {

    public final PackInstaller installer;
    public final PackInstaller.DownloadListener listener;

    @Override
    public void onRewardedAdFailedToLoad(LoadAdError err) {
        Log.i(StickerListFragment.TAG, "addToWhatsapp: rw4");

        // The interstitial is stored on the installer so that PackRewardListener can reload it
        // once the ad is closed.
        installer.interstitialAd=installer.activity.getStickerApplication().interstitialAd;
        if (installer.interstitialAd.isLoaded()) {
            installer.interstitialAd.setAdListener(new PackRewardListener(this));
            installer.interstitialAd.show();
        } else {
            Log.i(StickerListFragment.TAG, "addToWhatsapp: rw5");

            // No ad of any kind is ready, so the download starts with no ad.
            installer.downloadPack(listener);
        }
    }

    @Override
    public void onRewardedAdLoaded() {
        // This reads the installer's rewardedAd field, which addToWhatsapp set to the instance
        // that was just loaded, and hands that same object to AdWatchCallback for its reload on
        // close.
        installer.rewardedAd.show(installer.activity, new AdWatchCallback(installer,installer.rewardedAd,listener));
    }

    public PackAdListener( PackInstaller installer,PackInstaller.DownloadListener listener) {
        this.installer = installer;
        this.listener = listener;
    }
}
