package app.hotfix.api;

import app.hotfix.model.PatchInfo;

public interface DownloadListener {
    void onProgress(long cur, long total);

    /**
     * 热修复状态变更回调
     *
     * @param status 状态类型
     * @param info   状态相关的补丁信息
     */
    boolean onStatus(HotFixStatus status, PatchInfo info);
}
