/*
 * Handles uncaught exceptions. For each crash it builds a feature hash from the thread name, the
 * message and every stack frame. It then queries the greenDAO CrashLog table for the same feature
 * within the last MINUTE_CHECK_SPAN minutes, and only if no match is found does it insert a record
 * and generate a report. Report generation runs on the crashing thread before control passes to
 * the handler that was the default when this object was built. getInstance must run first: it sets
 * up Environment, which Config relies on, starts ReportSender's upload check and opens the
 * DaoSession. The static runState decides whether failures while recording are swallowed.
 */
package com.lorvonix.lib.crashhandler;

import android.content.Context;

import com.lorvonix.lib.crashhandler.db.CrashLog;
import com.lorvonix.lib.crashhandler.db.CrashLogDao;
import com.lorvonix.lib.crashhandler.db.DaoSession;
import com.lorvonix.lib.crashhandler.db.DbUtil;
import com.lorvonix.lib.crashhandler.generate.ReportGenerateTask;
import com.lorvonix.lib.crashhandler.model.CrashScene;
import com.lorvonix.lib.crashhandler.sender.ReportSender;
import com.lorvonix.lib.util.HashUtil;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.Calendar;
import java.util.Date;

/**
 * 捕获和处理crash信息
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public enum RunState {
        /**
         * 测试版
         */
        TEST,
        /**
         * 开发版
         */
        DEV,
        /**
         * 发布版
         */
        RELEASE
    }

    public static final String TAG = CrashHandler.class.getSimpleName();
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile CrashHandler instance = null;
    private Thread.UncaughtExceptionHandler mDefaultExceptionHandler;    //系统默认的UncaughtException处理类
    /**
     * Static and shared by every caller; it defaults to RELEASE, where recording errors are
     * caught.
     */
    private static RunState runState = RunState.RELEASE;

    private ReportSender sender;
    private DaoSession mDaoSession;


    private Context ctx;


    private CrashHandler(Context context, String appID) {
        ctx = context;
        // init always replaces any existing Environment, and it must come before setAppId and
        // before anything that reads through Environment.get().
        Environment.init(context);    // 初始化环境变量
        Environment.get().setAppId(appID);

        sender = new ReportSender(context);
        // Pending reports start uploading as soon as the handler is created, not only after a
        // crash.
        sender.startCheckAndUpload();

        mDaoSession = DbUtil.getDaoSession(context);
        // Captured here so uncaughtException can pass each crash on to it afterwards.
        mDefaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();    //获取系统默认的UncaughtException处理器

    }

    /**
     * 处理错误, 检查特征值, 并启动上传任务
     */
    private void dealException(Thread thread, Throwable thr) {
        String feature = generateFeatureValue(thread, thr);
        // The check runs before the insert, so the current crash is not counted against itself.
        // With TOP_COUNT_OF_SAME_ERROR = 1, a crash recorded at 10:00 suppresses the same crash at
        // 10:30, and the same crash at 11:01 is recorded again.
        if (!isRecentRepeatTooMany(feature)) {
            CrashLog crashLog = new CrashLog();
            crashLog.setFeature(feature);
            // report_time is the field the time-window query compares against.
            crashLog.setReport_time(Calendar.getInstance().getTime());
            mDaoSession.insert(crashLog);
            startRecord(thread, thr);
        }
    }

    /**
     * 生成错误的特征值, 只要分类条件信息包括在内即可, 时间部分不要包括在此
     */
    private String generateFeatureValue(Thread thread, Throwable thr) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(thread.getName());
        // A null message is appended as "null", so crashes without a message still hash the same
        // way each time.
        String msg = thr.getMessage();
        stringBuilder.append(msg);

        // Only the top-level throwable's frames are used, not its causes; line numbers are
        // included, so the same error at a different line gives a different feature.
        StackTraceElement[] lines = thr.getStackTrace();
        for(StackTraceElement line : lines)
        {
            stringBuilder.append(line.getClassName());
            stringBuilder.append(line.getFileName());
            stringBuilder.append(line.getLineNumber());
            stringBuilder.append(line.getMethodName());
        }
        return HashUtil.hash(stringBuilder.toString());
    }


    /**
     * Returns null until getInstance has been called.
     */
    public static CrashHandler get() {
        return instance;
    }

    /**
     * context and appId are used only on the first call; later calls return the existing instance
     * and ignore both arguments.
     */
    public static CrashHandler getInstance(Context context, String appId) {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler(context, appId);
                }
            }
        }
        return instance;
    }

    public static RunState getRunState() {
        return runState;
    }

    /**
     * 检查是否最近重复的太多了
     */
    private boolean isRecentRepeatTooMany(String feature) {
        Calendar calendar = Calendar.getInstance();
        // The window start is now minus 60 minutes.
        calendar.add(Calendar.MINUTE, -Config.MINUTE_CHECK_SPAN);
        Date date = calendar.getTime();

        QueryBuilder queryBuilder = mDaoSession.queryBuilder(CrashLog.class);
        // greenDAO joins these conditions with AND, and gt is strict, so a record made exactly at
        // the window start is not matched.
        queryBuilder.where(CrashLogDao.Properties.Report_time.gt(date),
                new WhereCondition[]{CrashLogDao.Properties.Feature.eq(feature)});

        // Every matching row is loaded just to count them; one match is enough to suppress
        // recording.
        return queryBuilder.list().size() >= Config.TOP_COUNT_OF_SAME_ERROR;
    }

    public static void setDevMode() {
        runState = RunState.DEV;
    }

    public static void setRelMode() {
        runState = RunState.RELEASE;
    }

    public static void setRunState(RunState runState) {
        CrashHandler.runState = runState;
    }

    public static void setTestMode() {
        runState = RunState.TEST;
    }

    private void startRecord(Thread thread, Throwable ex) {
        CrashScene crashScene = new CrashScene(thread, ex);
        ReportGenerateTask reportGenerateTask = new ReportGenerateTask(crashScene);
        // run() is called directly, so the report is built on the crashing thread before the
        // default handler is reached.
        reportGenerateTask.run();
    }

    /**
     * 检测并上传日志
     */
    public void checkAndUploadCrash() {
        sender.startCheckAndUpload();
    }

    public void setCurrentUserId(String userid) {
        if (Environment.get() != null) {
            // The user id is kept only in the current Environment; a later Environment.init starts
            // without it.
            Environment.get().setUserId(userid);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // In RELEASE, an Exception thrown while recording is printed and the default handler still
        // runs. In TEST or DEV it propagates, so the default handler below is never reached. An
        // Error escapes the catch in every mode.
        if (CrashHandler.getRunState() == RunState.RELEASE) {
            try {
                dealException(thread, ex);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            dealException(thread, ex);
        }
        // Null when no default handler was installed before this object was constructed.
        if (mDefaultExceptionHandler != null) {
            mDefaultExceptionHandler.uncaughtException(thread, ex);
        }
    }
}
