package app.sticker.install;

import android.util.Log;

import com.lansara.arabstickerswtsp.stickers.StickerListFragment;

import l.e.b.b.a.m_2;

/**
 * Handles the result of the freshly requested ad from addToWhatsapp's last branch.
 */
public class PackAdListener extends l.e.b.b.a.e0.d {

    public final PackInstaller installer;
    public final PackInstaller.DownloadListener listener;

    @Override
    public void a(m_2 err) {
        Log.i(StickerListFragment.TAG, "addToWhatsapp: rw4");

        installer.rewardedAd=installer.activity.getStickerApplication().interstitialAd;
        if (installer.rewardedAd.a()) {
            installer.rewardedAd.c(new PackRewardListener(this));
            installer.rewardedAd.f();
        } else {
            Log.i(StickerListFragment.TAG, "addToWhatsapp: rw5");

            installer.downloadPack(listener);
        }
    }

    @Override
    public void b() {
        installer.interstitialAd.c(installer.activity, new AdWatchCallback(installer,installer.interstitialAd,listener));
    }

    public PackAdListener( PackInstaller installer,PackInstaller.DownloadListener listener) {
        this.installer = installer;
        this.listener = listener;
    }
}
