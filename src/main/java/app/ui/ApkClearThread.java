/*
 * Deletes files with suffix apk under the hotfixTest folder on external storage, on its own thread
 * so EnvSwitchFragment's clear button does not block the UI.
 */
package app.ui;

import android.os.Environment;

import app.util.FileUtils;

import java.io.File;

class ApkClearThread extends Thread{
    final EnvSwitchFragment owner;

    ApkClearThread(EnvSwitchFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        FileUtils.deleteFilesWithSuffix(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/hotfixTest/"), "apk");
    }
}
