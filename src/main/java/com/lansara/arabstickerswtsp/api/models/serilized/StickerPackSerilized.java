/*
 * Read from contents.json with Gson through the SerializedName keys. The two transient fields hold
 * runtime download state for the pack list rows.
 */
package com.lansara.arabstickerswtsp.api.models.serilized;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One pack of contents.json. Featured packs sort before the others; the download state is not
 * stored.
 */
public class StickerPackSerilized implements Comparable<StickerPackSerilized> {
    @SerializedName("identifier")
    public String mIdentifier;
    @SerializedName("name")
    public String mName;
    @SerializedName("publisher")
    public String mPublisher;
    @SerializedName("tray_image_file")
    public String mTrayImageFile;
    @SerializedName("image_data_version")
    public String mImageDataVersion;
    /**
     * This is a boxed Boolean, so a pack without "avoid_cache" parses to null rather than false.
     */
    @SerializedName("avoid_cache")
    public Boolean mAvoidCache;
    @SerializedName("publisher_email")
    public String mPublisherEmail;
    @SerializedName("publisher_website")
    public String mPublisherWebsite;
    @SerializedName("privacy_policy_website")
    public String mPrivacyPolicyWebsite;
    @SerializedName("license_agreement_website")
    public String mLicenseAgreementWebsite;
    @SerializedName("animated_sticker_pack")
    public boolean mAnimatedStickerPack;
    @SerializedName("featured")
    public boolean mFeatured;
    @SerializedName("stickers")
    public List<StickerSerilized> mStickers;

    /**
     * Gson skips transient fields, so a freshly parsed pack starts with isDownloading false and
     * mProgress 0.
     */
    public transient boolean isDownloading;
    public transient int mProgress;

    @Override
    public int compareTo(StickerPackSerilized other) {
        // The arguments are swapped so that true comes first. A featured pack compared with a
        // plain one gives compare(false, true) = -1, so it sorts earlier. Equal flags give 0, and
        // a stable sort keeps such packs in their given order.
        return Boolean.compare(other.mFeatured, mFeatured);
    }
}
