/*
 * A catalogue category as parsed from app-content.json, with its id, its name and the raw packs it
 * groups.
 */
package com.lansara.arabstickerswtsp.api.models.raw;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {
    @SerializedName("id")
    public int mId;
    @SerializedName("name")
    public String mName;
    @SerializedName("packs")
    public List<StickerPackRaw> mStickerPackRaw;
}
