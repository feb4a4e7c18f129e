// Stand-in for a rewarded ad: loads fail (no fill) unless a test calls AdRequest.fillNextLoad().
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class RewardedAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        if (AdRequest.takeFill()) {
            loaded = true;
            handler.post(callback::onRewardedAdLoaded);
        } else {
            handler.post(() -> callback.onRewardedAdFailedToLoad(new LoadAdError(3, "No fill.")));
        }
    }

    /**
     * Displays nothing and ignores the activity, posting opened, a fixed reward of 1, then closed.
     */
    public void show(Activity activity, RewardedAdCallback callback) {
        if (loaded) {
            loaded = false;
            handler.post(callback::onRewardedAdOpened);
            handler.post(() -> callback.onUserEarnedReward(new RewardItem("reward", 1)));
            handler.post(callback::onRewardedAdClosed);
        } else {
            handler.post(() -> callback.onRewardedAdFailedToShow(new AdError(4, "The ad is not ready.")));
        }
    }
}
