/*
 * One listener is made per slider row, and a tap hands the slider's link to whichever app handles
 * ACTION_VIEW for it.
 */
package app.sticker.listener;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.lansara.arabstickerswtsp.api.models.raw.Slider;
import com.lansara.arabstickerswtsp.stickers.SliderAdapter;

/**
 * Opens the slider's link.
 */
public class SliderClickListener implements View.OnClickListener {
    public final SliderAdapter.SliderViewHolder holder;
    public final Slider slider;

    public SliderClickListener(SliderAdapter.SliderViewHolder holder, Slider slider) {
        this.holder = holder;
        this.slider = slider;
    }

    @Override
    public void onClick(View v) {
        // A null or empty link makes the tap do nothing.
        if (!TextUtils.isEmpty(slider.mLink)) {
            v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(slider.mLink)));
        }
    }
}
