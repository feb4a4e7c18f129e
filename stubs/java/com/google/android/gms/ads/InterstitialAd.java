// Stand-in for an interstitial ad: loads fail (no fill) unless a test calls AdRequest.fillNextLoad().
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Loads synchronously and never calls the listener.
     */
    public void loadAd(AdRequest request) {
        loaded = AdRequest.takeFill();
        Log.i(TAG, loaded ? "Ad loaded: " + adUnitId : "Ad failed to load (no fill): " + adUnitId);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Displays nothing and only posts onAdClosed, where the SDK shows a full-screen ad.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            final AdListener l = listener;
            if (l != null) {
                handler.post(l::onAdClosed);
            }
        } else {
            Log.i(TAG, "The interstitial wasn't loaded yet.");
        }
    }
}
