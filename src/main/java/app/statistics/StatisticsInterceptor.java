/*
 * Times each request when a StatisticsListener is set. The request hook tags the request with a
 * random UUID header and stores a RequestStats under that id. The response hook reads the header
 * back, marks the end, and wraps the body so that reading it marks callback start and end. On
 * completion the stats are reported and the entry is removed.
 */
package app.statistics;

import app.network.BaseInterceptor;
import app.network.ProgressBody;
import app.network.ResponseListener;
import app.statistics.model.RequestStats;

import okhttp3.Request;
import okhttp3.Response;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StatisticsInterceptor extends BaseInterceptor {
    private StatisticsListener listener;
    /**
     * Keyed by trace id. An entry is removed only in the body's onComplete.
     */
    ConcurrentHashMap<String, RequestStats> requests = new ConcurrentHashMap<>();
    public StatisticsInterceptor() {
        super();
    }

    public StatisticsInterceptor(StatisticsListener listener) {
        super();
        this.listener = listener;
    }

    private void reportStats(RequestStats stats) {
        if (listener != null) {
            listener.onStatistics(stats);
        }
    }


    public static final String THREAD_ID_HEADER = "statistics-thread-id";

    @Override
    public Request intercept(Request original) {
        // With no listener nothing is tagged or stored, and the response hook skips its work as
        // well.
        if (this.listener != null) {
            String threadId = UUID.randomUUID().toString();
            RequestStats requestStats = new RequestStats(original.url().toString());
            requestStats.setTraceId(threadId);
            // The tagged request replaces original, so the header it carries is what the response
            // hook later looks up.
            original = original.newBuilder().addHeader(THREAD_ID_HEADER, threadId).build();
            requests.put(threadId, requestStats);
            requestStats.markStart();
        }
        return super.intercept(original);
    }

    @Override
    public Response intercept(Response response) {
        if (this.listener != null) {
            final String traceId = response.request().header(THREAD_ID_HEADER);
            final RequestStats stats = requests.get(traceId);
            // No entry means the request was not tagged, so the response passes through without a
            // wrapped body.
            if (stats != null) {
                stats.markEnd();
                response = response.newBuilder().body(ProgressBody.wrap(response.body(), new ResponseListener() {

                    @Override
                    public void onStart() {
                        stats.markCallbackStart();
                    }

                    @Override
                    public void onComplete() {
                        stats.markCallbackEnd();
                        reportStats(stats);
                        // Removed only after the listener has received the stats.
                        requests.remove(traceId);
                    }
                })).build();
            }
        }
        return super.intercept(response);
    }

    public static interface StatisticsListener {
        void onStatistics(RequestStats stats);
    }

}
