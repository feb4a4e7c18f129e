package com.lansara.arabstickerswtsp.api.models.raw;

import com.google.gson.annotations.SerializedName;
import com.lansara.arabstickerswtsp.api.models.editor.EditorObject;

import java.util.List;

/**
 * The server's raw catalogue (app-content.json): categories with their packs, the sliders and the
 * editor objects.
 */
public class MainModel {
    /**
     * A list missing from the JSON stays null, so readers check before iterating.
     */
    @SerializedName("categories")
    public List<Category> mCategories;
    @SerializedName("sliders")
    public List<Slider> mSliders;
    @SerializedName("editor_objects")
    public List<EditorObject> mEditorObjects;
}
