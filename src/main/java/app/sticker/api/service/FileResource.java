package app.sticker.api.service;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The content server's files, each fetched by its full URL.
 */
public interface FileResource {
    @GET
    Call<ResponseBody> loadTimestamp(@Url String url);

    @GET
    Call<ResponseBody> loadContent(@Url String url);

    @GET
    Call<ResponseBody> download(@Url String url);
}
