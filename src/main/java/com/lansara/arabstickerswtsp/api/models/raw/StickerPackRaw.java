/*
 * A pack as the raw catalogue lists it inside a category, with a featured flag and its stickers
 * given as lists of integers.
 */
package com.lansara.arabstickerswtsp.api.models.raw;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StickerPackRaw {
    @SerializedName("id")
    public int mId;
    @SerializedName("name")
    public String mName;
    @SerializedName("featured")
    public boolean mFeatured;
    @SerializedName("stickers")
    public List<Integer> mStickers;
    @SerializedName("animated_stickers")
    public List<Integer> mAnimatedStickers;
}
