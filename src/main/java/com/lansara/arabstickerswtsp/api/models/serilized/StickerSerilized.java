/*
 * One sticker of contents.json: the image file the pack list loads as a preview, its emojis, and
 * whether it is animated.
 */
package com.lansara.arabstickerswtsp.api.models.serilized;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StickerSerilized {
    @SerializedName("image_file")
    public String mImageFile;
    @SerializedName("emojis")
    public List<String> mEmojis;
    @SerializedName("is_animated_sticker")
    public boolean mIsAnimatedSticker;
}
