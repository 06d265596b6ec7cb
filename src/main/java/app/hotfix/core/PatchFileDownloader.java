/*
 * Downloads a patch through the manager's PatchService into one fixed temp file under the cache
 * directory. It emits progress and finish statuses along the way, and returns that file's path or
 * null.
 */
package app.hotfix.core;

import android.text.TextUtils;

import app.hotfix.api.DownloadListener;
import app.hotfix.api.HotFixStatus;
import app.hotfix.api.PatchUrlResolver;
import app.hotfix.model.PatchInfo;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;

/**
 * 补丁文件下载实现
 */
class PatchFileDownloader implements PatchUrlResolver {
    final HotFixManager manager;

    PatchFileDownloader(HotFixManager manager) {
        this.manager = manager;
    }

    @Override
    public String resolve(String url, DownloadListener listener, PatchInfo info) {
        // do download and store download file's path
        String base = TextUtils.isEmpty(manager.customCacheDir) ? manager.app.getCacheDir().getAbsolutePath() : manager.customCacheDir;
        // Trailing slashes are stripped so the path joins cleanly: /data/cache// becomes
        // /data/cache, and dest becomes /data/cache/hotfix/temp.
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        // Every download reuses this path, so prepareFile replaces the previous file.
        File dest = new File(base + "/hotfix/temp");
        url = url.trim();
        Call<ResponseBody> call = manager.patchApi.download(url);
        try {
            Response<ResponseBody> response = call.execute();
            // An unsuccessful response or an IOException returns null without sending a finish
            // status.
            if (response != null && response.isSuccessful()) {
                hotfix.HotFixManager.notifyStateChanged(listener, HotFixStatus.DOWNLOAD_PROGRESS, info);
                boolean success = manager.downloadTo(dest, response.body(), listener);
                hotfix.HotFixManager.notifyStateChanged(listener, success ? HotFixStatus.DOWNLOAD_FINISH_SUCCESS : HotFixStatus.DOWNLOAD_FINISH_FAILED, info);
                if (success) {
                    return dest.getAbsolutePath();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
