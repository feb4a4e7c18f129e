/*
 * Handles the reply to the splash screen's timestamp request. It either lets the splash go on with
 * the stored catalogue or calls requestContent, whose listener commits the parked value. Read,
 * HTTP and network failures all show the connection error.
 */
package l.stickers.app.splash;

import android.content.Context;

import app.sticker.api.DownloadCallback;

import com.lansara.arabstickerswtsp.api.models.raw.HttpError;
import com.lansara.arabstickerswtsp.splash.SplashActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Downloads the catalogue only when the server's timestamp differs from the stored one or no
 * catalogue is stored; the new timestamp waits in pendingTimestamp until the download succeeds.
 */
public class TimestampListener extends DownloadCallback {
    public final SplashActivity activity;

    public TimestampListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object body) {
        String timestamp;
        try {
            // Trimming drops a trailing newline or spaces from the body, which would otherwise
            // never match the stored value.
            timestamp = ((ResponseBody) body).string().trim();
        } catch (IOException e) {
            onNetworkError();
            return;
        }
        // When nothing is stored this yields "", as on a first launch.
        String stored = activity.getSharedPreferences("quizti", Context.MODE_PRIVATE).getString("timestamp", "");
        // For example, stored "42" and server "42" skip the download only while the file exists;
        // if the file was deleted, the same timestamp still triggers a fetch.
        if (timestamp.equals(stored) && activity.getStickerApplication().getAppJsonFile().exists()) {
            activity.isDataLoaded = true;
            activity.routeDeepLink();
        } else {
            // Set before the request so the download listener finds it when it commits on success.
            activity.pendingTimestamp = timestamp;
            SplashActivity.requestContent(activity);
        }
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
