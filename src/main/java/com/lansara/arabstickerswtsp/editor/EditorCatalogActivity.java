/*
 * Reads the stored catalogue once in initViews and hands the filtered objects to
 * EditorObjectAdapter in a two-column grid.
 */
package com.lansara.arabstickerswtsp.editor;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lansara.arabstickerswtsp.api.models.editor.EditorObject;
import com.lansara.arabstickerswtsp.api.models.raw.MainModel;
import com.lansara.arabstickerswtsp.base.BanneredActivity;
import com.lansara.wastickerappsmorningevning.R;

import i.x.FileHelper;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

/**
 * Lists the catalogue's editor objects, only those of "editor_category" when it is given, and
 * closes once the editor saved a sticker.
 */
public class EditorCatalogActivity extends BanneredActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_editor_catalog;
    }

    @Override
    public int getBannerAdUnitId() {
        return R.string.CreateEditorBanner;
    }

    @Override
    public void initViews() {
        // A missing extra gives 0, and 0 keeps every object.
        int category = getIntent().getIntExtra("editor_category", 0);
        List<EditorObject> objects = new ArrayList<>();
        String catalogue = FileHelper.readFile(getStickerApplication().getAppJsonFile());
        // An empty file result leaves model null, and the grid then shows nothing.
        MainModel model = TextUtils.isEmpty(catalogue) ? null : new Gson().fromJson(catalogue, MainModel.class);
        if (model != null && model.mEditorObjects != null) {
            for (EditorObject object : model.mEditorObjects) {
                // For example, category 3 keeps only the objects whose mCategory is 3.
                if (category == 0 || object.mCategory == category) {
                    objects.add(object);
                }
            }
        }
        RecyclerView rvObjects = findViewById(R.id.rv_objects);
        rvObjects.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter keeps this filtered list as its data.
        rvObjects.setAdapter(new EditorObjectAdapter(objects, this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK closes the list, and EditorActivity sets that result
        // only after a successful save. Leaving the editor any other way keeps the list open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
