package app.sticker.api;

import com.lansara.arabstickerswtsp.api.models.raw.HttpError;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splits a request's outcome into a successful body, an error answer of the server, and a
 * failure to reach it.
 */
public abstract class DownloadCallback implements Callback<ResponseBody> {
    public abstract void onSuccess(Object body);

    public abstract void onHttpError(HttpError error);

    public abstract void onNetworkError();

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Any status outside 200–299 counts as an error answer, even though the server was
        // reached.
        if (response.isSuccessful()) {
            onSuccess(response.body());
        } else {
            onHttpError(new HttpError(response.code(), response.message()));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Runs when no response arrived at all; the throwable itself is dropped.
        onNetworkError();
    }
}
