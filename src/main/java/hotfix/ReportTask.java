/*
 * Runnable that builds a fixed map of monitoring fields plus the event type and the stored patch
 * version code, then passes it with the success flag to the reporter; a null reporter means
 * nothing happens.
 */
package hotfix;

import app.hotfix.api.HotFixPrefs;
import app.hotfix.api.PatchResultCallback;

import java.util.HashMap;
import java.util.Map;

final class ReportTask implements Runnable {
    final PatchResultCallback reporter;
    final String eventType;
    final boolean success;

    ReportTask(PatchResultCallback reporter, String eventType, boolean success) {
        this.reporter = reporter;
        this.eventType = eventType;
        this.success = success;
    }

    @Override
    public void run() {
        if (reporter != null) {
            Map<String, String> params = new HashMap<>();
            params.put("page_name", "monitor");
            params.put("element_id", "andfix");
            params.put("model","update");
            params.put("event_type",eventType);
            // The version code is read when the task runs, not when it was queued, so a clear done
            // in the meantime is already reflected.
            params.put("hotfix_version",""+ HotFixPrefs.versionCode.get());
            reporter.onResult(params, success);
        }
    }
}
