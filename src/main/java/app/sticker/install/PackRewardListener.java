package app.sticker.install;

import android.util.Log;

import com.lansara.arabstickerswtsp.stickers.StickerListFragment;

import l.e.b.b.a.e;

public class PackRewardListener extends l.e.b.b.a.c {

    public final PackAdListener adListener;

    @Override
    public void c() {
        adListener.installer.downloadPack(adListener.listener);
        adListener.installer.rewardedAd.b(new e.a().a());
        Log.i(StickerListFragment.TAG, "addToWhatsapp: rw6");

    }

    public PackRewardListener( PackAdListener adListener) {
        this.adListener = adListener;
    }
}
