/*
 * Wraps a retrofit2.Response and forwards body, HTTP status code, success flag and status message
 * to it.
 */
package app.http;

public class ApiResponse<T> {

    private retrofit2.Response<T> rawResponse;

    public ApiResponse(retrofit2.Response response) {
        this.rawResponse = response;
    }

    public T getBody() {
        return rawResponse.body();
    }

    public int getCode() {
        return rawResponse.code();
    }

    public boolean isSuccessful() {
        return rawResponse.isSuccessful();
    }

    public String getMessage() {
        return rawResponse.message();
    }

    /**
     * Package-private, so only app.http code can reach the raw Retrofit response.
     */
    retrofit2.Response<T> getRawResponse() {
        return this.rawResponse;
    }
}
