/*
 * Interstitial listener for the fallback path: when the ad is closed it starts the pack download
 * through the PackAdListener's installer and listener, then requests a new interstitial.
 */
package app.sticker.install;

import android.util.Log;

import com.lansara.arabstickerswtsp.stickers.StickerListFragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class PackRewardListener extends AdListener {

    public final PackAdListener adListener;

    @Override
    public void onAdClosed() {
        // Only closing is handled, and the download starts whatever happened during the ad.
        adListener.installer.downloadPack(adListener.listener);
        adListener.installer.interstitialAd.loadAd(new AdRequest.Builder().build());
        Log.i(StickerListFragment.TAG, "addToWhatsapp: rw6");

    }

    public PackRewardListener( PackAdListener adListener) {
        this.adListener = adListener;
    }
}
