/*
 * Holds the app-wide settings given once to UpgradeManager.init: the download directory, the
 * silent flag, the download type and an optional stats reporter. The builder changes one instance,
 * and build checks only the save path.
 */
package app.upgrade;

import android.text.TextUtils;
import log.Logger;
import net.evberex.StatsReporter;

public class UpgradeConfig {
    private String savePath;
    /**
     * UpgradeManager.init passes this to the hotfix manager's setDebugMode.
     */
    private boolean silent;
    private int type;
    /**
     * May be null, and then no stats callback is registered.
     */
    private StatsReporter reporter;

    private UpgradeConfig() {
    }

    public StatsReporter getReporter() {
        return reporter;
    }

    public int getType() {
        return type;
    }

    public String getSavePath() {
        return savePath;
    }

    public boolean isSilent() {
        return silent;
    }

    public static class UpgradeConfigBuilder {
        UpgradeConfig mConfig = new UpgradeConfig();

        public UpgradeConfigBuilder setType(int type) {
            mConfig.type = type;
            return this;
        }

        public UpgradeConfigBuilder setReporter(StatsReporter reporter) {
            mConfig.reporter = reporter;
            return this;
        }


        public UpgradeConfigBuilder setSavePath(String savePath) {
            mConfig.savePath = savePath;
            return this;
        }

        public UpgradeConfigBuilder setSilent(boolean silent) {
            mConfig.silent = silent;
            return this;
        }


        public UpgradeConfig build() {
            // An empty or null path is only logged; the config is still returned with it and
            // passed to ApkUpdateManager and the hotfix manager.
            if (TextUtils.isEmpty(mConfig.savePath)) {
                Logger.error("savePath must not be null");
            }
            return mConfig;
        }
    }
}
