/*
 * Base hotfix download listener that forwards progress and status to an optional delegate and lets
 * a subclass run code around each status. onStatus calls onStart, then the delegate, then onEnd,
 * in that order, so a subclass sees the status both before and after the delegate handles it.
 */
package net.evberex;

import app.hotfix.api.DownloadListener;
import app.hotfix.api.HotFixStatus;
import app.hotfix.model.PatchInfo;

public abstract class DelegatingProgressListener implements DownloadListener {
    DownloadListener delegate;

    public DelegatingProgressListener(DownloadListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onProgress(long i, long total) {
        if (delegate != null) {
            delegate.onProgress(i, total);
        }
    }

    public void setDelegate(DownloadListener delegate) {
        this.delegate = delegate;
    }

    public abstract void onStart(HotFixStatus patchStatus, PatchInfo patchInfo);

    public abstract void onEnd(HotFixStatus patchStatus, PatchInfo patchInfo);

    @Override
    public boolean onStatus(HotFixStatus patchStatus, PatchInfo patchInfo) {
        onStart(patchStatus, patchInfo);
        // With no delegate the status result is false.
        boolean ret = delegate != null ? delegate.onStatus(patchStatus, patchInfo) : false;
        onEnd(patchStatus, patchInfo);
        return ret;
    }
}
