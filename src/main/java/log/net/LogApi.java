package log.net;

import com.lib.fentadex.common.statistics.data.ApiResult;

import app.http.ApiCall;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Log request's API definition
 */
public interface LogApi {

    /**
     * Send request to server side
     */
    @Headers({"Enable-Request-Deflate:1", "With-Auth:0", "Is-Encrypt:0"})
    @POST("mlog")
    ApiCall<ApiResult> uploadLogs(@Body RequestBody log);

}
