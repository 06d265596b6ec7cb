/*
 * Holds the self-update settings. The nested Builder fills them, and prepare completes them;
 * ApkUpdateManager.init calls prepare before use. prepare chooses a progress manager or a default
 * download listener as the download view and passes it this config. It also creates a prompt
 * controller when alternateCore, cleanOnLatest or installImmediately is set, and supplies a
 * default process killer. UpdateCheckListener relies on these defaults when it reaches the
 * updater.
 */
package com.lib.fentadex.common.autoupdate;

import android.app.Application;

import com.lib.fentadex.common.autoupdate.core.impl.AppProcessKiller;
import com.lib.fentadex.common.autoupdate.core.impl.DefaultDownloadListener;
import com.lib.fentadex.common.autoupdate.core.impl.UpdateProgressManager;
import com.lib.fentadex.common.autoupdate.core.impl.UpdatePromptController;

import update.CallbackRegistrar;
import update.DownloadView;
import update.ProcessKiller;
import update.UpdateController;

public class UpdateConfig {

    /**
     * Gets no default, and init registers on it, so it must be set.
     */
    CallbackRegistrar checker;
    DownloadView core;
    boolean installImmediately;
    boolean cleanOnLatest;
    /**
     * May stay null when no mode needs it; onError checks for null before using it.
     */
    UpdateController updater;
    boolean alternateCore;
    ProcessKiller callback;
    boolean reportErrors;
    boolean autoInstall;
    boolean silentMode;

    private UpdateConfig() {
    }

    /**
     * Fills only unset fields, so builder values win, and calling it twice keeps the earlier
     * choices.
     */
    public void prepare(Application application) {
        // alternateCore selects UpdateProgressManager; otherwise DefaultDownloadListener is used.
        if (core == null) {
            if (alternateCore) {
                core = new UpdateProgressManager(application);
            } else {
                core = new DefaultDownloadListener(application);
            }
        }
        // Runs even for a core set through the builder, so a supplied UpdateProgressManager or
        // DefaultDownloadListener also gets this config; a core of any other type gets nothing.
        if (core instanceof UpdateProgressManager) {
            ((UpdateProgressManager) core).setSettings(this);
        } else if (core instanceof DefaultDownloadListener) {
            ((DefaultDownloadListener) core).setCancelListener(this);
        }
        // When all three flags are false and no updater was given, updater stays null.
        if (updater == null) {
            if (alternateCore || cleanOnLatest || installImmediately) {
                updater = new UpdatePromptController(application);
            }
        }
        // The default killer makes forced updates end the process in runIfReady.
        if (callback == null) {
            callback = new AppProcessKiller();
        }
    }

    public DownloadView getCore() {
        return core;
    }

    public boolean getSilentMode(){
        return silentMode;
    }

    public CallbackRegistrar getChecker() {
        return checker;
    }

    public boolean isInstallImmediately() {
        return installImmediately;
    }

    public boolean isCleanOnLatest() {
        return cleanOnLatest;
    }

    public UpdateController getUpdater() {
        return updater;
    }

    public boolean isAlternateCore() {
        return alternateCore;
    }

    public ProcessKiller getCallback() {
        return callback;
    }

    public boolean isReportErrors() {
        return reportErrors;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    /**
     * Each builder owns one config, and build returns that same object, so setters called after
     * build still change it.
     */
    public static class Builder {

        UpdateConfig config = new UpdateConfig();

        public Builder setCallback(ProcessKiller callback) {
            config.callback = callback;
            return this;
        }

        public Builder setCore(DownloadView core) {
            config.core = core;
            return this;
        }

        public Builder setUpdater(UpdateController updater) {
            config.updater = updater;
            return this;
        }

        public Builder setChecker(CallbackRegistrar checker) {
            config.checker = checker;
            return this;
        }

        public Builder setAlternateCore(boolean alternateCore) {
            config.alternateCore = alternateCore;
            return this;
        }

        public UpdateConfig build() {
            return config;
        }

        public Builder setInstallImmediately(boolean installImmediately) {
            config.installImmediately = installImmediately;
            return this;
        }

        public Builder setCleanOnLatest(boolean cleanOnLatest) {
            config.cleanOnLatest = cleanOnLatest;
            return this;
        }

        public Builder setSilentMode(boolean silentMode) {
            config.silentMode = silentMode;
            return this;
        }

        public Builder setAutoInstall(boolean autoInstall) {
            config.autoInstall = autoInstall;
            return this;
        }

        public Builder setReportErrors(boolean reportErrors) {
            config.reportErrors = reportErrors;
            return this;
        }

    }

}
