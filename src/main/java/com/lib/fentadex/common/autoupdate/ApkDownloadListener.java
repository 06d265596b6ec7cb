/*
 * Handles the end of an APK download. On success it installs the saved file only if the file
 * exists, the stored download flag is true and the file is a valid APK; otherwise it starts the
 * download again. On failure it records the time. After an install or a failure, the process is
 * killed when the update is forced and a killer is configured.
 */
package com.lib.fentadex.common.autoupdate;

import android.app.Application;

import com.lorvonix.lib.util.ApkUtil;
import com.lorvonix.lib.util.PackageUtils;

import java.io.File;

import update.DownloadListener;
import update.UpdateDownloader;
import update.UpdateInfo;

final class ApkDownloadListener implements DownloadListener {

    final Application application;
    final UpdateConfig config;
    final UpdateDownloader updater;

    ApkDownloadListener(Application application, UpdateConfig config, UpdateDownloader updater) {
        this.application = application;
        this.config = config;
        this.updater = updater;
    }

    @Override
    public void onSuccess(final UpdateInfo latest) {
        final File local = ApkUpdateManager.getApkFile(latest);
        if (!local.exists() || !ApkUpdateManager.downloadState.get() || !ApkUtil.isValidApk(application, local.getAbsolutePath())) {
            updater.start(application, latest);
            return;
        }
        PackageUtils.installApk(application, local);
        ApkUpdateManager.runIfReady(latest, config.getCallback());
    }

    @Override
    public void onFailure(UpdateInfo latest) {
        // Stores the failure time in the preferences.
        ApkUpdateManager.updateTime.set(System.currentTimeMillis());
        ApkUpdateManager.runIfReady(latest, config.getCallback());
    }

}
