package com.lansara.arabstickerswtsp.api.models.serilized;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The contents.json format the content providers serve: store links and the sticker packs.
 */
public class MainSerializedJson {
    @SerializedName("android_play_store_link")
    public String mAndroidPlayStoreLink;
    @SerializedName("ios_app_store_link")
    public String mIosAppStoreLink;
    /**
     * A missing sticker_packs key leaves this list null rather than empty.
     */
    @SerializedName("sticker_packs")
    public List<StickerPackSerilized> mStickerPackSerilizeds;
}
