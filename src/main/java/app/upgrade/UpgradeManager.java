/*
 * Entry point that ties the update flow together: init stores the application and config and sets
 * up the APK download manager and the hotfix manager; checkUpdate then asks a HotfixProvider for
 * the server response. UpdateCheckCallback routes that response back into checkAppUpdate and
 * checkHotfix. A preference store keeps the policy time and the app version code it belongs to,
 * and getUpdateInfo resets both caches when the app version changes or the last patch file is
 * gone. init must run first, because the other methods use appContext.
 */
package app.upgrade;

import android.app.Application;
import android.support.annotation.NonNull;

import app.hotfix.api.HotFixPrefs;
import app.hotfix.core.HotFixManager;
import com.lib.fentadex.common.autoupdate.ApkUpdateManager;
import com.lib.fentadex.common.autoupdate.UpdateConfig;
import com.lorvonix.lib.util.NetworkUtil;
import com.lorvonix.lib.util.PrefStore;
import net.evberex.HotfixProvider;
import net.welrolor.UpdatePolicy;
import net.welrolor.UpdateResponse2;

import java.io.File;

public class UpgradeManager {
    /**
     * Shared by getUpdateInfo, clearCache and HotfixStateListener, which writes both entries after
     * a patch loads.
     */
    static final PrefStore cache = new PrefStore("upgrade_cache", 0);
    static final PrefStore.Entry<Long> lastUpdateTime = cache.entry("policyLastUpdateTime", 0L);
    static final PrefStore.Entry<Integer> lastUpdateVersionCode = cache.entry("policyLastUpdateTimeVersionCode", 0);
    private static UpgradeConfig config;

    /**
     * Builds the policy from stored values: status is the stored hotfix version code, followed by
     * the stored policy time and the APK updater's last check time.
     */
    public static UpdatePolicy getUpdateInfo() {
        // 升级SDK本身有变动，需要重新获取
        Integer ver = lastUpdateVersionCode.get();
        File latestPatchFile = new File(HotFixPrefs.lastPatchFile.get());
        // After an app upgrade the stored version code no longer matches, so the policy time is
        // cleared and the patches are reloaded before the values are read.
        if (com.lorvonix.lib.util.PackageUtils.getVersionCode(appContext) != ver || !latestPatchFile.exists()) {
            lastUpdateTime.clear();
            HotFixManager.getInstance().loadPatches();
        }

        UpdatePolicy info = new UpdatePolicy();
        info.setStatus(HotFixPrefs.versionCode.get());
        info.setPolicyLastUpdateTime(lastUpdateTime.get());
        info.setLatestCheckTime(ApkUpdateManager.updateTime.get());
        return info;
    }

    static Application appContext;

    public static void init(Application application, UpgradeConfig config) {
        UpgradeManager.config = config;
        appContext = application;
        ApkUpdateManager.setDownloadDir(config.getSavePath(), config.getType());
        // Stays null when no reporter is set, and the hotfix manager is initialized without stats.
        StatsCallbackAdapter statsReceiver = null;
        if (config.getReporter() != null) {
            statsReceiver = new StatsCallbackAdapter(config);
        }
        HotFixManager.getInstance().setDebugMode(config.isSilent());//这个地方silent相当于debug
        HotFixManager.getInstance().init(application, config.getSavePath(), statsReceiver);
        cache.init(application);
    }

    public static void checkUpdate(@NonNull HotfixProvider updateChecker) {
        // Default options run both checks with no Wi-Fi limits.
        checkUpdate(updateChecker, new CheckOptions.CheckOptionsBuilder().build());
    }

    public static void checkUpdate(@NonNull HotfixProvider updateChecker, @NonNull CheckOptions checkOptions) {
        // 根据当前网络、配置条件，判断是否需要检查
        if (!isNetworkAllowed(checkOptions.hasPromptFlag())) {
            return;
        }
        // 检查更新(最新app的信息)
        updateChecker.requestHotfix(new UpdateCheckCallback(checkOptions));
    }

    public static void loadPatch(File patch) {
        HotFixManager.getInstance().applyPatch(patch);
    }

    /**
     * Reloads the patches and drops both stored values, so the next getUpdateInfo reports a policy
     * time of 0.
     */
    public static void clearCache() {
        HotFixManager.getInstance().loadPatches();
        lastUpdateTime.clear();
        lastUpdateVersionCode.clear();
    }

    /**
     * Sets up ApkUpdateManager again on each call, passing the option listeners and booleans into
     * its config builder, with UpdatePromptCallback as the checker fed from this response.
     */
    static void checkAppUpdate(UpdateResponse2.UpdateData.AppInfo app, @NonNull CheckOptions checkOptions) {
        UpdatePromptCallback callback = new UpdatePromptCallback(app);
        ApkUpdateManager.init(appContext,
                new UpdateConfig.Builder()
                        .setCallback(checkOptions.getFilter())
                        .setCore(checkOptions.getDownloadListener())
                        .setChecker(callback)
                        .setUpdater(checkOptions.getInstallListener())
                        .setAlternateCore(checkOptions.isShowProgress())
                        .setCleanOnLatest(checkOptions.isAutoInstall())
                        .setInstallImmediately(checkOptions.isAllowBackground())
                        .setSilentMode(checkOptions.isRequireConfirm())
                        .setReportErrors(checkOptions.isForceUpdate())
                        .setAutoInstall(checkOptions.isDismissable())
                        .build());
    }

    static void checkHotfix(UpdateResponse2.UpdateData.HotfixInfo hotfix, CheckOptions checkOptions) {
        // 如果有补丁需要更新，则使用补丁SDK进行升级
        HotfixInfoProvider provider = new HotfixInfoProvider(hotfix);
        HotfixStateListener listener = new HotfixStateListener(checkOptions.getProgressListener(), hotfix);
        // The caller's progress listener is wrapped, so the policy time is saved before each
        // status is passed on.
        HotFixManager.getInstance().download(false, listener, provider);
    }

    static boolean isInvalidString(String src) {
        return src == null || "".equals(src) || "null".equals(src) || "(null)".equals(src);
    }

    /**
     * With wifi false the answer is always true; with true it needs a connected Wi-Fi network, so
     * mobile data gives false.
     */
    static boolean isNetworkAllowed(boolean wifi) {
        if (!wifi) return true;
        return NetworkUtil.isConnected(appContext) &&
                NetworkUtil.isWifi(appContext);
    }
}
