package com.lansara.arabstickerswtsp;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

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

import app.sticker.core.Sticker;
import app.sticker.core.StickerPack;

/**
 * Serves sticker pack metadata, sticker lists and image files read from the editor folder under
 * the app's files dir. Delete, insert and update always throw.
 */
public class MyStickerContentProvider extends ContentProvider {

    private static final String AUTHORITY = "com.lansara.wastickerappsmorningevning.mystickercontentprovider";
    public static final String TAG = MyStickerContentProvider.class.getSimpleName();
    public static final Uri AUTHORITY_URI = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(AUTHORITY).appendPath("metadata").build();
    public static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    public List<StickerPack> stickerPacks;
    public static int reloadFlag = 0;

    @Override
    public boolean onCreate() {
        // Creation fails at once if AUTHORITY does not begin with the package name, so a
        // mismatched authority shows up when the provider starts rather than at the first query.
        if (!AUTHORITY.startsWith(Objects.requireNonNull(getContext()).getPackageName())) {
            throw new IllegalStateException("your authority (" + AUTHORITY + ") " + "for the content provider should start with your package name: " + getContext().getPackageName());
        }

//        the call to get the metadata for the sticker packs.
        URI_MATCHER.addURI(AUTHORITY, "metadata", 1);

//        the call to get the metadata for single sticker pack. * represent the identifier
        URI_MATCHER.addURI(AUTHORITY, "metadata/*", 2);

//        gets the list of stickers for a sticker pack, * respresent the identifier.
        URI_MATCHER.addURI(AUTHORITY, "stickers/*", 3);

        // Image URIs of the packs loaded at creation are registered here; a pack saved later is
        // registered by the editor when it saves it.
        if (getStickerPacks() != null) {
            for (StickerPack stickerPack : getStickerPacks()) {   // give access to each pack's tray icon and sticker files
                // Code 5 is registered for the path ending in the pack's tray icon, and code 4 for each
                // sticker's file. getType reports them as PNG and WebP respectively.
                URI_MATCHER.addURI(AUTHORITY, "stickers_asset/" + stickerPack.identifier + "/" + stickerPack.iconFileName, 5);
                for (Sticker sticker : stickerPack.stickers) {
                    URI_MATCHER.addURI(AUTHORITY, "stickers_asset/" + stickerPack.identifier + "/" + sticker.fileName, 4);
                }
            }
        }

        return true;
    }

// make sure you return the expected types of each request type.
    @Override
    public String getType(Uri uri) {
        Log.i(TAG, "getType: ");
        // Codes 1 to 5 are shared with query and openAssetFile, so a change to one mapping must be
        // made in all three.
        switch (URI_MATCHER.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/vnd.com.lansara.wastickerappsmorningevning.mystickercontentprovider.metadata";

            case 2:
                return "vnd.android.cursor.item/vnd.com.lansara.wastickerappsmorningevning.mystickercontentprovider.metadata";

            case 3:
                return "vnd.android.cursor.dir/vnd.com.lansara.wastickerappsmorningevning.mystickercontentprovider.stickers";

            case 4:
                return "image/webp";

            case 5:
                return "image/png";

            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    /*
        Get a cursor over the sticker packs for the given uri. it can be of two cases:
        * if query is for all sticker packs, then it constructs a cursor which has information from all the sticker packs.
        * if it is for a single sticker pack, then it builds a cursor that has only one row,which is the information about the sticker pack being asked for.
        A query for the stickers of a pack returns a cursor over its sticker files.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {


        Log.i(TAG, "query: ");
        switch (URI_MATCHER.match(uri)) {
            case 1:
                Log.i(TAG, "query: 1");
                return buildPackInfoCursor(uri, getStickerPacks());
            case 2:
                Log.i(TAG, "query: 2");
                final String identifier = Objects.requireNonNull(uri.getLastPathSegment());
                for (StickerPack stickerPack : getStickerPacks()) {
                    if (identifier.equals(stickerPack.identifier)) {
                        return buildPackInfoCursor(uri, Collections.singletonList(stickerPack));
                    }
                }
                return buildPackInfoCursor(uri, new ArrayList<>());
            case 3:
                Log.i(TAG, "query: 3");
                return getStickersCursor(uri);
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }


    /*
builds a cursor for the sticker pack information, one row for each of the given packs
 */
    public final Cursor buildPackInfoCursor(Uri uri, List<StickerPack> stickerPacks) {

        Log.i(TAG, "getStickerPackInfo: ");
        // MatrixCursor rows are positional, so these column names must stay in the same order as
        // the builder.add calls below.
        MatrixCursor cursor = new MatrixCursor(new String[]
                {"sticker_pack_identifier",
                        "sticker_pack_name",
                        "sticker_pack_publisher",
                        "sticker_pack_icon",
                        "android_play_store_link",
                        "ios_app_download_link",
                        "sticker_pack_publisher_email",
                        "sticker_pack_publisher_website",
                        "sticker_pack_privacy_policy_website",
                        "sticker_pack_license_agreement_website",
                        "image_data_version",
                        "whatsapp_will_not_cache_stickers"});

        for (StickerPack stickerPack : stickerPacks) {

            MatrixCursor.RowBuilder builder = cursor.newRow();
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
            // The flag is written as 1 or 0 because a cursor has no boolean column type.
            builder.add(stickerPack.willNotCacheStickers ? 1 : 0);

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

        // Registers the uri with the ContentResolver so that observers of it can be told of
        // changes.
        cursor.setNotificationUri(Objects.requireNonNull(getContext()).getContentResolver(), uri);
        return cursor;
    }

    /*
       gets a cursor for all stickers, for a given stickerpack.
       @param uri the identifier of the sticker pack for witch the stickers are requested
       @return cursor with all stickers, described by their file name and their comma separated emojis
        */
    private Cursor getStickersCursor(Uri uri) {
        final String identifier = Objects.requireNonNull(uri.getLastPathSegment());
        MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
        // An identifier that matches no pack yields the two columns with no rows. The emojis
        // are joined with commas, so ["a", "b"] becomes "a,b".
        for (StickerPack stickerPack : getStickerPacks()) {
            if (identifier.equals(stickerPack.identifier)) {
                for (Sticker sticker : stickerPack.stickers) {
                    cursor.addRow(new Object[]{sticker.fileName, TextUtils.join(",", sticker.emojis)});
                }
            }
        }
        cursor.setNotificationUri(Objects.requireNonNull(getContext()).getContentResolver(), uri);
        return cursor;
    }

    /*
       @return list of 'stickerpack', reloaded when not loaded yet or when reloadFlag is 1; empty if they could not be read
        */
    public final List<StickerPack> getStickerPacks() {
        // reloadFlag is static, so setting it to 1 from anywhere makes the next call reread the
        // file, after which it is reset to 0. If the very first read fails, this returns an empty list.
        if (stickerPacks == null || reloadFlag == 1) {
            Objects.requireNonNull(getContext());
            readContentsFile();
            reloadFlag = 0;
            return stickerPacks;
        }

        return stickerPacks;
    }

    /* This method tries to load the sticker packs from editor/contents.json in the app's files folder.
        Read errors are ignored and leave the loaded list unchanged. */
    public final synchronized void readContentsFile() {

        // try-with-resources closes the stream even when parsing throws. On an IOException or
        // IllegalStateException the previous list is kept.
        try (InputStream contentsInputStream = new FileInputStream(new File(getContext().getFilesDir(), "editor/contents.json"))) {
            stickerPacks = FileHelper.parseStickerPacks(contentsInputStream);
        } catch (IOException | IllegalStateException e) {
            if (stickerPacks == null) stickerPacks = new ArrayList<>();
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    public final AssetFileDescriptor openStickerFile(String filename, String identifier) {

        // The file is resolved as editor/<identifier>/<filename> under the files dir.
        File file = new File(getContext().getFilesDir(), "editor/" + identifier+"/" +filename);
        Log.i(TAG, "fetchFile: "+file.exists());
        Log.i(TAG, "fetchFile: "+file.getAbsolutePath());
        try {
            Log.i(TAG, "fetchFile: notnull");
            // Offset 0 with an unknown length hands over the whole file from its start, opened read-only.
            return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.i(TAG, "fetchFile: null");
            // A missing file gives null rather than an exception.
            return null;
        }
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) {
        Log.i(TAG, "openAssetFile: "+uri);

        int matchCode = URI_MATCHER.match(uri);
        Log.i(TAG, "openAssetFile: 1" + matchCode);
        // Only image codes 4 and 5 are served. Metadata and unmatched URIs give null, and the mode
        // argument is never consulted.
        if (matchCode == 5 || matchCode == 4) {

            Log.i(TAG, "openAssetFile: 2");
            return getImageFile(uri);
        }

        return null;
    }

    private AssetFileDescriptor getImageFile(Uri uri) {
        Objects.requireNonNull(getContext()).getAssets();
        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments.size() != 3) {
            throw new IllegalArgumentException("path segments should be " + 3 + ", uri is: " + uri);
        }
        String fileName = pathSegments.get(pathSegments.size() - 1);
        String identifier = pathSegments.get(pathSegments.size() - 2);

        if (TextUtils.isEmpty(identifier)) {
            throw new IllegalArgumentException("identifier is empty, uri: " + uri);
        }
        if (TextUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException("file name is empty, uri: " + uri);
        }

        // A file is opened only when its name equals the pack's tray icon or one of its stickers' files. Any
        // other name, or an unknown identifier, returns null.
        for (StickerPack stickerPack : getStickerPacks()) {
            if (identifier.equals(stickerPack.identifier)) {
                if (fileName.equals(stickerPack.iconFileName)) {
                    Log.i(TAG, "getImageAsset: 1");
                    return openStickerFile(fileName, identifier);
                } else {
                    for (Sticker sticker : stickerPack.stickers) {
                        Log.i(TAG, "getImageAsset: 2");
                        if (fileName.equals(sticker.fileName)) {
                            return openStickerFile(fileName, identifier);
                        }
                    }
                }
            }
        }

        return null;
    }
}
