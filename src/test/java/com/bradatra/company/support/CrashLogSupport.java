package com.bradatra.company.support;

import android.app.Application;

import com.lib.fentadex.common.statistics.LogManager;
import com.lib.fentadex.common.statistics.LogProcessor;
import com.lorvonix.lib.crashhandler.CrashHandler;
import com.lorvonix.lib.crashhandler.Environment;
import com.lorvonix.lib.crashhandler.db.DbUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;

import app.pref.AppPrefs;
import stubserver.StubServer;
import util.AppUtils;

/**
 * Test support for the crash report, statistics and push jobs: points the crash and statistics
 * hosts at the stub server (the system properties the app reads where it picks those hosts) and
 * re-runs the start's lines for these jobs against the test's application.
 */
public final class CrashLogSupport {

    public static final String CRASH_URL_PROPERTY = "crash.server.url";
    public static final String LOG_URL_PROPERTY = "log.server.url";

    private CrashLogSupport() {
    }

    /** The stub server of this test (StubServerApp), with both hosts pointed at it. */
    public static StubServer startStub() {
        StubServer server = StubServerSupport.server();
        pointHostsAt(server.baseUrl() + "/");
        return server;
    }

    public static void pointHostsAt(String baseUrl) {
        System.setProperty(CRASH_URL_PROPERTY, baseUrl);
        System.setProperty(LOG_URL_PROPERTY, baseUrl);
    }

    /** A loopback address where nothing listens. */
    public static String deadUrl() throws IOException {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return "http://127.0.0.1:" + port + "/";
    }

    /**
     * Robolectric makes a new Application for every test but keeps static state, so the crash
     * handler, the log processor and their databases may still belong to an earlier test. Drop
     * them and run CompanyApplication.initOnMainProcess's lines for these jobs again.
     */
    public static void restartCrashAndLogJobs(Application app) throws Exception {
        setStatic(CrashHandler.class, "instance", null);
        setStatic(Environment.class, "instance", null);
        setStatic(DbUtil.class, "daoSession", null);
        setStatic(LogProcessor.class, "instance", null);
        LogManager.UserInfoProvider provider = (LogManager.UserInfoProvider) getField(LogManager.getInstance(), "infoProvider");
        LogManager.getInstance().init(app, 25, AppUtils.getChannel(app), provider);
        LogManager.getInstance().setDebugEnabled(AppPrefs.isStatisticsDebug());
        LogProcessor.MAX_BATCH_SIZE = AppPrefs.getStatisticsPageSize();
        LogManager.getInstance().setEnvironment(AppPrefs.getStatisticsState());
        // the handler installed by this test's start would otherwise be chained behind the new one
        Thread.setDefaultUncaughtExceptionHandler(null);
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance(app.getBaseContext(), "25"));
    }

    private static void setStatic(Class<?> clz, String name, Object value) throws Exception {
        Field f = clz.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static Object getField(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
