package com.lansara.arabstickerswtsp.stickers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lansara.arabstickerswtsp.api.models.raw.Slider;
import com.lansara.wastickerappsmorningevning.R;

import java.util.List;

import app.sticker.install.ServerUrlProvider;
import app.sticker.listener.SliderClickListener;

public class SliderAdapter extends RecyclerView.g <SliderAdapter.SliderViewHolder> {

    public final Context context;

    public List<Slider> sliders= null;

    @Override
    public void h(SliderViewHolder holder, int position) {

        Slider slider = sliders.get(position);

        l.b.a.b.d(holder.a_4.getContext())
                .l(ServerUrlProvider.getBaseUrl(context) + "sliders/slider-" +slider.mId + ".jpg")
                .y(holder.ivImage);

        holder.ivImage.setOnClickListener(new SliderClickListener(holder, slider));
    }

    public SliderAdapter(List<Slider> sliders,Context context) {
        this.sliders = sliders;
        this.context = context;
    }

    @Override
    public SliderViewHolder i(ViewGroup parent, int viewType){

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.slider_item, parent, false);
        ViewGroup.LayoutParams lp = view.getLayoutParams();

        lp.width = (int) (parent.getWidth() * 0.95);
        lp.height = lp.width / 2;

        view.setLayoutParams(lp);
        view.requestLayout();
        return new SliderViewHolder(view);
    }

    @Override
    public int c() {
        if (sliders == null)
            return 0;
        return sliders.size();
    }

    public class SliderViewHolder extends RecyclerView.d0 {

        @BindView(R.id.iv_image)
        public ImageView ivImage;

        public SliderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.b(this, itemView);
        }
    }
}
