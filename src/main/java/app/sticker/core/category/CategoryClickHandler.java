package app.sticker.core.category;

import com.lansara.arabstickerswtsp.category.CategoryActivity;
import com.lansara.arabstickerswtsp.category.CategoryAdapter;

/**
 * The category list's click listener; it keeps the activity the rows open their packs from.
 */
public class CategoryClickHandler implements CategoryAdapter.ItemClickListener {
    public final CategoryActivity activity;

    /**
     * The activity is stored as given, so this handler holds it for as long as the handler lives.
     */
    public CategoryClickHandler(CategoryActivity activity) {
        this.activity = activity;
    }
}
