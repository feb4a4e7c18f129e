/*
 * Binds CategoryActivity's RecyclerView by id after the base BanneredActivity_ViewBinding
 * constructor has run. It throws if R.id.rv_categories is missing from the layout or is not a
 * RecyclerView.
 */
package com.lansara.arabstickerswtsp.category;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lansara.arabstickerswtsp.base.BanneredActivity_ViewBinding;
import com.lansara.wastickerappsmorningevning.R;

import butterknife.internal.Utils;

public class CategoryActivity_ViewBinding extends BanneredActivity_ViewBinding {
    public CategoryActivity target;

    public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
        super(target, source);
        this.target = target;

        target.rvCategories = Utils.findRequiredViewAsType(source, R.id.rv_categories, "field 'rvCategories'", RecyclerView.class);
    }
}
