/*
 * Installs one sticker pack. addToWhatsapp puts the download behind a rewarded ad unless the
 * "subscribed" preference is set, trying the primary ad, then the backup, then a fresh load.
 * downloadPack sends one async request for the tray image and one for each sticker into a per-pack
 * directory, and counts saved files in pack.mProgress. The request whose save brings the count to
 * stickers + 1 runs processPack, which records the pack in contents.json, registers its URIs with
 * the content provider and notifies the host. The ad callback classes read and change this
 * installer's pack, ad fields and flags.
 */
package app.sticker.install;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import app.sticker.api.DownloadCallback;
import app.sticker.api.RequestManager;
import app.sticker.api.service.FileResource;
import app.sticker.ui.StickerHost;

import com.lansara.arabstickerswtsp.providers.StickerContentProviderSr;
import com.lansara.arabstickerswtsp.api.models.raw.HttpError;
import com.lansara.arabstickerswtsp.api.models.serilized.MainSerializedJson;
import com.lansara.arabstickerswtsp.api.models.serilized.StickerPackSerilized;
import com.lansara.arabstickerswtsp.api.models.serilized.StickerSerilized;
import com.lansara.arabstickerswtsp.stickers.StickerListFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import i.x.FileHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

public class PackInstaller {
    /**
     * The ad callbacks and download callbacks mutate isDownloading and mProgress on this shared
     * pack object.
     */
    public StickerPackSerilized pack;
    public StickerHost activity;
    /**
     * addToWhatsapp may swap this field for a fresh instance before loading; PackAdListener then
     * shows whatever the field holds.
     */
    public RewardedAd rewardedAd;
    public InterstitialAd interstitialAd;
    public RewardedAd backupAd;

    /**
     * onStart is called when a download begins and again after each file is saved, so it also acts
     * as a progress tick. onSuccess is called once, when every file is counted. onError can fire
     * once for each failed request.
     */
    public interface DownloadListener {
        void onStart();

        void onSuccess();

        void onError();
    }

    public PackInstaller(StickerHost activity, StickerPackSerilized pack) {
        this.activity = activity;
        this.pack = pack;
        rewardEarned=false;
        Bundle param = new Bundle();
        param.putString("pack", pack.mName);
        FirebaseAnalytics.getInstance(activity).logEvent("add_sticker", param);
    }


    /**
     * Once set, this stays true for the life of the installer, so each installer shows at most one
     * error toast across all its requests.
     */
    public boolean hasError = false;
    /**
     * AdWatchCallback accepts this flag on close as an alternative to its own reward flag.
     */
    public boolean rewardEarned=false;

    public void addToWhatsapp(final DownloadListener callback) {
        SharedPreferences preferences = activity.getSharedPreferences("quizti", Context.MODE_PRIVATE);
        // Subscribed users skip the ad flow and download directly.
        if (!preferences.getBoolean("subscribed", false)) {
            // The pack is marked as downloading before any ad is shown, so the UI shows progress
            // while the ad plays. downloadPack calls onStart again later.
            pack.isDownloading = true;
            callback.onStart();
            rewardedAd = activity.getStickerApplication().reloadRewardedAd1(false);
            backupAd=activity.getStickerApplication().rewardedAd2;
            // The order is the primary ad, then the backup ad, then a fresh load of the primary.
            if (rewardedAd.isLoaded()) {
                Log.i(StickerListFragment.TAG, "addToWhatsapp: rw1");
                rewardedAd.show(activity, new AdWatchCallback(this,rewardedAd,callback));
            }
            else if(backupAd.isLoaded())
            {
                Log.i(StickerListFragment.TAG, "addToWhatsapp: rw2");
                backupAd.show(activity, new AdWatchCallback(this,backupAd,callback));

            }
            else {
                Log.i(StickerListFragment.TAG, "addToWhatsapp: rw3");
                // Replaces rewardedAd with a newly requested instance; PackAdListener.onRewardedAdLoaded
                // shows this same field once it loads.
                rewardedAd = activity.getStickerApplication().reloadRewardedAd1(true);
                rewardedAd.loadAd(new AdRequest.Builder().build(), new PackAdListener(this,callback));
            }
        } else {
            downloadPack(callback);
        }
    }

    /**
     * Resets progress to 0 and starts all requests at once. Responses can arrive in any order, and
     * each one saves its own file and adds one to the shared counter.
     */
    public final void downloadPack(final DownloadListener callback) {
        pack.isDownloading = true;
        pack.mProgress = 0;
        callback.onStart();
        File packDir = new File(activity.getStickerApplication().getStickersDir(), pack.mIdentifier);
        // mkdir creates only the last path segment, so the stickers directory must already exist.
        // An existing pack directory is reused and its files are overwritten.
        packDir.mkdir();
        // tray image plus every sticker
        final int TOTAL_DOWNLOADS = pack.mStickers.size() + 1;
        // Example: a pack with 3 stickers gives TOTAL_DOWNLOADS = 4. Whichever of the four saves
        // arrives last takes mProgress from 3 to 4 and finishes the install.
        RequestManager.createService(FileResource.class, activity).download(pack.mTrayImageFile).enqueue(new DownloadCallback() {
            @Override
            public void onSuccess(Object o) {
                ResponseBody file = (ResponseBody) o;
                Bitmap trayImage = BitmapFactory.decodeStream(file.byteStream());
                try {
                    // A body that BitmapFactory cannot decode is handled through the same
                    // IOException path as a write failure.
                    if (trayImage == null) throw new IOException("tray image cannot be decoded");
                    File trayImageFile = new File(packDir, "tray.png");
                    trayImageFile.createNewFile();
                    FileOutputStream fileOutputStream = new FileOutputStream(trayImageFile);
                    // The tray is re-encoded as PNG whatever format the server sent; the quality
                    // value 75 is ignored for the lossless PNG format.
                    trayImage.compress(Bitmap.CompressFormat.PNG, 75, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    pack.mProgress += 1;
                    callback.onStart();
                    // The count must match exactly. If any request fails it never adds to the
                    // count, so the total is never reached and processPack does not run, even
                    // though the other files still save.
                    if (pack.mProgress == TOTAL_DOWNLOADS) {
                        pack.isDownloading = false;
                        callback.onSuccess();
                        processPack(PackInstaller.this, pack);
                    }
                } catch (FileNotFoundException e) {
                    pack.isDownloading = false;
                    callback.onError();
                    e.printStackTrace();
                    if (!hasError) {
                        hasError = true;
                        // The toast is shown only for the first failure; callback.onError still
                        // runs on every failure.
                        Toast.makeText(activity, "حدث خطأ أثناء تحميل الحزمة", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    pack.isDownloading = false;
                    callback.onError();
                    e.printStackTrace();
                    if (!hasError) {
                        hasError = true;
                        Toast.makeText(activity, "حدث خطأ أثناء تحميل الحزمة", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onHttpError(HttpError err) {
                // An HTTP failure clears the downloading flag and reports an error just as a save
                // failure does, with the same one-time toast.
                pack.isDownloading = false;
                callback.onError();
                if (!hasError) {
                    hasError = true;
                    Toast.makeText(activity, "حدث خطأ أثناء تحميل الحزمة", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNetworkError() {
                pack.isDownloading = false;
                callback.onError();
                if (!hasError) {
                    hasError = true;
                    // Network failures show a different message from other failures, but it still
                    // comes under the same one-time hasError rule.
                    Toast.makeText(activity, "الرجاء التحقق من صحة الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                }
            }
        });
        int i = 0;
        for (final StickerSerilized sticker : pack.mStickers) {
            // Numbering starts at 1, so the files are 1.webp, 2.webp and so on, in list order.
            // processPack builds the same names on its own, so the two loops must walk mStickers
            // in the same order.
            final int s_index = ++i;
            final String fileName = s_index + ".webp";
            RequestManager.createService(FileResource.class, activity).download(sticker.mImageFile).enqueue(new DownloadCallback() {
                @Override
                public void onSuccess(Object o) {
                    ResponseBody file = (ResponseBody) o;
                    try {
                        File stickerImageFile = new File(packDir, fileName);
                        stickerImageFile.createNewFile();
                        // A failed stream is an error and does not count toward
                        // progress.
                        if (!downloadFile(PackInstaller.this, file, stickerImageFile)) throw new IOException("sticker not saved");
                        pack.mProgress += 1;
                        callback.onStart();
                        // Sticker saves use the same completion check as the tray image, so the
                        // pack finishes on whichever file arrives last.
                        if (pack.mProgress == TOTAL_DOWNLOADS) {
                            pack.isDownloading = false;
                            callback.onSuccess();
                            processPack(PackInstaller.this, pack);
                        }
                    } catch (FileNotFoundException e) {
                        pack.isDownloading = false;
                        callback.onError();
                        e.printStackTrace();
                        if (!hasError) {
                            hasError = true;
                            Toast.makeText(activity, "حدث خطأ أثناء تحميل الحزمة", Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        pack.isDownloading = false;
                        callback.onError();
                        e.printStackTrace();
                        if (!hasError) {
                            hasError = true;
                            Toast.makeText(activity, "حدث خطأ أثناء تحميل الحزمة", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onHttpError(HttpError err) {
                    pack.isDownloading = false;
                    callback.onError();
                    if (!hasError) {
                        hasError = true;
                        Toast.makeText(activity, "حدث خطأ أثناء تحميل الحزمة", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNetworkError() {
                    pack.isDownloading = false;
                    callback.onError();
                    if (!hasError) {
                        hasError = true;
                        Toast.makeText(activity, "الرجاء التحقق من صحة الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    // Streams the response body into the file; false if reading, writing or closing fails
    public static boolean downloadFile(PackInstaller packInstaller, ResponseBody responseBody, File file) {
        try {
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                // contentLength can be -1 when the size is unknown. It is used only in the log
                // line and does not limit the copy.
                long fileSize = responseBody.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = responseBody.byteStream();
                outputStream = new FileOutputStream(file);

                // Copies up to 4096 bytes per read until read returns -1. Example: a 10,000-byte
                // body needs at least three reads, such as 4096, 4096 and 1808.
                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    Log.d(StickerListFragment.TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds fresh metadata for the pack rather than reusing the server copy. The tray and sticker
     * file names must match what downloadPack wrote, and each sticker gets the same two emojis.
     */
    public static void processPack(PackInstaller installer, StickerPackSerilized pack) {
        Log.i(StickerListFragment.TAG, "processPack: " + pack.mStickers.size());
        Gson gson = new Gson();
        StickerPackSerilized stickerPack = new StickerPackSerilized();
        stickerPack.mAvoidCache = false;
        stickerPack.mIdentifier = pack.mIdentifier;
        stickerPack.mTrayImageFile = "tray.png";
        stickerPack.mImageDataVersion = "1";
        stickerPack.mLicenseAgreementWebsite = "";
        stickerPack.mName = pack.mName;
        stickerPack.mPrivacyPolicyWebsite = "";
        stickerPack.mPublisher = "Demo Publisher";
        stickerPack.mPublisherEmail = "contact@publisher.example";
        stickerPack.mPublisherWebsite = "https://play.google.com/store/apps/developer?id=Demo+Developer";
        stickerPack.mAnimatedStickerPack = pack.mAnimatedStickerPack;
        int index = 0;
        List<StickerSerilized> stickers = new ArrayList<StickerSerilized>();
        for (StickerSerilized sticker : pack.mStickers) {
            index += 1;
            StickerSerilized serilizedSticker = new StickerSerilized();
            serilizedSticker.mEmojis = Arrays.asList("😄", "😀");
            serilizedSticker.mImageFile = index + ".webp";
            serilizedSticker.mIsAnimatedSticker = sticker.mIsAnimatedSticker;
            stickers.add(serilizedSticker);
        }
        stickerPack.mStickers = stickers;
        MainSerializedJson mainSerializedJson;
        // If contents.json exists, the pack is merged into its list. If not, the remote content
        // file supplies the other top-level fields and its pack list is replaced with just this
        // pack.
        if (new File(installer.activity.getStickerApplication().getStickersDir(), "contents.json").exists()) {
            String fileString = FileHelper.readFile(installer.activity.getStickerApplication().getStickersContentsFile());
            mainSerializedJson = gson.fromJson(fileString, MainSerializedJson.class);
            List<StickerPackSerilized> stickerPackSerilizeds = mainSerializedJson.mStickerPackSerilizeds;
            // replace an earlier copy of the same pack
            int deleteInd = -1;
            int findInd = 0;
            for (StickerPackSerilized stickerPackSerilized : stickerPackSerilizeds) {
                Log.i(StickerListFragment.TAG, "processPack: " + stickerPackSerilized.mIdentifier);
                // Only the first entry whose identifier matches is removed. The new entry is then
                // appended, so a reinstalled pack moves to the end of the list: with [A, B, C],
                // reinstalling A gives [B, C, A].
                if (stickerPackSerilized.mIdentifier.equals(stickerPack.mIdentifier)) {
                    deleteInd = findInd;
                    break;
                }
                findInd += 1;
            }
            if (deleteInd != -1) {
                stickerPackSerilizeds.remove(deleteInd);
            }
            stickerPackSerilizeds.add(stickerPack);
        } else {
            File contentFile = new File(installer.activity.getStickerApplication().getStickersDir(), "contents.json");
            try {
                // A failure to create the file is only logged; the writeFile call below still
                // tries to write the contents.
                contentFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String fileString = FileHelper.readFile(installer.activity.getStickerApplication().getRemoteContentFile());
            mainSerializedJson = gson.fromJson(fileString, MainSerializedJson.class);
            mainSerializedJson.mStickerPackSerilizeds = new ArrayList<>();
            mainSerializedJson.mStickerPackSerilizeds.add(stickerPack);
        }
        // The merged list is written to getStickersContentsFile, while the existence check above
        // looks at contents.json in the stickers directory.
        FileHelper.writeFile(gson.toJson(mainSerializedJson), installer.activity.getStickerApplication().getStickersContentsFile());
        // Add new list of urimatchers
        StickerContentProviderSr.cacheState = 1;
        // The tray path and the sticker paths are registered under two separate match codes;
        // installing the same pack again adds the same patterns once more.
        StickerContentProviderSr.uriMatcher.addURI("com.lansara.wastickerappsmorningevning.stickercontentprovidersr", "stickers_asset/" + stickerPack.mIdentifier + "/" + stickerPack.mTrayImageFile, 5);
        for (StickerSerilized stickerSeriled : stickerPack.mStickers) {
            StickerContentProviderSr.uriMatcher.addURI("com.lansara.wastickerappsmorningevning.stickercontentprovidersr", "stickers_asset/" + stickerPack.mIdentifier + "/" + stickerSeriled.mImageFile, 4);
        }
        // The host is told only after the contents file has been written and the URIs registered.
        installer.activity.onPackInstalled(pack.mIdentifier, pack.mName);
    }
}
