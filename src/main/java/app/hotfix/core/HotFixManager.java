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
import app.hotfix.manager.HotFixManager2;
import app.hotfix.net.PatchService;

import com.lorvonix.lib.util.ThreadUtil;

import ep.an_2;
import ep.ba_2;

import ev.a_2;

import ex.v_2;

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
    private static HotFixManager instance;
    private final PatchLoader loader = new AndFixPatchLoader();
    Application app;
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

    boolean downloadTo(File dest, ba_2 body, DownloadListener listener) {
        try {
            if (!prepareFile(dest)) {
                return false;
            }

            InputStream is = null;
            OutputStream os = null;
            try {
                byte[] buffer = new byte[4096];
                long fileSize = body.b();
                int len;
                is = body.d();
                os = new FileOutputStream(dest);
                long total = 0;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                    total += len;
                    reportProgress(listener, total, fileSize);
                }
                os.flush();
                return true;
            } catch (IOException e) {
                if (debug) {
                    e.printStackTrace();
                }
            } finally {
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
        }
    }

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
        an_2.a_2 builder = new an_2.a_2()
                .b(300L, TimeUnit.SECONDS)
                .a(300L, TimeUnit.SECONDS)
                .c(true);
        if (debug) {
            a_2 logging = new a_2();
            logging.a(a_2.a_3.BODY);
            builder.a(logging);
        }
        patchApi = new v_2.a_2()
                .a("http://www.baidu.com").a(ey.a_2.a())
                .a(builder.c())
                .a()
                .a(PatchService.class);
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
        HotFixManager2.getInstance().init(app, HotFixConfig.Builder.newBuilder()
                .debug(true)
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
        HotFixManager2.getInstance().applyPatch(file);
    }

    public void setDebugMode(boolean debug) {
        this.debug = debug;
        createService();
    }

    public void download(boolean force, DownloadListener listener, ConfigProvider configProvider) {
        HotFixManager2.getInstance().checkUpdate(force, listener, configProvider);
    }

    public void loadPatches() {
        HotFixManager2.getInstance().clearPatches();
    }
}
