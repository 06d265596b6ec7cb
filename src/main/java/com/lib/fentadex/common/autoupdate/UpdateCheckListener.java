/*
 * Decides what to do with the result of an update check. A null or failed result goes to onError.
 * When the installed version is older, it either hands the result to the updater in alternate
 * mode, starts a download when no finished APK exists, or deals with the saved APK according to
 * autoInstall and installImmediately. When the app is already current and cleanOnLatest is set, it
 * deletes the cached APK and shows the updater.
 */
package com.lib.fentadex.common.autoupdate;

import android.app.Application;
import android.text.TextUtils;

import com.lorvonix.lib.util.ApkUtil;
import com.lorvonix.lib.util.PackageUtils;

import java.io.File;

import update.ResultView;
import update.UpdateDownloader;
import update.UpdateInfo;
import updatelib.R;

final class UpdateCheckListener implements ResultView {

    final Application application;
    final UpdateConfig config;
    final UpdateDownloader updater;

    UpdateCheckListener(Application application, UpdateConfig config, UpdateDownloader updater) {
        this.application = application;
        this.config = config;
        this.updater = updater;
    }

    @Override
    public void onSuccess(final UpdateInfo latest) {
        if (latest == null) {
            onError(application.getString(R.string.soft_update_check_failed));
            return;
        }
        // any result other than 1 carries an error message
        if (latest.getResult() != 1) {
            onError(latest.getErrorMsg());
            return;
        }
        // If version 10 is installed and 12 is the latest, the update path runs; if 12 is
        // installed, control falls through to the cleanup step.
        final int version = PackageUtils.getVersionCode(application);
        if (version < latest.getLatestVersion()) {
            // prepare always creates an updater when alternateCore is set and none was supplied.
            if (config.alternateCore) {
                config.updater.notifyResult(config, latest);
                return;
            }
            final File local = ApkUpdateManager.getApkFile(latest);
            // A missing file or an unset download flag means no download has finished, so a new
            // download starts.
            if (!local.exists() || !ApkUpdateManager.downloadState.get()) {
                updater.start(application, latest);
                return;
            }
            if (!config.autoInstall) {
                return;
            }
            // installImmediately also makes prepare create an updater, so the updater presents the
            // result instead of this listener installing it.
            if (config.installImmediately) {
                config.updater.notifyResult(config, latest);
            } else if (ApkUtil.isValidApk(application, local.getAbsolutePath())) {
                PackageUtils.installApk(application, local);
                ApkUpdateManager.runIfReady(latest, config.getCallback());
            }
            return;
        }
        // cleanOnLatest also makes prepare create an updater, so config.updater is set for the
        // show call below.
        if (config.cleanOnLatest) {
            final File local = ApkUpdateManager.getApkFile(latest);
            if (local.exists()) {
                local.delete();
            }
            config.updater.show();
        }
    }

    @Override
    public void onError(final String msg) {
        // An error is shown only when the message is non-empty, reportErrors is on and an updater
        // exists.
        if (TextUtils.isEmpty(msg) || !config.isReportErrors() || config.updater == null) {
            return;
        }
        config.updater.showError(msg);
    }

}
