package com.lansara.arabstickerswtsp.api.models.editor;

import com.google.gson.annotations.SerializedName;

/**
 * A catalogue image with a text laid over it. Width and height are in a 512-unit space and
 * orientation is t, b, l or r.
 */
public class EditorObject {
    /**
     * mId also names the image at editor/object-<id>.png on the content server.
     */
    @SerializedName("id")
    public int mId;
    /**
     * Matched against the catalog's "editor_category" extra, where 0 means no filter.
     */
    @SerializedName("category")
    public int mCategory;
    @SerializedName("text")
    public String mText;
    @SerializedName("color")
    public String mColor;
    @SerializedName("orientation")
    public String mOrientation;
    @SerializedName("width")
    public int mWidth;
    @SerializedName("height")
    public int mHeight;

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
