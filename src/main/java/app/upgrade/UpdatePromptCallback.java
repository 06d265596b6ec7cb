/*
 * Fills the UpdateInfo that the app updater shows from the server's app block and returns it at
 * once through view.onSuccess, with no request of its own.
 */
package app.upgrade;

import android.text.TextUtils;

import net.welrolor.UpdateResponse2;
import update.CallbackRegistrar;
import update.ResultView;
import update.UpdateInfo;

final class UpdatePromptCallback implements CallbackRegistrar {
    final UpdateResponse2.UpdateData.AppInfo appInfo;

    UpdatePromptCallback(UpdateResponse2.UpdateData.AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public void register(final ResultView view) {
        final UpdateInfo info = new UpdateInfo();
        info.setDownloadUrl(appInfo.getDownloadUrl());

        // isInvalidString also treats the texts null and (null) as empty, so they never show in
        // the dialog.
        String desc = appInfo.getLatestVersionDesc();
        if (UpgradeManager.isInvalidString(desc)) {
            desc = "";
        }
        // For isNeedUpdate 1 the reason is appended after a line break; for example desc Bug fixes
        // with reason Security gives Bug fixes then Security on a new line, and an empty desc
        // gives just Security.
        if (appInfo.getNeedUpdate() == 1) {
            String reason = appInfo.getUpdateReason();
            if (UpgradeManager.isInvalidString(reason)) {
                reason = "";
            }
            desc += ((TextUtils.isEmpty(desc) ? "" : "\n") + reason);
        }

        info.setDescription(desc);
        info.setForceUpgrade(appInfo.getNeedUpdate());
        info.setVersionName(appInfo.getLatestVersionName());
        info.setLatestVersion(appInfo.getLatestVersionCode());
        info.setAppName(UpgradeManager.appContext.getPackageName());

        // Result 1 marks the info as a successful check.
        info.setResult(1);
        view.onSuccess(info);
    }
}
