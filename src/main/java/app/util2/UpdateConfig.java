/*
 * Central setup for app and hot-fix updates, and init must run first. init stores the application
 * context, initialises UpgradeManager with a save path and a statistics reporter, installs the
 * process-kill handler, and seeds default option flags in preferences when none are stored.
 * createUpdateManager turns those stored flags into CheckOptions with a prompt controller and a
 * download listener. startUpdate wraps the request parameters in a HotfixRequestProvider and
 * starts the check.
 */
package app.util2;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import app.hotfix.api.DownloadListener;
import app.pref.AppPrefs;
import app.upgrade.CheckOptions;
import app.upgrade.UpgradeConfig;
import app.upgrade.UpgradeManager;
import com.lib.fentadex.common.BaseApplication;
import callback.ListCallback;
import net.evberex.HotfixProvider;
import net.welrolor.UpdateResponse2;
import update.DownloadView;
import update.ProcessKiller;
import update.UpdateController;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateConfig {


    /**
     * Set by init and used as the filter in every CheckOptions built here, so it is still null if
     * options are built before init.
     */
    public static ProcessKiller updateCallback;
    /**
     * Application context captured by init and read by HotfixRequestProvider to obtain the device
     * code.
     */
    static Context appContext;
    /**
     * Keys of the JSON flag object stored in preferences. Most flags count as on only when their
     * value is exactly 1.
     */
    public static final String APK_ONLY_WIFI = "apk_only_wifi";
    public static final String HOTFIX_ONLY_WIFI = "hotfix_only_wifi";
    public static final String OPEN_UPDATE_APK = "open_update_apk";
    public static final String OPEN_UPDATE_HOTFIX = "open_update_hotfix";
    public static final String SHOW_PROGRESS_DIALOG = "showprogressdialog";
    public static final String SHOW_LATEST_VERSION = "showlatestversion";
    public static final String SHOW_INSTALL_DIALOG = "showinstalldialog";
    public static final String SHOW_INSTALL_AFTER_DOWNLOAD = "showinstallafterdownload";
    public static final String SHOW_DOWNLOAD_FAILED = "showdownloadfailed";
    public static final String DIY_UPDATE = "diy_update";
    public static final String DIY_DOWNLOAD = "diy_download";
    public static final String INSTALL_IF_EXIST = "install_if_exist";

    /**
     * 构造更新管理中的用户配置参数
     */
    public static CheckOptions buildUpdateOptions(UpdateController updateController, DownloadView downloadListener, boolean isManual) {
        JSONObject options = null;
        try {
            // A malformed stored string falls back to an empty object. Every flag then reads as
            // -1, so every flag-gated setter below is skipped.
            options = new JSONObject(AppPrefs.getAutoUpdateHotfix());
        } catch (JSONException e) {
            options = new JSONObject();
        }
        // Each of these options is on only when its flag is stored as 1, and a missing key reads
        // as -1, so the option is off. For example, with init's defaults SHOW_DOWNLOAD_FAILED is
        // 0, so setForceUpdate receives false.
        CheckOptions.CheckOptionsBuilder builder = new CheckOptions.CheckOptionsBuilder()
                .setFilter(updateCallback)
                .setProgressListener(createHotFixListener())
                .setShowProgress(options.optInt(SHOW_PROGRESS_DIALOG, -1) == 1)
                .setAllowBackground(options.optInt(SHOW_INSTALL_DIALOG, -1) == 1)
                .setForceUpdate(options.optInt(SHOW_DOWNLOAD_FAILED, -1) == 1)
                .setRequireConfirm(options.optInt(SHOW_INSTALL_AFTER_DOWNLOAD, -1) == 1)
                .setDismissable(options.optInt(INSTALL_IF_EXIST, -1) == 1)
                .setAutoInstall(isManual);

        // The custom prompt and download listeners are attached only when their DIY flags equal 1.
        if (options.optInt(DIY_UPDATE, -1) == 1) {
            builder.setInstallListener(updateController);//更新提示框回调
        }
        if (options.optInt(DIY_DOWNLOAD, -1) == 1) {
            builder.setDownloadListener(downloadListener);//下载进度回调
        }

        if (options.optInt(APK_ONLY_WIFI, -1) == 1) {
            builder.enableRetry();//apk下载是否仅wifi下载
        }
        if (options.optInt(HOTFIX_ONLY_WIFI, -1) == 1) {
            builder.enableRestart();//hotfix下载是否仅wifi下载
        }
        // The OPEN_UPDATE flags work the other way: a check is disabled only on an explicit 0, so
        // a missing key leaves app and hot-fix checks on.
        if (options.optInt(OPEN_UPDATE_APK, -1) == 0) {
            builder.disableAppCheck();//true=尝试升级,false=不尝试升级。
        }
        if (options.optInt(OPEN_UPDATE_HOTFIX, -1) == 0) {
            builder.disableHotfixCheck();//是否开启HotFix本地更新
        }
        if (options.optInt(DIY_UPDATE, -1) == 1) {
            builder.setInstallListener(updateController);//更新提示框回调
        }
        if (options.optInt(DIY_DOWNLOAD, -1) == 1) {
            builder.setDownloadListener(downloadListener);//下载进度回调
        }
        return builder.build();
    }

    public static CheckOptions createUpdateManager(boolean isManual) {

        // Both listeners are built on the application instance and told whether this check was
        // started manually.
        UpdateController updateController = new UpdateDialogListener(
                BaseApplication.getInstance(), isManual);
        DownloadView downloadListener = new UpdateDownloadListener(BaseApplication.getInstance(), isManual);

        CheckOptions options = buildUpdateOptions(updateController, downloadListener, isManual);
        return options;
    }

    /**
     * Mutable holder for the update request parameters, read by HotfixRequestProvider. Each setter
     * returns this for chaining, and any unset field stays null or 0.
     */
    public static class UpdateRequestBuilder {
        private String url;
        private String appCode;
        private int appVersion;
        private ListCallback<UpdateResponse2> callback;

        public static UpdateRequestBuilder create() {
            return new UpdateRequestBuilder();
        }

        public UpdateRequestBuilder setAppVersion(int appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public UpdateRequestBuilder setCallback(ListCallback<UpdateResponse2> callback) {
            this.callback = callback;
            return this;
        }

        public UpdateRequestBuilder setAppCode(String appCode) {
            this.appCode = appCode;
            return this;
        }

        public UpdateRequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }


        public String getAppCode() {
            return appCode;
        }

        public ListCallback<UpdateResponse2> getCallback() {
            return callback;
        }

        public String getUrl() {
            return url;
        }

        public int getAppVersion() {
            return appVersion;
        }
    }

    private static HotfixProvider toHotfixProvider(final UpdateRequestBuilder request) {
        // Each call creates a new provider bound to the given builder.
        return new HotfixRequestProvider(request);

    }
    public static DownloadListener createHotFixListener() {
        // A new listener is created on each call, so each patchLoaded flag tracks only the check
        // it was passed to.
        return new HotFixStateListener();
    }

    public static void init(Application app) {
        appContext = app.getApplicationContext();
        // Sets type 5, a save path in a hotFixTest folder at the external storage root, and silent
        // mode off.
        UpgradeConfig config = new UpgradeConfig.UpgradeConfigBuilder()
                .setType(5)
                .setSavePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/hotfixTest/")
                .setSilent(false)
                .setReporter(new StatisticsReporter())
                .build();
        UpgradeManager.init(app, config);
        // Created only after UpgradeManager.init; buildUpdateOptions and startUpdate read it as
        // the filter.
        updateCallback = new UpdateActionHandler();
        try {
            String updateOptions = AppPrefs.getAutoUpdateHotfix();
            // Defaults are written only when the stored value is null or blank, so existing
            // choices survive. Every flag defaults to 1 except SHOW_DOWNLOAD_FAILED, which
            // defaults to 0.
            if (updateOptions == null || updateOptions.trim().length() == 0) {
                JSONObject options = new JSONObject();
                options.putOpt(APK_ONLY_WIFI, 1);
                options.putOpt(HOTFIX_ONLY_WIFI, 1);
                options.putOpt(OPEN_UPDATE_APK, 1);
                options.putOpt(OPEN_UPDATE_HOTFIX, 1);
                options.putOpt(SHOW_PROGRESS_DIALOG, 1);
                options.putOpt(SHOW_LATEST_VERSION, 1);
                options.putOpt(SHOW_INSTALL_DIALOG, 1);
                options.putOpt(SHOW_INSTALL_AFTER_DOWNLOAD, 1);
                options.putOpt(SHOW_DOWNLOAD_FAILED, 0);
                options.putOpt(DIY_UPDATE, 1);
                options.putOpt(DIY_DOWNLOAD, 1);
                options.putOpt(OPEN_UPDATE_HOTFIX, 1);
                options.putOpt(INSTALL_IF_EXIST, 1);
                AppPrefs.saveAutoUpdateHotfix(options.toString());
            }
        }catch (Exception e){
            // Errors while seeding are printed and swallowed, leaving the preferences unchanged.
            e.printStackTrace();
        }
    }

    public static void startUpdate(UpdateRequestBuilder builder, CheckOptions options) {
        if (options == null) {
            // When no options are given, a bare CheckOptions carrying only the process-kill filter
            // is used.
            options = new CheckOptions.CheckOptionsBuilder().setFilter(updateCallback).build();
        }
        HotfixProvider provider = toHotfixProvider(builder);
        // 启动检测
        UpgradeManager.checkUpdate(provider, options);
    }
}
