/*
 * Update prompt controller that keeps the base behaviour and lets the dialog be cancelled only for
 * non-forced upgrades. It logs a tap event for confirm and for postpone, and on postpone during an
 * automatic check it also stores the current time.
 */
package app.util2;

import android.content.Context;

import app.pref.AppPrefs;
import com.lib.fentadex.common.autoupdate.core.impl.UpdatePromptController;
import com.lib.fentadex.common.statistics.LogEventBuilder;
import com.lib.fentadex.common.statistics.LogManager;
import update.UpdateInfo;

final class UpdateDialogListener extends UpdatePromptController {
    final boolean manualCheck;

    UpdateDialogListener(Context appContext, boolean manualCheck) {
        super(appContext);
        this.manualCheck = manualCheck;
    }

    @Override
    protected boolean isCancelable(UpdateInfo info) {
        // A forced upgrade cannot be dismissed.
        return !info.isForceUpgrade();
    }

    @Override
    protected void notifyConfirmed(UpdateInfo updateInfo) {
        // The base handling runs first and the log event follows, on both confirm and cancel.
        super.notifyConfirmed(updateInfo);
        LogEventBuilder data = new LogEventBuilder()
                .tap().pageName("update").elementId("do_update")
                .putInt("forceUpdate", updateInfo.getForceUpgrade());
        LogManager.getInstance().log(data);
    }

    @Override
    protected void notifyCancelled(UpdateInfo updateInfo) {
        super.notifyCancelled(updateInfo);
        // Only automatic checks record the postpone time; a manual check leaves the stored value
        // unchanged.
        if (!manualCheck) {
            AppPrefs.saveApkUpdateState(System.currentTimeMillis());
        }
        LogEventBuilder data = new LogEventBuilder()
                .tap().pageName("update").elementId("later")
                .putInt("forceUpdate", updateInfo.getForceUpgrade());
        LogManager.getInstance().log(data);
    }
}
