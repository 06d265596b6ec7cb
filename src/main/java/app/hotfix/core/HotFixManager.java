/*
 * Singleton front end for the shared hotfix.HotFixManager engine. init records the application and
 * cache directory, builds the Retrofit PatchService, and registers an AndFixPatchLoader and a
 * PatchFileDownloader with that engine; checkAndDownload, download, applyPatch and loadPatches
 * only delegate to it. The downloader reads app, customCacheDir and patchApi from this object and
 * calls downloadTo, so init must come before any download. The debug flag controls logging and
 * HTTP body logging, and it is read when the service and the config are built.
 */
package app.hotfix.core;

import android.app.Application;
import android.support.annotation.NonNull;
import android.util.Log;

import app.hotfix.andfix.AndFixPatchLoader;
import app.hotfix.api.ConfigProvider;
import app.hotfix.api.DownloadListener;
import app.hotfix.api.PatchLoader;
import app.hotfix.api.PatchResultCallback;
import app.hotfix.api.PatchUrlResolver;
import hotfix.HotFixConfig;
import app.hotfix.net.PatchService;

import com.lorvonix.lib.util.ThreadUtil;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * 热修复模块接口
 */
public class HotFixManager {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile HotFixManager instance;
    private final PatchLoader loader = new AndFixPatchLoader();
    Application app;
    /**
     * When this is empty or null, downloads fall back to the app's cache directory.
     */
    String customCacheDir;
    PatchService patchApi;
    private boolean debug;
    private static final String DOWNLOAD_TAG = "hotfix_download";

    private static final String LOG_TAG = "HotFix";

    private HotFixManager() {
    }

    public static HotFixManager getInstance() {
        if (instance == null) {
            synchronized (HotFixManager.class) {
                if (instance == null) {
                    instance = new HotFixManager();
                }
            }
        }
        return instance;
    }

    /**
     * Logs every chunk when debug is on. The listener, if any, is called through a
     * ProgressNotifier posted under DOWNLOAD_TAG instead of directly inside the read loop.
     */
    private void reportProgress(final DownloadListener listener, final long cur, final long total) {
        log("downloading:" + cur + "/" + total);
        if (listener != null) {
            ThreadUtil.post(DOWNLOAD_TAG, new ProgressNotifier(this, listener, cur, total));
        }
    }

    private void log(String msg) {
        if (debug) {
            Log.i(LOG_TAG, msg);
        }
    }

    /**
     * Returns true only if the whole body was written to dest. The body is closed on every path,
     * and I/O errors are printed only in debug mode.
     */
    boolean downloadTo(File dest, ResponseBody body, DownloadListener listener) {
        try {
            if (!prepareFile(dest)) {
                return false;
            }

            InputStream is = null;
            OutputStream os = null;
            try {
                byte[] buffer = new byte[4096];
                // OkHttp reports -1 when the length is unknown, and that value is passed on as the
                // total.
                long fileSize = body.contentLength();
                int len;
                is = body.byteStream();
                os = new FileOutputStream(dest);
                long total = 0;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                    total += len;
                    // Called for each chunk with the running total: with full 4096-byte reads, a
                    // 10000-byte body reports 4096, 8192, then 10000.
                    reportProgress(listener, total, fileSize);
                }
                os.flush();
                return true;
            } catch (IOException e) {
                if (debug) {
                    e.printStackTrace();
                }
            } finally {
                // Closing can throw here; that IOException reaches the outer catch and the method
                // returns false.
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            }
            return false;
        } catch (IOException e) {
            if (debug) {
                e.printStackTrace();
            }
            return false;
        } finally {
            body.close();
        }
    }

    /**
     * Leaves an empty file at the path. An old file is deleted first and missing parent
     * directories are created, and the method returns false with a debug log if any step fails.
     */
    private boolean prepareFile(File file) throws IOException {
        // clear previous patch file
        if (file.exists()) {
            if (!file.delete()) {
                log("file is already exists, and can not delete:" + file.getAbsolutePath());
                return false;
            }
        } else {
            if (!file.getParentFile().exists()) {
                if (!file.getParentFile().mkdirs()) {
                    log("directory is not exists, and can not create:" + file.getParentFile().getAbsolutePath());
                    return false;
                }
            }
        }
        if (!file.createNewFile()) {
            log("file is not exists, and can not create:" + file.getAbsolutePath());
            return false;
        }
        return true;
    }

    private void createService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(300L, TimeUnit.SECONDS)
                .connectTimeout(300L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        // Body-level HTTP logging is added only in debug mode; setDebugMode rebuilds the service
        // so a changed flag takes effect.
        if (debug) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        patchApi = new Retrofit.Builder()
                .baseUrl("http://www.baidu.com").addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .client(builder.build())
                .build()
                .create(PatchService.class);
    }

    /**
     * 创建patch文件解析器
     */
    @NonNull
    private PatchUrlResolver createResolver() {
        return new PatchFileDownloader(this);
    }

    public void init(@NonNull Application app, @NonNull String cacheDir, PatchResultCallback callback) {
        this.app = app;
        this.customCacheDir = cacheDir;
        createService();
        // The engine's debug flag takes the value at this moment, so setDebugMode must be called
        // before init for it to reach the engine.
        hotfix.HotFixManager.getInstance().init(app, HotFixConfig.Builder.newBuilder()
                .debug(debug)
                .hotFix(loader)
                .downloader(createResolver())
                .listener(callback)
                .build());
    }

    /**
     * 检查补丁信息，并下载补丁文件
     */
    public void checkAndDownload(final ConfigProvider provider) {
        download(false, null, provider);
    }

    /**
     * 应用补丁文件。
     *
     * @param file 下载好的补丁文件
     */
    public void applyPatch(File file) {
        hotfix.HotFixManager.getInstance().applyPatch(file);
    }

    public void setDebugMode(boolean debug) {
        this.debug = debug;
        createService();
    }

    public void download(boolean force, DownloadListener listener, ConfigProvider configProvider) {
        hotfix.HotFixManager.getInstance().checkUpdate(force, listener, configProvider);
    }

    public void loadPatches() {
        hotfix.HotFixManager.getInstance().clearPatches();
    }
}
