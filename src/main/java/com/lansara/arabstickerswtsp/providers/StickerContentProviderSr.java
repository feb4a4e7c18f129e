/*
 * Serves sticker pack data to other apps through a content provider: pack metadata and per-pack
 * sticker lists as cursors, and the image files themselves as file descriptors. Every answer comes
 * from one list of packs parsed from stickers/contents.json in the app's files directory.
 * getStickerPacks reads that list lazily and reads it again when the static cacheState flag is 1.
 * onCreate fills the shared static UriMatcher, and query, getType and openAssetFile switch on its
 * integer codes. Image URIs match only for files registered in the matcher, and an image is read
 * from stickers/<identifier>/ only if the current pack list names it.
 */
package com.lansara.arabstickerswtsp.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import app.sticker.core.Sticker;
import app.sticker.core.StickerPack;

import i.x.FileHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class StickerContentProviderSr extends ContentProvider {
    public static final String TAG = StickerContentProviderSr.class.getSimpleName();
    /**
     * Static, so it is shared by every instance; URIs never added to it match as
     * UriMatcher.NO_MATCH and reach the default branches below.
     */
    public static final UriMatcher uriMatcher;
    /**
     * Null until the first getStickerPacks call; after that readContentsFile leaves it non-null
     * even when the read fails.
     */
    public List<StickerPack> stickerPacks;

    /**
     * 0 means the cached list is current; setting it to 1 makes the next getStickerPacks call read
     * contents.json again and reset the flag to 0. Being static, one write affects every instance.
     */
    public static int cacheState = 0;

    /**
     * First path segment of the sticker-list URIs (code 3); image URIs use "stickers_asset"
     * instead.
     */
    private static final String STICKERS_ASSET = "stickers";


    /**
     * Whenever a content provider is created one should match URIs to different integer values,
     * that are later acquired in the "query" method to decide what kind of Cursor to return
     */
    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    }

    /**
     * Expects exactly three path segments; for example stickers_asset/pack1/01.webp gives
     * identifier pack1 and file name 01.webp. Other shapes and empty segments throw
     * IllegalArgumentException.
     */
    AssetFileDescriptor getImageAsset(Uri uri) throws IllegalArgumentException {
        final AssetManager am = Objects.requireNonNull(getContext()).getAssets();
        final List<String> pathSegments = uri.getPathSegments();
        if (pathSegments.size() != 3) {
            throw new IllegalArgumentException("path segments should be 3, uri is: " + uri);
        }
        String fileName = pathSegments.get(pathSegments.size() - 1);
        final String identifier = pathSegments.get(pathSegments.size() - 2);
        if (TextUtils.isEmpty(identifier)) {
            throw new IllegalArgumentException("identifier is empty, uri: " + uri);
        }
        if (TextUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException("file name is empty, uri: " + uri);
        }

        //making sure the file that is trying to be fetched is in the list of stickers.
        for (StickerPack stickerPack : getStickerPacks()) {
            if (identifier.equals(stickerPack.identifier)) {
                // The pack icon is checked before the stickers. If no pack with this identifier
                // lists the file name, the loop ends and the method returns null.
                if (fileName.equals(stickerPack.iconFileName)) {
                    Log.i(TAG, "getImageAsset: 1");
                    return fetchFile(fileName, identifier);
                } else {
                    for (Sticker sticker : stickerPack.stickers) {
                        Log.i(TAG, "getImageAsset: 2");
                        if (fileName.equals(sticker.fileName)) {
                            return fetchFile(fileName, identifier);
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) {
        Log.i(TAG, "openAssetFile: " + uri);
        final int matchCode = uriMatcher.match(uri);
        Log.i(TAG, "openAssetFile: 1" + matchCode);
        // Only the image codes 4 (stickers) and 5 (icons) open a file, and the mode argument is
        // ignored because fetchFile always opens read-only. Any other URI gives null.
        if (matchCode == 4 || matchCode == 5) {
            Log.i(TAG, "openAssetFile: 2");
            return getImageAsset(uri);
        } else {
            return null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }


    @Override
    public String getType(Uri uri) {
        Log.i(TAG, "getType: ");
        final int matchCode = uriMatcher.match(uri);
        // Codes 1 and 3 return list (dir) types and code 2 a single-item type. Code 4 returns
        // image/webp for stickers and code 5 image/png for icons; unregistered URIs throw.
        switch (matchCode) {
            case 1:
                return "vnd.android.cursor.dir/vnd.com.lansara.wastickerappsmorningevning.stickercontentprovidersr.metadata";
            case 2:
                return "vnd.android.cursor.item/vnd.com.lansara.wastickerappsmorningevning.stickercontentprovidersr.metadata";
            case 3:
                return "vnd.android.cursor.dir/vnd.com.lansara.wastickerappsmorningevning.stickercontentprovidersr.stickers";
            case 4:
                return "image/webp";
            case 5:
                return "image/png";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public boolean onCreate() {
        final String authority = "com.lansara.wastickerappsmorningevning.stickercontentprovidersr";
        // Throws at creation unless the app's package name is a prefix of the hard-coded
        // authority.
        if (!authority.startsWith(Objects.requireNonNull(getContext()).getPackageName())) {
            throw new IllegalStateException("your authority (" + authority + ") for the content provider should start with your package name: " + getContext().getPackageName());
        }

        //the call to get the metadata for the sticker packs.
        uriMatcher.addURI(authority, "metadata", 1);

        //the call to get the metadata for single sticker pack. * represent the identifier
        uriMatcher.addURI(authority, "metadata/*", 2);


        //gets the list of stickers for a sticker pack, * respresent the identifier.
        uriMatcher.addURI(authority, STICKERS_ASSET + "/*", 3);
        // Reads contents.json at creation and registers the image files (codes 4 and 5) of the packs
        // installed so far; PackInstaller registers those of packs installed later. If the read
        // fails, the list stays empty until a later call reads it successfully.
        for (StickerPack stickerPack : getStickerPacks()) {
            // Registers exact paths such as stickers_asset/pack1/icon.png with code 5, and
            // stickers_asset/pack1/01.webp with code 4.
            uriMatcher.addURI(authority, "stickers_asset/" + stickerPack.identifier + "/" + stickerPack.iconFileName, 5);
            for (Sticker sticker : stickerPack.stickers) {
                uriMatcher.addURI(authority, "stickers_asset/" + stickerPack.identifier + "/" + sticker.fileName, 4);
            }
        }
        return true;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Log.i(TAG, "query: ");
        String identifier;

        // Each case reads getStickerPacks, so a cacheState of 1 makes the query itself trigger a
        // fresh read of contents.json.
        switch (uriMatcher.match(uri)) {
            case 1:
                Log.i(TAG, "query: 1");
                return getStickerPackCursor(uri, getStickerPacks());
            case 2:
                Log.i(TAG, "query: 2");
                // For metadata/pack1 the identifier is pack1.
                identifier = uri.getLastPathSegment();
                Log.i(TAG, "getCursorForSingleStickerPack: " + getStickerPacks().size());
                for (StickerPack stickerPack : getStickerPacks()) {
                    Log.i(TAG, "getCursorForSingleStickerPack: " + identifier + " " + stickerPack.identifier);
                    if (identifier.equals(stickerPack.identifier)) {
                        return getStickerPackCursor(uri, Collections.singletonList(stickerPack));
                    }
                }
                // An unknown identifier gives an empty cursor with the full column set, not null.
                return getStickerPackCursor(uri, new ArrayList<>());
            case 3:
                Log.i(TAG, "query: 3");
                identifier = uri.getLastPathSegment();
                // One row per sticker of every pack whose identifier matches; an unknown
                // identifier gives an empty cursor.
                final MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji", "is_animated_sticker"});
                for (StickerPack stickerPack : getStickerPacks()) {
                    if (identifier.equals(stickerPack.identifier)) {
                        for (Sticker sticker : stickerPack.stickers) {
                            // Emojis are joined with commas, so a list of two emojis becomes "a,b"
                            // and an empty list becomes an empty string.
                            cursor.addRow(new Object[]{sticker.fileName, TextUtils.join(",", sticker.emojis), sticker.animated});
                        }
                    }
                }
                // Lets clients observing this URI be told of changes when notifyChange is later
                // called for it.
                cursor.setNotificationUri(Objects.requireNonNull(getContext()).getContentResolver(), uri);
                return cursor;


            default:
                // Image URIs (codes 4 and 5) also reach this branch, since they are served only
                // through openAssetFile.
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

    }

    // opens stickers/<identifier>/<fileName> from the app's files directory
    public final AssetFileDescriptor fetchFile(String fileName, String identifier) {
        // Resolves under the same stickers directory that holds contents.json; identifier and
        // fileName have already been matched against the pack list by getImageAsset.
        File file = new File(getContext().getFilesDir(), "stickers/" + identifier + "/" + fileName);
        Log.i(TAG, "fetchFile: " + file.exists());
        Log.i(TAG, "fetchFile: " + file.getAbsolutePath());


        try {
            Log.i(TAG, "fetchFile: notnull");
            // Start offset 0 with UNKNOWN_LENGTH exposes the whole file; a missing file is caught
            // and gives null.
            return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.i(TAG, "fetchFile: null");
            return null;
        }
    }

    /**
     * Builds a cursor with one metadata row for each given sticker pack.
     *
     * @param uri             URI the cursor is registered for
     * @param stickerPackList the sticker packs to describe
     * @return the cursor with the packs' metadata
     */
    public final Cursor getStickerPackCursor(final Uri uri, final List<StickerPack> stickerPackList) {
        Log.i(TAG, "getStickerPackInfo: ");
        // Thirteen columns; the add calls below must stay in this exact order, since RowBuilder
        // fills the columns positionally.
        final MatrixCursor cursor = new MatrixCursor(
                new String[]{
                        "sticker_pack_identifier", "sticker_pack_name", "sticker_pack_publisher",
                        "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
                        "sticker_pack_publisher_email", "sticker_pack_publisher_website",
                        "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website",
                        "image_data_version", "whatsapp_will_not_cache_stickers", "animated_sticker_pack",
                });
        for (StickerPack stickerPack : stickerPackList) {
            final MatrixCursor.RowBuilder builder = cursor.newRow();
            builder.add(stickerPack.identifier);
            builder.add(stickerPack.name);
            builder.add(stickerPack.publisher);
            builder.add(stickerPack.iconFileName);
            builder.add(stickerPack.androidPlayStoreLink);
            builder.add(stickerPack.iosAppDownloadLink);
            builder.add(stickerPack.publisherEmail);
            builder.add(stickerPack.publisherWebsite);
            builder.add(stickerPack.privacyPolicyWebsite);
            builder.add(stickerPack.licenseAgreementWebsite);
            builder.add(stickerPack.imageDataVersion);
            // Boolean flags are stored as 1 or 0 integers.
            builder.add(stickerPack.willNotCacheStickers ? 1 : 0);
            builder.add(stickerPack.animatedStickerPack ? 1 : 0);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.identifier);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.name);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.publisher);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.iconFileName);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.androidPlayStoreLink);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.iosAppDownloadLink);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.publisherEmail);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.publisherWebsite);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.privacyPolicyWebsite);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.licenseAgreementWebsite);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.imageDataVersion);
            Log.i(TAG, "getStickerPackInfo: " + (stickerPack.willNotCacheStickers ? 1 : 0));
        }
        // Same change-notification registration as for the sticker list cursor in query.
        cursor.setNotificationUri(Objects.requireNonNull(getContext()).getContentResolver(), uri);
        return cursor;
    }


    /**
     * @return list of Sticker Packs each one having a list of Stickers.
     * they are going to be shown when there's a request to show a list of sticker packs in an app.
     */
    public final List<StickerPack> getStickerPacks() {
        // Reads when nothing has been loaded yet, or when cacheState has been set to 1.
        if (stickerPacks == null || cacheState == 1) {
            readContentsFile();
            cacheState = 0;
        }
        return stickerPacks;
    }

    public final synchronized void readContentsFile() {
        // Same directory that fetchFile reads images from, so the list and the files stay under
        // one root.
        File contentsFile = new File(getContext().getFilesDir(), "stickers/contents.json");

        try (InputStream contentsInputStream = new FileInputStream(contentsFile)) {
            // Replaces the whole list on success. An IllegalStateException thrown while parsing is
            // handled like an I/O error, by the catch below.
            stickerPacks = FileHelper.parseStickerPacks(contentsInputStream);
            Log.i(TAG, "readContentFile: " + stickerPacks.size());
        } catch (IOException | IllegalStateException e) {
            // a missing or unreadable file leaves the current list unchanged
            if (stickerPacks == null) stickerPacks = new ArrayList<>();
        }

    }
}
