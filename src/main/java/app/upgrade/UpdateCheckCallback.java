/*
 * Handles the server's update response and chooses the steps: an app update, then a hotfix
 * download only when the app needs no update. Each step is gated by its option bit and by its own
 * Wi-Fi flag.
 */
package app.upgrade;

import net.evberex.UpdateResponseListener;
import net.welrolor.UpdateResponse2;

final class UpdateCheckCallback implements UpdateResponseListener {
    final CheckOptions options;

    UpdateCheckCallback(CheckOptions options) {
        this.options = options;
    }

    @Override
    public void onResponse(UpdateResponse2 info) {
        // Only result 1 with a data block goes on; anything else ends the check quietly.
        if (info == null || info.getResult() != 1 || info.getData() == null) {
            return;
        }
        UpdateResponse2.UpdateData.AppInfo app = info.getData().getApp();
        UpdateResponse2.UpdateData.HotfixInfo hotfix = info.getData().getHotfix();

        if (options.hasAppFlag() && UpgradeManager.isNetworkAllowed(options.hasRetryFlag())) {
            UpgradeManager.checkAppUpdate(app, options);
        }

        // The hotfix is tried only when isNeedUpdate is 0; for example, with a stored patch
        // version of 4 it downloads when the server sends 5 but not 4.
        if (options.hasHotfixFlag() && app.getNeedUpdate() == 0) {
            int current = UpgradeManager.getUpdateInfo().getStatus();
            if (hotfix.getVersionCode() > current && UpgradeManager.isNetworkAllowed(options.hasRestartFlag())) {
                UpgradeManager.checkHotfix(hotfix, options);
            }
        }
    }
}
