package com.lansara.arabstickerswtsp.base;

import android.content.Context;
import android.widget.FrameLayout;

import app.sticker.ui.StickerHost;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * A screen with a banner ad under its content. getBannerAdUnitId names the banner's ad unit;
 * subscribers and screens whose shouldShowBanner is false get no banner.
 */
public abstract class BanneredActivity extends StickerHost {
    public FrameLayout adViewContainer;

    public abstract int getLayoutId();

    public abstract int getBannerAdUnitId();

    public abstract void initViews();

    /**
     * Runs before initViews, so the views can use whatever it reads.
     */
    public void readArgs() {
    }

    public boolean shouldShowBanner() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return getLayoutId();
    }

    @Override
    public void onSetup() {
        readArgs();
        initViews();
        // The "subscribed" flag lives in the "quizti" preferences. A missing key counts as not
        // subscribed.
        if (shouldShowBanner() && !getSharedPreferences("quizti", Context.MODE_PRIVATE).getBoolean("subscribed", false)) {
            AdView adView = new AdView(this);
            // getBannerAdUnitId returns a string resource id, resolved here to the ad unit text.
            adView.setAdUnitId(getString(getBannerAdUnitId()));
            // adViewContainer is bound before onSetup runs, so it is already set here.
            adViewContainer.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }
}
