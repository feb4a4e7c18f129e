/*
 * Adapts a list of Category models to RecyclerView rows. onCreateViewHolder inflates category_row
 * and lets ButterKnife bind its image and text views. onBindViewHolder fills them with the
 * category name and an image URL built from the server base URL and the category id. Each bind
 * replaces the row's click listener with a CategoryRowClickListener for that holder and model.
 */
package com.lansara.arabstickerswtsp.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lansara.arabstickerswtsp.api.models.raw.Category;
import com.lansara.wastickerappsmorningevning.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import app.sticker.core.category.CategoryRowClickListener;
import app.sticker.install.ServerUrlProvider;

public class CategoryAdapter  extends RecyclerView.Adapter {
    public final Context context;
    public List<Category> items;
    public ItemClickListener listener;

    public CategoryAdapter(List<Category> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_row, parent, false);

        return new CategoryAdapter.CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        final Category model = items.get(position);
        viewHolder.tvText.setText(model.mName);
        // The parts are joined with no separator added. With mId 7 this loads getBaseUrl(context)
        // + "categories/category-7.png".
        viewHolder.ivImage.setImageURI(ServerUrlProvider.getBaseUrl(context) + "categories/category-" + model.mId + ".png");
        viewHolder.itemView.setOnClickListener(new CategoryRowClickListener(viewHolder, model));
    }

    /**
     * Empty marker type. CategoryActivity stores a CategoryClickHandler through it.
     */
    public interface ItemClickListener {
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        public SimpleDraweeView ivImage;
        @BindView(R.id.tv_text)
        public AppCompatTextView tvText;

        public CategoryViewHolder(View v) {
            super(v);
            // Binding in the constructor fills ivImage and tvText before onBindViewHolder uses
            // them.
            ButterKnife.bind(this, v);
        }
    }
}
