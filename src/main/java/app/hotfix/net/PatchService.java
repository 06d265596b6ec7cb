/*
 * A single GET whose full address comes from the argument; it returns the raw body so the body can
 * be streamed to a file.
 */
package app.hotfix.net;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface PatchService {
    @GET
    Call<ResponseBody> download(@Url() String url);
}
