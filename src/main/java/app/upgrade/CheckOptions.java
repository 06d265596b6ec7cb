/*
 * Holds the options for one update check: which checks run (app, hotfix), which checks are limited
 * to Wi-Fi, a set of installer booleans, and the listeners to hand on. The options are built
 * through the nested builder and then read by the package-private getters in UpdateCheckCallback
 * and UpgradeManager. Both check bits live in retryCount and the three network bits in flags, so
 * the getters only test bits and never change state.
 */
package app.upgrade;

import app.hotfix.api.DownloadListener;
import update.DownloadView;
import update.ProcessKiller;
import update.UpdateController;

public class CheckOptions {
    /**
     * Bits kept in retryCount; hasAppFlag and hasHotfixFlag test them, and the builder's enable
     * and disable methods set or clear them.
     */
    private static final int FLAG_CHECK_APP = 1;
    private static final int FLAG_CHECK_HOTFIX = 2;

    /**
     * Bits kept in flags, each of which limits one step to a connected Wi-Fi network through
     * UpgradeManager.isNetworkAllowed.
     */
    private static final int FLAG_PROMPT = 1;
    private static final int FLAG_RETRY = 2;
    private static final int FLAG_RESTART = 4;

    /**
     * Holds the app and hotfix check bits, not a count; any other bits are ignored by the getters.
     */
    private int retryCount;
    /**
     * Starts at 0, so by default no step is limited to Wi-Fi.
     */
    private int flags;
    /**
     * These booleans are never read here; UpgradeManager.checkAppUpdate passes them into the
     * update config builder.
     */
    private boolean showProgress = true;
    private boolean autoInstall = true;
    private boolean allowBackground = true;
    private boolean requireConfirm = true;
    private boolean forceUpdate;
    private boolean dismissable = true;

    /**
     * May stay null; each is passed on as given, with no check here.
     */
    private ProcessKiller filter;
    private DownloadView downloadListener;
    private DownloadListener progressListener;
    private UpdateController installListener;

    /**
     * 3 is FLAG_CHECK_APP | FLAG_CHECK_HOTFIX (1 | 2), so both checks are on unless the builder
     * clears them.
     */
    private CheckOptions() {
        retryCount = 3;
        flags = 0;
    }

    DownloadView getDownloadListener() {
        return downloadListener;
    }

    DownloadListener getProgressListener() {
        return progressListener;
    }

    boolean isShowProgress() {
        return showProgress;
    }

    boolean isAutoInstall() {
        return autoInstall;
    }

    UpdateController getInstallListener() {
        return installListener;
    }

    boolean hasAppFlag() {
        return (retryCount & FLAG_CHECK_APP) != 0;
    }

    boolean hasHotfixFlag() {
        return (retryCount & FLAG_CHECK_HOTFIX) != 0;
    }

    /**
     * When set, UpgradeManager.checkUpdate skips the whole request unless Wi-Fi is connected.
     */
    boolean hasPromptFlag() {
        return (flags & FLAG_PROMPT) != 0;
    }

    /**
     * When set, UpdateCheckCallback runs the app update only on Wi-Fi.
     */
    boolean hasRetryFlag() {
        return (flags & FLAG_RETRY) != 0;
    }

    /**
     * When set, UpdateCheckCallback downloads the hotfix only on Wi-Fi.
     */
    boolean hasRestartFlag() {
        return (flags & FLAG_RESTART) != 0;
    }

    boolean isRequireConfirm() {
        return requireConfirm;
    }

    boolean isAllowBackground() {
        return allowBackground;
    }

    ProcessKiller getFilter() {
        return filter;
    }

    boolean isForceUpdate() {
        return forceUpdate;
    }

    public boolean isDismissable() {
        return dismissable;
    }

    /**
     * Changes a single options instance in place; build returns that same instance, so calling
     * setters after build changes an object already handed out.
     */
    public static class CheckOptionsBuilder {
        CheckOptions options;

        public CheckOptionsBuilder() {
            options = new CheckOptions();
        }

        public CheckOptionsBuilder enablePrompt() {
            options.flags |= FLAG_PROMPT;
            return this;
        }

        public CheckOptionsBuilder setShowProgress(boolean showProgress) {
            options.showProgress = showProgress;
            return this;
        }

        public CheckOptionsBuilder enableRetry() {
            options.flags |= FLAG_RETRY;
            return this;
        }

        public CheckOptionsBuilder setAutoInstall(boolean autoInstall) {
            options.autoInstall = autoInstall;
            return this;
        }

        public CheckOptionsBuilder enableRestart() {
            options.flags |= FLAG_RESTART;
            return this;
        }

        public CheckOptionsBuilder setForceUpdate(boolean forceUpdate) {
            options.forceUpdate = forceUpdate;
            return this;
        }

        public CheckOptionsBuilder setAllowBackground(boolean allowBackground) {
            options.allowBackground = allowBackground;
            return this;
        }

        public CheckOptionsBuilder setRequireConfirm(boolean requireConfirm) {
            options.requireConfirm = requireConfirm;
            return this;
        }

        public CheckOptionsBuilder setDismissable(boolean dismissable) {
            options.dismissable = dismissable;
            return this;
        }

        public CheckOptionsBuilder enableAppCheck() {
            options.retryCount |= FLAG_CHECK_APP;
            return this;
        }

        /**
         * Clears only the app bit; for example 3 & ~1 gives 2, which leaves the hotfix check on.
         */
        public CheckOptionsBuilder disableAppCheck() {
            options.retryCount &= ~FLAG_CHECK_APP;
            return this;
        }

        public CheckOptionsBuilder enableHotfixCheck() {
            options.retryCount |= FLAG_CHECK_HOTFIX;
            return this;
        }

        public CheckOptionsBuilder disableHotfixCheck() {
            options.retryCount &= ~FLAG_CHECK_HOTFIX;
            return this;
        }

        public CheckOptionsBuilder setDownloadListener(DownloadView listener) {
            options.downloadListener = listener;
            return this;
        }

        public CheckOptionsBuilder setProgressListener(DownloadListener listener) {
            options.progressListener = listener;
            return this;
        }

        public CheckOptionsBuilder setInstallListener(UpdateController listener) {
            options.installListener = listener;
            return this;
        }

        public CheckOptionsBuilder setFilter(ProcessKiller listener) {
            options.filter = listener;
            return this;
        }

        public CheckOptions build() {
            return options;
        }

    }
}
