/*
 * PatchFileDownloader implements it and returns null when the download fails.
 */
package app.hotfix.api;

import app.hotfix.model.PatchInfo;

/**
 * 解析补丁地址，并返回下载后补丁文件的绝对路径。
 */
public interface PatchUrlResolver {
    String resolve(String url, DownloadListener listener, PatchInfo info);
}
