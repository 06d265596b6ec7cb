/*
 * Per-request timing and outcome record: four millisecond timestamps, a status code defaulting to
 * UNKNOWN, an optional error, a trace id and the URL. StatisticsInterceptor sets the timestamps in
 * the order start, end, callback start, callback end.
 */
package app.statistics.model;

import app.network2.StatusCodes;

/**
 * 每个请求的统计信息
 */
public class RequestStats {

    private long startTime = 0;

    private long endTime = 0;

    private long callbackEndTime = 0;

    private long callbackStartTime = 0;

    // 请求的http状态
    private StatusCodes.ResultCode statusCode = StatusCodes.ResultCode.UNKNOWN;

    // 请求错误详情
    private Exception error;

    private String traceId;

    private String url;

    public RequestStats(String url) {
        this.url = url;
    }

    public void markStart() {
        // nanoTime divided by 1,000,000 gives milliseconds from an arbitrary origin, usable only
        // for differences within one process.
        startTime = System.nanoTime() / 1000000;
    }

    public void markEnd() {
        endTime = System.nanoTime() / 1000000;
    }

    public void markCallbackStart() {
        callbackStartTime = System.nanoTime() / 1000000;
    }

    public void markCallbackEnd() {
        callbackEndTime = System.nanoTime() / 1000000;
    }

    /**
     * Zero if neither callback mark ran; negative if only markCallbackStart ran, since the end
     * stays 0.
     */
    public long getCallbackDuration() {
        return callbackEndTime - callbackStartTime;
    }

    /**
     * Covers markStart to markEnd only, not reading the body; if only markStart ran, the result is
     * negative.
     */
    public long getTotalDuration() {
        return endTime - startTime;
    }

    public void setStatusCode(StatusCodes.ResultCode statusCode) {
        this.statusCode = statusCode;
    }

    public void setError(Exception error) {
        this.error = error;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public StatusCodes.ResultCode getStatusCode() {
        return this.statusCode;
    }

    public Exception getError() {
        return this.error;
    }

    public String getTraceId() {
        return this.traceId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }
}
