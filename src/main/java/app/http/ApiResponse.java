package app.http;

/**
 * Thin view over the raw response. Every getter delegates to it and nothing is cached.
 */
public class ApiResponse<T> {

    private ex.u_2<T> rawResponse;

    public ApiResponse(ex.u_2 response) {
        this.rawResponse = response;
    }

    public T getBody() {
        return rawResponse.f();
    }

    public int getCode() {
        return rawResponse.b();
    }

    public boolean isSuccessful() {
        return rawResponse.e();
    }

    public String getMessage() {
        return rawResponse.c();
    }

    ex.u_2<T> getRawResponse() {
        return this.rawResponse;
    }
}
