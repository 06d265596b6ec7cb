/*
 * Sets up the main app process: the statistics logger, fed user details by StatisticsInfoProvider
 * and tuned with settings read from AppPrefs, then a crash handler, then SecurityCenter with
 * PushCallback registered on it. Push delivery is started separately in onCreate. PushCallback
 * decides when an InitTask runs on SharedExecutor; that task fetches keys through KeyLoader. The
 * initializing flag is the state shared between the callback and the task.
 */
package com.bradatra.company;

import com.lib.fentadex.common.statistics.LogManager;
import com.lib.fentadex.common.statistics.LogProcessor;
import com.fentadex.common.jpush.PushManager;
import com.lorvonix.lib.crashhandler.CrashHandler;
import com.bradatra.company.uis.activities.WelcomeActivity;

import app.pref.AppPrefs;
import app.security.KeyLoader;
import util.AppUtils;
import app.util2.UpdateConfig;
import auth.SecurityCenter;
import core.FeatureFlags;
import push.PushMessageHandler;

public class CompanyApplication extends com.bradatra.common.BradatraApp{


    /**
     * Set from the moment an InitTask is created until it finishes running; PushCallback reads it
     * so that no second InitTask is queued while one is pending or still fetching.
     */
    volatile boolean initializing = false;

    @Override
    public String getAppId() {
        return "bradatraCompany";
    }

    @Override
    protected void initOnMainProcess() {
        super.initOnMainProcess();
        FeatureFlags.enabled = false;
        LogManager.getInstance().init(getInstance2(), 25, AppUtils.getChannel(getInstance2()), new StatisticsInfoProvider(this));
        String env = AppPrefs.getStatisticsState();
        boolean debug = AppPrefs.isStatisticsDebug();
        int maxBatchSize = AppPrefs.getStatisticsPageSize();
        LogManager.getInstance().setDebugEnabled(debug);
        // MAX_BATCH_SIZE is a static on LogProcessor, so the stored page size applies to the whole
        // process rather than to one logger.
        LogProcessor.MAX_BATCH_SIZE = maxBatchSize;
        LogManager.getInstance().setEnvironment(env);
        // Becomes the handler for uncaught exceptions on every thread that has no handler of its
        // own.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance(getBaseContext(), 25+""));
        initPush();
        initDataService();
    }

    public static android.content.Context getAppContext() {
        return getInstance2();
    }

    @Override
    protected Class getLaunchActivity() {
        return WelcomeActivity.class;
    }

    @Override
    public String getAppName() {
        return BuildConstants.CHANNEL_NAME;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after the superclass setup, with PushMessageHandler receiving the incoming push
        // messages.
        com.fentadex.common.jpush.PushManager.getInstance().init(this, new PushMessageHandler());
        PushManager.setDebugMode(false);
    }

    class InitTask implements Runnable{

        InitTask() {
            // Setting the flag here, and not only in run, covers the gap between queueing and the
            // executor starting the task, when PushCallback would otherwise read false and queue a
            // second task.
            initializing = true;
        }

        @Override
        public void run() {
            initializing = true;
            try {
                KeyLoader.getInstance().fetchFromServers(getInstance2());
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                // Cleared in finally, so a failed fetch still lets a later auth status queue a new
                // task.
                initializing = false;
            }
        }
    }

    private void initPush() {
        // SecurityCenter is initialised before its instance is asked to register PushCallback.
        SecurityCenter.init(this);
        SecurityCenter.getInstance().registerAll(new PushCallback(this));
    }

    private void initDataService() {
        UpdateConfig.init(this);
    }
}
