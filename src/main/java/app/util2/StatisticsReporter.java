/*
 * Forwards the update library's statistics to the app's log manager as one event preset with
 * model=update.
 */
package app.util2;

import com.lib.fentadex.common.statistics.LogEventBuilder;
import com.lib.fentadex.common.statistics.LogManager;
import net.evberex.StatsReporter;

import java.util.Map;

/**
 * 日志上报接口
 */
final class StatisticsReporter implements StatsReporter {
    @Override
    public void onReport(Map<String, String> statsDatas, boolean force) {

        LogEventBuilder event = new LogEventBuilder()
                .putString("model", "update");
        // Every map entry is copied as a string field after model has been set.
        for (String key : statsDatas.keySet()) {
            event.putString(key, statsDatas.get(key));
        }
        // element_id, page_name and event_type are read from the same map, so they also appear as
        // ordinary fields. A missing key yields null.
        LogEventBuilder eventData = event.elementId(statsDatas.get("element_id")).pageName(statsDatas.get("page_name")).eventType(statsDatas.get("event_type"));

        // force is passed through unchanged.
        LogManager.getInstance().logEvent(eventData, force);
    }
}
