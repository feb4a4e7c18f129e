/*
 * Looks up a category row's image and text views by id and stores them on the CategoryViewHolder.
 * A missing view or a view of the wrong type throws, and the message names the field.
 */
package com.lansara.arabstickerswtsp.category;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.lansara.wastickerappsmorningevning.R;
import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

public class CategoryAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
    public CategoryAdapter$CategoryViewHolder_ViewBinding(CategoryAdapter.CategoryViewHolder target, View source) {
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", SimpleDraweeView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", AppCompatTextView.class);
    }

    /**
     * Nothing is cleared here, so the holder keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
