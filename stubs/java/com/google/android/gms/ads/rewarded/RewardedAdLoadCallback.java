// Stand-in for the rewarded ad load callback.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onRewardedAdFailedToLoad(LoadAdError error) {
    }

    public void onRewardedAdLoaded() {
    }
}
