/*
 * Wraps the caller's progress listener for a hotfix download and, once a patch loads or none is
 * present, saves the current app version code and the policy time into UpgradeManager's stored
 * values. Those saved values are what UpgradeManager.getUpdateInfo compares with, so it does not
 * reset the policy time on the next call.
 */
package app.upgrade;

import app.hotfix.api.DownloadListener;
import app.hotfix.api.HotFixStatus;
import app.hotfix.model.PatchInfo;
import net.evberex.DelegatingProgressListener;
import net.welrolor.UpdateResponse2;

final class HotfixStateListener extends DelegatingProgressListener {
    final UpdateResponse2.UpdateData.HotfixInfo hotfixInfo;

    HotfixStateListener(DownloadListener delegate, UpdateResponse2.UpdateData.HotfixInfo hotfixInfo) {
        super(delegate);
        this.hotfixInfo = hotfixInfo;
    }

    @Override
    public void onStart(HotFixStatus status, PatchInfo info) {
        // Runs for LOAD_NEW_PATCH_FINISH_SUCCESS or NO_PATCH; other statuses leave the stored
        // values as they are.
        if (status != null && status == HotFixStatus.LOAD_NEW_PATCH_FINISH_SUCCESS || status == HotFixStatus.NO_PATCH) {
            int version = com.lorvonix.lib.util.PackageUtils.getVersionCode(UpgradeManager.appContext);
            UpgradeManager.lastUpdateVersionCode.set(version);
            UpgradeManager.lastUpdateTime.set(hotfixInfo.getPolicyLastUpdateTime());
        }
    }

    @Override
    public void onEnd(HotFixStatus status, PatchInfo info) {
    }
}
