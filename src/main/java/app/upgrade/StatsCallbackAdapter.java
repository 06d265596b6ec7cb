/*
 * Forwards each patch result map and success flag to the StatsReporter from the UpgradeConfig it
 * was given.
 */
package app.upgrade;

import app.hotfix.api.PatchResultCallback;

import java.util.Map;

final class StatsCallbackAdapter implements PatchResultCallback {
    final UpgradeConfig config;

    StatsCallbackAdapter(UpgradeConfig config) {
        this.config = config;
    }

    @Override
    public void onResult(Map<String, String> var, boolean success) {
        // UpgradeManager.init creates this adapter only when getReporter is non-null.
        config.getReporter().onReport(var, success);
    }
}
