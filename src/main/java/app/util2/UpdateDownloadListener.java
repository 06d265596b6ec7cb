/*
 * Download progress manager that logs a tap event, after the base handling, when a download task
 * is finished or stopped. For automatic checks it also stores a true download state flag in
 * preferences.
 */
package app.util2;

import android.app.Application;

import app.pref.AppPrefs;
import com.lib.fentadex.common.autoupdate.core.impl.UpdateProgressManager;
import com.lib.fentadex.common.statistics.LogEventBuilder;
import com.lib.fentadex.common.statistics.LogManager;
import update.UpdateInfo;

final class UpdateDownloadListener extends UpdateProgressManager {

    final boolean manualCheck;

    UpdateDownloadListener(Application application, boolean manualCheck) {
        super(application);
        this.manualCheck = manualCheck;
    }

    @Override
    protected void finishTask(UpdateInfo updateInfo) {
        super.finishTask(updateInfo);
        // Both callbacks store the same true flag, but only for automatic checks.
        if (!manualCheck) {
            AppPrefs.saveApkDownloadState(true);
        }
        LogEventBuilder data = new LogEventBuilder()
                .tap().pageName("update").elementId("cancel_download");
        LogManager.getInstance().log(data);
    }

    @Override
    protected void onStopped(UpdateInfo updateInfo) {
        super.onStopped(updateInfo);
        if (!manualCheck) {
            AppPrefs.saveApkDownloadState(true);
        }
        LogEventBuilder data = new LogEventBuilder()
                .tap().pageName("update").elementId("download_silently");
        LogManager.getInstance().log(data);
    }
}
