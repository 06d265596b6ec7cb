/*
 * Runnable that lets HotFixManager run one patch cycle, doPatch with the stored listener and
 * provider, on whichever executor thread picks it up.
 */
package hotfix;

import app.hotfix.api.ConfigProvider;
import app.hotfix.api.DownloadListener;

class PatchTask implements Runnable {
    final HotFixManager hotFix;
    final DownloadListener listener;
    final ConfigProvider callback;

    PatchTask(HotFixManager hotFix, DownloadListener listener, ConfigProvider callback) {
        this.hotFix = hotFix;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void run() {
        hotFix.doPatch(listener, callback);
    }
}
