package com.lansara.arabstickerswtsp.editor;

import com.lansara.arabstickerswtsp.base.BanneredActivity;
import com.lansara.wastickerappsmorningevning.R;

/**
 * Hosts the saved editor packs; it shares the category packs screen's layout, a fragment
 * container over the banner.
 */
public class MyEditorPacksActivity extends BanneredActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_category_stickers;
    }

    @Override
    public int getBannerAdUnitId() {
        return R.string.CreateEditorBanner;
    }

    @Override
    public void initViews() {
        // Needs a theme with an action bar, because getSupportActionBar returns null otherwise.
        getSupportActionBar().setTitle("حزمي");
        // replace rather than add, so a second call does not stack fragments in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fr_container, new MyEditorPacksFragment()).commit();
    }
}
