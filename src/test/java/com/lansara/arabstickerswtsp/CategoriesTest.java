/*
 * Tests the categories screen and a category's pack screen, reached from the main screen's menu or
 * by building the activity from an intent. The helper openCategories launches the app and follows
 * the menu click, and texts waits for rows and reads one TextView from each. The later tests
 * overwrite catalogue files after launch to check the empty cases.
 */
package com.lansara.arabstickerswtsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansara.arabstickerswtsp.api.models.raw.Category;
import com.lansara.arabstickerswtsp.category.CategoryActivity;
import com.lansara.arabstickerswtsp.category.CategoryStickersActivity;
import com.lansara.arabstickerswtsp.stickers.MainActivity;
import com.lansara.wastickerappsmorningevning.R;

import i.x.FileHelper;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    /**
     * Each call launches the app anew and returns the activity that the menu item started.
     */
    private static CategoryActivity openCategories() throws Exception {
        MainActivity main = TestSupport.launchApp();
        shadowOf(main).clickMenuItem(R.id.action_categories);
        return TestSupport.follow(main, CategoryActivity.class);
    }

    private static List<String> texts(RecyclerView list, int id) {
        // Reads only laid-out children, so a long list yields the visible rows, not the whole
        // adapter.
        TestSupport.waitUntil(() -> list.getChildCount() > 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The menu's categories screen lists the catalogue's categories under its title. */
    @Test
    public void menuListsCatalogueCategories() throws Exception {
        CategoryActivity categories = openCategories();
        // The same fixed title is expected in the empty-catalogue test below.
        assertEquals("الأقسام", categories.getSupportActionBar().getTitle());
        assertEquals(List.of("Good Morning", "Good Evening"), texts(categories.rvCategories, R.id.tv_text));
    }

    /** A category row opens that category's packs, featured first, each with its add button. */
    @Test
    public void categoryRowOpensItsPacks() throws Exception {
        CategoryActivity categories = openCategories();
        // Called for its wait, so row 0 exists before it is clicked.
        texts(categories.rvCategories, R.id.tv_text);
        categories.rvCategories.getChildAt(0).performClick();
        CategoryStickersActivity packsScreen = TestSupport.follow(categories, CategoryStickersActivity.class);
        // The category travels as a JSON string extra; decoding it shows that the first row is id
        // 1.
        Category category = new Gson().fromJson(packsScreen.getIntent().getStringExtra("category"), Category.class);
        assertEquals(1, category.mId);
        assertEquals("Good Morning", packsScreen.getSupportActionBar().getTitle());
        RecyclerView packs = packsScreen.findViewById(R.id.rv_packs);
        assertEquals(List.of("Morning Coffee", "Morning Sun"), texts(packs, R.id.sticker_pack_title));
        // The adapter holds just the two packs of this category, not the main screen's three.
        assertEquals(2, packs.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            assertEquals(View.VISIBLE, packs.getChildAt(i).findViewById(R.id.add_button_on_list).getVisibility());
        }
        // Sliders are hidden here, unlike on the main screen.
        assertEquals(View.GONE, packsScreen.findViewById(R.id.rv_sliders).getVisibility());
    }

    /** An empty or category-less catalogue leaves the category list empty without a crash. */
    @Test
    public void emptyCatalogueLeavesListEmpty() throws Exception {
        MainActivity main = TestSupport.launchApp();
        // The empty string and an object without categories are each written over the app JSON
        // file before the screen is opened again.
        for (String catalogue : new String[] {"", "{}"}) {
            FileHelper.writeFile(catalogue, main.getStickerApplication().getAppJsonFile());
            shadowOf(main).clickMenuItem(R.id.action_categories);
            CategoryActivity categories = TestSupport.follow(main, CategoryActivity.class);
            // No adapter is set at all, not an empty one.
            assertNull(categories.rvCategories.getAdapter());
            assertEquals(0, categories.rvCategories.getChildCount());
            assertEquals("الأقسام", categories.getSupportActionBar().getTitle());
        }
    }

    /** Without a converted catalogue a category's screen is titled but lists no packs. */
    @Test
    public void categoryWithoutConvertedCatalogueListsNothing() throws Exception {
        MainActivity main = TestSupport.launchApp();
        // Blanks the remote content file, which is a different file from the app JSON file used
        // above.
        FileHelper.writeFile("", main.getStickerApplication().getRemoteContentFile());
        // The extra uses the same JSON form that a category row passes, here with id 2.
        Intent intent = new Intent(main, CategoryStickersActivity.class).putExtra("category", "{\"id\":2,\"name\":\"Good Evening\"}");
        CategoryStickersActivity screen = Robolectric.buildActivity(CategoryStickersActivity.class, intent).setup().get();
        assertEquals("Good Evening", screen.getSupportActionBar().getTitle());
        // The list view is missing from the hierarchy altogether, so findViewById returns null.
        assertNull(screen.findViewById(R.id.rv_packs));
    }
}
