/*
 * Moves text between files and strings as UTF-8 and turns a catalogue JSON stream into StickerPack
 * objects. Neither file method reports failure to its caller: readFile maps every IOException to
 * an empty string, and writeFile only prints the stack trace. parseStickerPacks lets Gson fill a
 * MainSerializedJson and rejects a document without a pack list. It then copies each serialized
 * pack and its stickers field by field into new objects, keeping their order.
 */
package i.x;

import app.sticker.core.Sticker;
import app.sticker.core.StickerPack;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lansara.arabstickerswtsp.api.models.serilized.MainSerializedJson;
import com.lansara.arabstickerswtsp.api.models.serilized.StickerPackSerilized;
import com.lansara.arabstickerswtsp.api.models.serilized.StickerSerilized;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers: readFile reads a whole file ("" when it is missing or unreadable), writeFile writes
 * one, parseStickerPacks parses a contents.json stream into the packs the content providers serve.
 */
public final class FileHelper {
    public static String readFile(File file) {
        try {
            // Reads the whole file into memory and decodes it with the charset writeFile encodes
            // with, so a round trip keeps non-ASCII text such as emoji intact.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static void writeFile(String content, File file) {
        try {
            // With no open options, Files.write creates the file or truncates an existing one, so
            // the content replaces what was there; a missing parent directory raises an
            // IOException that ends in the catch below.
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // The caller is not told, so it carries on as if the write had happened.
            e.printStackTrace();
        }
    }

    // Throws IllegalStateException when the stream holds no contents.json.
    public static List<StickerPack> parseStickerPacks(InputStream stream) {
        MainSerializedJson json;
        try {
            // The stream is read but not closed here, so the caller keeps ownership of it; Gson
            // returns null rather than throwing when the input is empty, which the check below
            // catches.
            json = new Gson().fromJson(new InputStreamReader(stream, StandardCharsets.UTF_8), MainSerializedJson.class);
        } catch (JsonParseException e) {
            // Malformed JSON and empty input both surface as IllegalStateException, so callers
            // handle one exception type.
            throw new IllegalStateException(e);
        }
        // An empty packs array passes and yields an empty list; only a null document or an absent
        // array is rejected.
        if (json == null || json.mStickerPackSerilizeds == null) {
            throw new IllegalStateException("no sticker packs");
        }
        List<StickerPack> packs = new ArrayList<>();
        for (StickerPackSerilized source : json.mStickerPackSerilizeds) {
            StickerPack pack = new StickerPack();
            pack.identifier = source.mIdentifier;
            pack.name = source.mName;
            pack.publisher = source.mPublisher;
            pack.iconFileName = source.mTrayImageFile;
            pack.publisherEmail = source.mPublisherEmail;
            pack.publisherWebsite = source.mPublisherWebsite;
            pack.privacyPolicyWebsite = source.mPrivacyPolicyWebsite;
            pack.licenseAgreementWebsite = source.mLicenseAgreementWebsite;
            pack.imageDataVersion = source.mImageDataVersion;
            // Treats an absent (null) value as false without unboxing it.
            pack.willNotCacheStickers = Boolean.TRUE.equals(source.mAvoidCache);
            pack.animatedStickerPack = source.mAnimatedStickerPack;
            // The two store links come from the top level of the document, so every pack gets the
            // same values.
            pack.androidPlayStoreLink = json.mAndroidPlayStoreLink;
            pack.iosAppDownloadLink = json.mIosAppStoreLink;
            pack.stickers = new ArrayList<>();
            // Each serialized pack must carry a stickers array; the stickers keep their JSON
            // order.
            for (StickerSerilized sourceSticker : source.mStickers) {
                Sticker sticker = new Sticker();
                sticker.fileName = sourceSticker.mImageFile;
                sticker.emojis = sourceSticker.mEmojis;
                // Stored as an int flag: true becomes 1 and false becomes 0.
                sticker.animated = sourceSticker.mIsAnimatedSticker ? 1 : 0;
                pack.stickers.add(sticker);
            }
            packs.add(pack);
        }
        return packs;
    }
}
