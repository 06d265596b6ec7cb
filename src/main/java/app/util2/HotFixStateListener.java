/*
 * Receives hot-fix download progress and status events and logs each one. It also records in
 * patchLoaded whether a patch finished loading or no patch was needed.
 */
package app.util2;

import android.util.Log;

import app.hotfix.api.DownloadListener;
import app.hotfix.api.HotFixStatus;
import app.hotfix.model.PatchInfo;

import com.google.gson.Gson;

final class HotFixStateListener implements DownloadListener {
    /**
     * Only LOAD_NEW_PATCH_FINISH_SUCCESS or NO_PATCH sets this flag, and nothing here clears it.
     */
    boolean patchLoaded = false;

    @Override
    public void onProgress(long current, long total) {
        Log.i("HotFixState", "state=" + HotFixStatus.DOWNLOAD_PROGRESS.name()
                + ", progress:" + current + "/" + total);
    }

    @Override
    public boolean onStatus(HotFixStatus state, PatchInfo patchInfo) {
        // patchInfo is serialized with Gson so the whole object appears in the log line.
        Log.i("HotFixState", "time=" + System.nanoTime() + ",state=" + state.name()
                + ", patchInfo=" + new Gson().toJson(patchInfo));
        if (state == HotFixStatus.LOAD_NEW_PATCH_FINISH_SUCCESS
                || state == HotFixStatus.NO_PATCH) {
            patchLoaded = true;
        } else if (state == HotFixStatus.COMPLETE) {
        }
        // Every state returns false.
        return false;
    }
}
