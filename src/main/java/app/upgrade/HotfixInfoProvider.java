/*
 * Turns the hotfix part of a server response into the PatchInfo that the hotfix library reads,
 * copying the URL, version code and MD5 each time getConfig is called.
 */
package app.upgrade;

import app.hotfix.api.ConfigProvider;
import app.hotfix.model.PatchInfo;
import net.welrolor.UpdateResponse2;

final class HotfixInfoProvider implements ConfigProvider {
    final UpdateResponse2.UpdateData.HotfixInfo hotfixInfo;

    HotfixInfoProvider(UpdateResponse2.UpdateData.HotfixInfo hotfixInfo) {
        this.hotfixInfo = hotfixInfo;
    }

    @Override
    public PatchInfo getConfig() {
        PatchInfo info = new PatchInfo();
        info.setUrl(hotfixInfo.getDownloadUrl());
        info.setVersionCode(hotfixInfo.getVersionCode());
        info.setMd5(hotfixInfo.getFileMd5());
        return info;
    }
}
