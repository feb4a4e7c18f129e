package app.editor.pack;

import android.view.View;

import com.lansara.arabstickerswtsp.editor.CreateEditorPackActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdLoadCallback extends RewardedAdLoadCallback
{
    public final CreateEditorPackActivity activity;

    public AdLoadCallback(CreateEditorPackActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The interstitial ad is taken from the application, and if isLoaded() is false the pack is added
     * at once with no ad shown.
     */
    @Override
    public void onRewardedAdFailedToLoad(LoadAdError error)
    {
        activity.addToWhatsappButton.setVisibility(View.VISIBLE);
        activity.mProgressBar.setVisibility(View.GONE);
        activity.interstitialAd = activity.getStickerApplication().interstitialAd;
        if (activity.interstitialAd.isLoaded())
        {
            // Adding happens only from the listener's onAdClosed callback, so the pack is submitted after
            // the ad finishes, not while it shows.
            activity.interstitialAd.setAdListener(new AdListener()
            {
                @Override
                public void onAdClosed()
                {
                    // Requests a fresh ad before adding, so the holder has one ready for the next
                    // add.
                    activity.interstitialAd.loadAd(new AdRequest.Builder().build());
                    activity.addToWhatsapp(CreateEditorPackActivity.packId, CreateEditorPackActivity.packId);
                }
            });

            activity.interstitialAd.show();
        }
        else
        {
            activity.addToWhatsapp(CreateEditorPackActivity.packId, CreateEditorPackActivity.packId);
        }
    }

    /**
     * Both paths restore the add button and hide the progress bar before anything else, so the
     * screen is never left stuck on loading.
     */
    @Override
    public void onRewardedAdLoaded()
    {
        activity.addToWhatsappButton.setVisibility(View.VISIBLE);
        activity.mProgressBar.setVisibility(View.GONE);
        activity.showRewardedAd(activity.primaryAd);
    }
}
