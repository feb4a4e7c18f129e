/*
 * Plain data holder with public fields and no behaviour, filled in by other code. Each entry of
 * stickers carries its own file name, emojis and animated flag.
 */
package app.sticker.core;

import java.util.List;

/**
 * A sticker pack as the content providers describe it to WhatsApp.
 */
public class StickerPack {
    public String identifier;
    public String name;
    public String publisher;
    public String iconFileName;
    public String publisherEmail;
    public String publisherWebsite;
    public String privacyPolicyWebsite;
    public String licenseAgreementWebsite;
    public String imageDataVersion;
    /**
     * Until set, both booleans are false and every reference field is null, as Java defaults them.
     */
    public boolean willNotCacheStickers;
    public boolean animatedStickerPack;
    public String androidPlayStoreLink;
    public String iosAppDownloadLink;
    public List<Sticker> stickers;
}
