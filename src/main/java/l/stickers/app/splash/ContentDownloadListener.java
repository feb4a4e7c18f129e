/*
 * Finishes the splash screen's catalogue download. A body that is read successfully is written to
 * the app JSON file and passed to SplashActivity.processData. Only then is pendingTimestamp
 * committed under "timestamp" and the activity told that data is loaded. A body read failure, an
 * HTTP error or a network error each show the connection error instead.
 */
package l.stickers.app.splash;

import android.content.Context;

import app.sticker.api.DownloadCallback;

import com.lansara.arabstickerswtsp.api.models.raw.HttpError;
import com.lansara.arabstickerswtsp.splash.SplashActivity;

import i.x.FileHelper;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Keeps the raw catalogue, converts it, then stores the timestamp that announced it.
 */
public class ContentDownloadListener extends DownloadCallback {
    public final SplashActivity activity;

    public ContentDownloadListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object body) {
        String content;
        try {
            // string() reads the whole body; a read failure is handled as a network error and
            // returns before anything is saved.
            content = ((ResponseBody) body).string();
        } catch (IOException e) {
            onNetworkError();
            return;
        }
        FileHelper.writeFile(content, activity.getStickerApplication().getAppJsonFile());
        SplashActivity.processData(activity, content);
        // Committed after the write and the processing, so when the body cannot be read the old
        // timestamp stays and the next launch requests the catalogue again; commit writes
        // synchronously before routing.
        activity.getSharedPreferences("quizti", Context.MODE_PRIVATE).edit().putString("timestamp", activity.pendingTimestamp).commit();
        activity.isDataLoaded = true;
        // isDataLoaded is set first so that routeDeepLink sees the loaded state.
        activity.routeDeepLink();
    }

    @Override
    public void onHttpError(HttpError error) {
        SplashActivity.showConnectionError(activity);
    }

    @Override
    public void onNetworkError() {
        SplashActivity.showConnectionError(activity);
    }
}
