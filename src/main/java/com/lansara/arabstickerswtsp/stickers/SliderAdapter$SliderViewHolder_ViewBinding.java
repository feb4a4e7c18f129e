/*
 * Binds a slider row's iv_image into its view holder as a required ImageView; unbind does nothing,
 * so the field keeps its view.
 */
package com.lansara.arabstickerswtsp.stickers;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.lansara.wastickerappsmorningevning.R;

import butterknife.internal.Utils;

public class SliderAdapter$SliderViewHolder_ViewBinding implements Unbinder {
  public SliderAdapter$SliderViewHolder_ViewBinding(SliderAdapter.SliderViewHolder target,
      View source) {
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
