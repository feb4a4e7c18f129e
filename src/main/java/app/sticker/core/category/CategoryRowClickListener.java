/*
 * Each category row gets its own listener holding its view holder and category, and a tap starts
 * CategoryStickersActivity from that row's context.
 */
package app.sticker.core.category;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lansara.arabstickerswtsp.api.models.raw.Category;
import com.lansara.arabstickerswtsp.category.CategoryAdapter;
import com.lansara.arabstickerswtsp.category.CategoryStickersActivity;

import com.google.gson.Gson;

/**
 * Opens the tapped category's packs, passing the category as JSON under "category".
 */
public class CategoryRowClickListener implements View.OnClickListener {
    public final CategoryAdapter.CategoryViewHolder holder;
    public final Category category;

    public CategoryRowClickListener(CategoryAdapter.CategoryViewHolder holder, Category category) {
        this.holder = holder;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        // The row view supplies the context, so no activity reference has to be kept.
        Context context = holder.itemView.getContext();
        Intent intent = new Intent(context, CategoryStickersActivity.class);
        // The whole category goes through Gson, its raw packs included, so the next screen
        // receives it as a single JSON string.
        intent.putExtra("category", new Gson().toJson(category));
        context.startActivity(intent);
    }
}
