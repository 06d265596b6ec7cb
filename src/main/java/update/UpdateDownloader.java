/*
 * Downloads an update APK on SharedExecutor and reports start, progress, success and failure to a
 * DownloadView through a Handler. start() passes the info to the view and queues a DownloadTask.
 * The task either reports success at once when the APK file exists and downloadState is set, or
 * downloads into a ".tmp" file in saveDir, resuming from that file's length with an HTTP Range
 * header, and renames it to the APK file once its length equals the expected total. The worker
 * thread writes totalBytes, downloadedBytes and cancelled, and the handler reads them. After
 * MSG_SUCCESS or MSG_FAILURE the handler calls release(), which drops the view, the config and the
 * handler.
 */
package update;

import android.app.Application;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;

import com.lib.fentadex.common.autoupdate.ApkUpdateManager;
import com.lib.fentadex.common.autoupdate.UpdateConfig;
import app.util.SharedExecutor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import log.Logger;
import resource.R;

/**
 * 更新下载器
 */
public class UpdateDownloader implements UpdateCancelListener {
    /**
     * Message codes: MSG_START dismisses the view, MSG_PROGRESS recomputes the percentage from the
     * fields, and MSG_SUCCESS and MSG_FAILURE carry the UpdateInfo in obj and end with release().
     */
    private static final int MSG_START = 1;
    private static final int MSG_PROGRESS = 2;
    private static final int MSG_SUCCESS = 3;
    private static final int MSG_FAILURE = 4;
    private static final String LOG_TAG = "downloader";

    /**
     * Taken from info.getSize() when positive, otherwise from Content-Length plus the resume
     * offset.
     */
    private long totalBytes;
    /**
     * Starts at the resume offset, or 0, and grows by each chunk read.
     */
    private long downloadedBytes;
    private String saveDir;

    private DownloadView view;
    private UpdateConfig checker;

    /**
     * Set by onCancel; the download loop checks it after writing each chunk.
     */
    private boolean cancelled;

    private Application context;

    /**
     * Handler's no-argument constructor binds to the creating thread's Looper, so the downloader
     * must be constructed on a thread that has one.
     */
    private MessageHandler handler = new MessageHandler(this);

    /**
     * The view comes from checker.getCore(); registering as its cancel listener lets the view call
     * onCancel.
     */
    public UpdateDownloader(String saveDir, UpdateConfig checker) {
        this.saveDir = saveDir;
        this.checker = checker;
        this.view = checker.getCore();
        if (this.view != null) {
            this.view.setCancelListener(this);
        }
    }

    /**
     * Besides clearing references, nulling handler makes the download's finally block skip posting
     * its result.
     */
    private void release() {
        context = null;
        if (this.view != null) {
            this.view.setCancelListener(null);
        }
        this.view = null;
        this.checker = null;
        this.handler = null;
    }

    /**
     * view.onSuccess runs on the caller's thread before the task is queued; context is stored for
     * string lookups and installation.
     */
    public void start(Application application, UpdateInfo info) {
        context = application;
        view.onSuccess(info);
        DownloadTask runnable = new DownloadTask(info);
        SharedExecutor.execute(runnable);
    }

    @Override
    public void onCancel(UpdateInfo info) {
        // The running loop stops after its current chunk, and the result is then posted as
        // MSG_FAILURE.
        cancelled = true;
        if (this.checker != null) {
            ApkUpdateManager.runIfReady(info, checker.getCallback());
        }
    }

    private static class MessageHandler extends Handler {

        UpdateDownloader downloader;

        public MessageHandler(@NonNull UpdateDownloader downloader) {
            this.downloader = downloader;
        }

        @Override
        public void handleMessage(Message msg) {
            // After success or failure this is set to null, so messages still queued, such as late
            // progress, are ignored.
            if (downloader == null) return;
            UpdateConfig checker = downloader.checker;
            switch (msg.what) {
                case MSG_START:
                    downloader.view.onDismiss();
                    break;
                case MSG_PROGRESS:
                    // Multiplying before dividing keeps precision in long arithmetic: 512000
                    // downloaded of 2048000 gives 51200000 / 2048000 = 25.
                    int percent = (int) (downloader.downloadedBytes * 100L / downloader.totalBytes);
                    downloader.view.onProgress(downloader.downloadedBytes, downloader.totalBytes, percent);
                    break;
                case MSG_SUCCESS:
                    UpdateInfo info = (UpdateInfo) msg.obj;
                    downloader.view.onInstall(info);
                    // Marks the APK as complete, so a later run that finds the file reports
                    // success without downloading.
                    ApkUpdateManager.downloadState.set(true);
                    // With the primary core and immediate install, the result goes to the config's
                    // updater; otherwise silent mode installs the file and runs the callback.
                    if (!checker.isAlternateCore() && checker.isInstallImmediately()) {
                        if (checker.getUpdater() != null) {
                            checker.getUpdater().notifyResult(checker, info);
                        }
                    } else {
                        if (checker.getSilentMode()) {
                            ApkUpdateManager.installIfDownloaded(downloader.context, info);
                            ApkUpdateManager.runIfReady(info, checker.getCallback());
                        }
                    }
                    downloader.release();
                    downloader = null;
                    break;
                case MSG_FAILURE:
                    // Shows the failure string on the view; with the alternate core, the callback
                    // is also passed to runIfReady.
                    downloader.view.onError(downloader.context.getString(R.string.update_failed));
                    if (checker.isAlternateCore()) {
                        ApkUpdateManager.runIfReady((UpdateInfo) msg.obj, checker.getCallback());
                    }
                    downloader.release();
                    downloader = null;
                    break;
            }
        }
    }

    /**
     * An inner class, so it reads the enclosing downloader's saveDir, context, handler and
     * cancelled.
     */
    private class DownloadTask implements Runnable {

        UpdateInfo info;

        DownloadTask(UpdateInfo info) {
            this.info = info;
        }

        private void download() {
            boolean success = false;
            InputStream is = null;
            HttpURLConnection uc;
            RandomAccessFile raf = null;
            File tempFile;
            // Posted before any check, so the view is dismissed even when the download cannot
            // start.
            handler.sendEmptyMessage(MSG_START);
            try {
                // When external storage is not mounted the body is skipped, success stays false,
                // and the finally block posts MSG_FAILURE.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // This early return still passes through finally, which posts MSG_FAILURE.
                    if (saveDir == null) {
                        Log.e(LOG_TAG, "The url for app version update check is null !");
                        return;
                    }
                    File dir = new File(saveDir);
                    // mkdir creates only the last directory; a failure is only logged, and later
                    // file creation then throws into the catch.
                    if (!dir.exists()) {
                        boolean bool = dir.mkdir();
                        if (!bool) {
                            Logger.debug(dir.getAbsolutePath() + context.getString(R.string.path_not_exist));
                        }
                    }
                    // Any existing APK is deleted, so only a freshly completed download can take
                    // its place.
                    File file = ApkUpdateManager.getApkFile(info);
                    if (file.exists()) {
                        file.delete();
                    }
                    // The temporary file persists between runs, which lets an interrupted download
                    // resume.
                    tempFile = new File(saveDir, file.getName() + ".tmp");
                    if (!tempFile.exists()) {
                        tempFile.createNewFile();
                    }
                    URL url = new URL(info.getDownloadUrl());
                    uc = (HttpURLConnection) url.openConnection();
                    long tmpLen = tempFile.length();
                    // Resumes one byte before the end. For a 1000-byte temp file the header is
                    // "bytes=999-", downloadedBytes starts at 999, and setLength(999) below
                    // truncates the file so the overlapping byte is written again.
                    long range = (tmpLen > 0) ? (tmpLen - 1) : 0;
                    if (tmpLen > 0) {
                        uc.setRequestProperty("Range", "bytes=" + range + "-");
                        Logger.debug("Range: " + range + "-");
                        downloadedBytes = range;
                    }
                    uc.connect();
                    // A response other than 206 carries the whole file, so the download restarts
                    // from offset 0.
                    if (range > 0 && uc.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                        range = 0;
                        downloadedBytes = 0;
                    }
                    if (info.getSize() > 0) {
                        totalBytes = info.getSize();
                    } else {
                        // A partial response's Content-Length covers only the remainder, so the
                        // offset is added: 1001 remaining bytes after offset 999 gives 2000.
                        totalBytes = uc.getContentLength();
                        totalBytes += range;
                    }
                    is = uc.getInputStream();
                    // "rwd" writes content synchronously to storage; setLength truncates to the
                    // resume offset, or to 0 for a fresh download.
                    raf = new RandomAccessFile(tempFile, "rwd");
                    raf.setLength(range);
                    int count;
                    if (range > 0) {
                        raf.seek(range);
                    }
                    byte[] buffer = new byte[1024];
                    while ((count = is.read(buffer)) > 0) {
                        downloadedBytes += count;
                        // One progress message is posted per chunk of up to 1024 bytes.
                        handler.sendEmptyMessage(MSG_PROGRESS);
                        raf.write(buffer, 0, count);
                        // 取消下载时按失败处理
                        if (cancelled) {
                            // The partial temp file is kept, so a later download resumes from it.
                            return;
                        }
                    }
                    /**
                     * 文件下载成功后，将临时文件命名为安装文件
                     */
                    if (tempFile.length() == totalBytes) {
                        // A length that differs from totalBytes leaves success false and keeps the
                        // temp file; success is true only if the rename works.
                        success = tempFile.renameTo(file);
                    }
                }
            } catch (Throwable e) {
                // Any error, IO or otherwise, leaves success false and becomes MSG_FAILURE below.
                e.printStackTrace();
            } finally {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e) {
                        //ignored
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        //ignored
                    }
                }
                // The handler is null once release() has run, and then nothing is posted.
                if (UpdateDownloader.this.handler != null) {
                    UpdateDownloader.this.handler.obtainMessage(
                            success ? MSG_SUCCESS : MSG_FAILURE, info).sendToTarget();
                }
            }
        }

        @Override
        public void run() {
            // The lock is on the class, so tasks from every downloader run one at a time.
            synchronized (DownloadTask.class) {
                try {
                    File file = ApkUpdateManager.getApkFile(info);
                    // Skipping the download needs both an existing file and downloadState true;
                    // otherwise the state is cleared and the file downloaded again.
                    if (file.exists() && ApkUpdateManager.downloadState.get()) {
                        UpdateDownloader.this.handler.obtainMessage(MSG_SUCCESS, info).sendToTarget();
                    } else {
                        ApkUpdateManager.downloadState.set(false);
                        download();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }
}
