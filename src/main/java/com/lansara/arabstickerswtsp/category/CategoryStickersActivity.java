/*
 * Shows the sticker packs of one category. readArgs parses the category passed as a JSON string
 * extra. initViews then matches that category's raw pack ids against the packs in the remote
 * content file, sorts the matches and shows them in a StickerListFragment. readArgs must run
 * before initViews, because both the title and the matching read category.
 */
package com.lansara.arabstickerswtsp.category;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;

import com.lansara.arabstickerswtsp.api.models.raw.Category;
import com.lansara.arabstickerswtsp.api.models.raw.StickerPackRaw;
import com.lansara.arabstickerswtsp.api.models.serilized.MainSerializedJson;
import com.lansara.arabstickerswtsp.api.models.serilized.StickerPackSerilized;
import com.lansara.arabstickerswtsp.base.BanneredActivity;
import com.lansara.arabstickerswtsp.stickers.StickerListFragment;
import com.lansara.wastickerappsmorningevning.R;

import i.x.FileHelper;

import java.util.ArrayList;
import java.util.Collections;

import com.google.gson.Gson;

public class CategoryStickersActivity extends BanneredActivity {
    public Category category;
    public MainSerializedJson mainSerialized;

    public static final String logTag = CategoryStickersActivity.class.getSimpleName();
    /**
     * Shared by readArgs and initViews for parsing, so it is created with the field rather than in
     * initViews.
     */
    public Gson json = new Gson();

    @Override
    public int getLayoutId() {
        return R.layout.activity_category_stickers;
    }

    @Override
    public void initViews() {
        getSupportActionBar().setTitle(category.mName);
        ArrayList<StickerPackSerilized> packs = new ArrayList<>();

        String packsStr = FileHelper.readFile(getStickerApplication().getRemoteContentFile());
        // An empty content file shows only the title, with no fragment.
        if (!TextUtils.isEmpty(packsStr)) {
            mainSerialized = json.fromJson(packsStr, MainSerializedJson.class);
            for (StickerPackRaw raw : category.mStickerPackRaw) {
                for (StickerPackSerilized serialized : mainSerialized.mStickerPackSerilizeds) {
                    // A raw id of 12 matches only a serialized pack whose identifier is exactly
                    // "package-12". Every serialized pack is checked for each raw entry, so a pack
                    // listed twice in the category is added twice.
                    String id = "package-" + raw.mId;

                    Log.d(logTag, "processData: " + id + " " + serialized.mIdentifier);
                    if (id.equals(serialized.mIdentifier)) {
                        packs.add(serialized);
                    }
                }
            }
            // The order comes from StickerPackSerilized's own comparison, not from the category's
            // list order.
            Collections.sort(packs);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fr_container, new StickerListFragment(packs, false));
            transaction.commit();
        }
    }

    @Override
    public void readArgs() {
        // The "category" extra holds a Category serialized as JSON with Gson.
        category = json.fromJson(getIntent().getExtras().getString("category"), Category.class);
    }

    @Override
    public int getBannerAdUnitId() {
        return R.string.CategoriesPacksBanner;
    }
}
