/*
 * Holds one progress snapshot so it can be posted as a Runnable and later handed to the listener's
 * onProgress; reportProgress only creates it for a non-null listener.
 */
package app.hotfix.core;

import app.hotfix.api.DownloadListener;

class ProgressNotifier implements Runnable {
    final long downloaded;
    final long total;
    final HotFixManager owner;
    final DownloadListener listener;

    ProgressNotifier(HotFixManager owner, DownloadListener listener, long downloaded, long total) {
        this.owner = owner;
        this.listener = listener;
        this.downloaded = downloaded;
        this.total = total;
    }

    @Override
    public void run() {
        listener.onProgress(downloaded, total);
    }
}
