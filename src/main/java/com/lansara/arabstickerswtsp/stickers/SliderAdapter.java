/*
 * RecyclerView adapter for slider images. Each row is sized at 95% of the parent's width with half
 * that height. It loads an image through Glide from a URL built from the server base URL and the
 * slider's id. The image gets a SliderClickListener for that holder and slider, and a null list
 * shows no rows.
 */
package com.lansara.arabstickerswtsp.stickers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.lansara.arabstickerswtsp.api.models.raw.Slider;
import com.lansara.wastickerappsmorningevning.R;

import java.util.List;

import app.sticker.install.ServerUrlProvider;
import app.sticker.listener.SliderClickListener;

public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SliderViewHolder> {

    /**
     * Needed to build the server base URL for each image.
     */
    public final Context context;

    public List<Slider> sliders= null;

    @Override
    public void onBindViewHolder(SliderViewHolder holder, int position) {

        Slider slider = sliders.get(position);

        // For a slider with id 7 the URL is the base URL followed by "sliders/slider-7.jpg".
        Glide.with(holder.itemView.getContext())
                .load(ServerUrlProvider.getBaseUrl(context) + "sliders/slider-" +slider.mId + ".jpg")
                .into(holder.ivImage);

        // A new listener is set on every bind, so a recycled holder points at its current slider
        // rather than the previous one.
        holder.ivImage.setOnClickListener(new SliderClickListener(holder, slider));
    }

    public SliderAdapter(List<Slider> sliders,Context context) {
        this.sliders = sliders;
        this.context = context;
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent, int viewType){

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.slider_item, parent, false);
        ViewGroup.LayoutParams lp = view.getLayoutParams();

        // Integer truncation applies: a parent 1000 px wide gives width 950 and height 475. A
        // parent that has not been laid out yet has width 0, so the row gets zero size.
        lp.width = (int) (parent.getWidth() * 0.95);
        lp.height = lp.width / 2;

        view.setLayoutParams(lp);
        view.requestLayout();
        return new SliderViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder never indexes into null.
        if (sliders == null)
            return 0;
        return sliders.size();
    }

    /**
     * An inner class; ButterKnife.bind fills ivImage from the row view through the generated
     * binding.
     */
    public class SliderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_image)
        public ImageView ivImage;

        public SliderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
