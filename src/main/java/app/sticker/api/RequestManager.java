package app.sticker.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.sticker.install.ServerUrlProvider;
import retrofit2.Retrofit;

/**
 * Builds Retrofit services against the install's content server; callbacks arrive on the main
 * thread.
 */
public class RequestManager {
    /**
     * Builds a new Retrofit on every call. No converter is added, so services can only return raw
     * bodies such as ResponseBody.
     */
    public static <T> T createService(Class<T> service, Context context) {
        return new Retrofit.Builder()
                .baseUrl(ServerUrlProvider.getBaseUrl(context))
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(service);
    }
}
