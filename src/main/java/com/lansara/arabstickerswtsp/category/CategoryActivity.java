/*
 * Shows the list of sticker categories. initViews reads the app JSON file with FileHelper, parses
 * it with Gson into a MainModel, and gives its category list to a CategoryAdapter shown in a
 * vertical RecyclerView. A CategoryClickHandler is stored on the adapter. initViews relies on
 * rvCategories having been bound by the view binding.
 */
package com.lansara.arabstickerswtsp.category;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lansara.arabstickerswtsp.api.models.raw.Category;
import com.lansara.arabstickerswtsp.api.models.raw.MainModel;
import com.lansara.arabstickerswtsp.base.BanneredActivity;
import com.lansara.wastickerappsmorningevning.R;

import i.x.FileHelper;

import java.util.List;

import com.google.gson.Gson;

import app.sticker.core.category.CategoryClickHandler;

public class CategoryActivity extends BanneredActivity {
    @BindView(R.id.rv_categories)
    public RecyclerView rvCategories;
    public List<Category> categories;

    public CategoryAdapter adapter;
    public MainModel mainModel;
    public Gson json;

    @Override
    public int getLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    public int getBannerAdUnitId() {
        return R.string.CategoriesBanner;
    }

    @Override
    public void initViews() {
        json = new Gson();
        String catgsStr = FileHelper.readFile(getStickerApplication().getAppJsonFile());
        // An empty file skips the list setup, so the RecyclerView has no adapter, but the title is
        // still set below.
        if (!TextUtils.isEmpty(catgsStr)) {
            mainModel = json.fromJson(catgsStr, MainModel.class);
            if (mainModel != null) {
                // JSON without a categories array leaves the list empty instead of failing.
                if (mainModel.mCategories != null) {
                    categories = mainModel.mCategories;
                    adapter = new CategoryAdapter(categories, this);
                    rvCategories.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                    rvCategories.setAdapter(adapter);
                    // onBindViewHolder does not read this field, because each row sets its own
                    // CategoryRowClickListener.
                    adapter.listener = new CategoryClickHandler(this);
                }
            }
        }
        getSupportActionBar().setTitle("الأقسام");
    }
}
