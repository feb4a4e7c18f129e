package app.editor.pack;

import android.view.View;

import com.lansara.arabstickerswtsp.editor.CreateEditorPackActivity;

import l.e.b.b.a.c;

public class AdLoadCallback extends l.e.b.b.a.e0.d
{
    public final CreateEditorPackActivity activity;

    public AdLoadCallback(CreateEditorPackActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The ad holder is taken from the activity's ad manager, and if a() is false the pack is added
     * at once with no ad shown.
     */
    @Override
    public void a(l.e.b.b.a.m_2 ad)
    {
        activity.addToWhatsappButton.setVisibility(View.VISIBLE);
        activity.mProgressBar.setVisibility(View.GONE);
        activity.adHolder = activity.getStickerApplication().interstitialAd;
        if (activity.adHolder.a())
        {
            // Adding happens only from the listener's c() callback, so the pack is submitted after
            // the ad finishes, not while it shows.
            activity.adHolder.c(new c()
            {
                @Override
                public void c()
                {
                    // Requests a fresh ad before adding, so the holder has one ready for the next
                    // add.
                    activity.adHolder.b(new l.e.b.b.a.e.a().a());
                    activity.addToWhatsapp(CreateEditorPackActivity.packId, CreateEditorPackActivity.packId);
                }
            });

            activity.adHolder.f();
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
    public void b()
    {
        activity.addToWhatsappButton.setVisibility(View.VISIBLE);
        activity.mProgressBar.setVisibility(View.GONE);
        activity.showInterstitial(activity.primaryAd);
    }
}
