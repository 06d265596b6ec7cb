package com.lorvonix.lib.crashhandler;

import android.app.Application;

import com.bradatra.company.support.CrashLogSupport;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import stubserver.LogEndpoints;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    private static StubServer server;
    private File reportDir;

    @BeforeClass
    public static void startStub() throws Exception {
        server = CrashLogSupport.startStub();
    }

    @AfterClass
    public static void stopStub() {
        StubServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CrashLogSupport.restartCrashAndLogJobs(app);
        reportDir = new File(Environment.get().getCrashLogStorePath());
        synchronized (server) {
            LogEndpoints.reports(server.state).clear();
        }
    }

    /** Throws a NullPointerException on a new thread, as the crash-test screen does. */
    private static void crashOnThread() throws InterruptedException {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new NullPointerException();
            }
        }, "crash-test");
        thread.start();
        thread.join();
    }

    @Test
    public void sameCrashWithinSpanLeavesOneReport() throws Exception {
        crashOnThread();
        assertEquals(1, reportDir.listFiles().length);
        crashOnThread();
        assertEquals(1, reportDir.listFiles().length);

        JSONObject report = new JSONObject(new String(Files.readAllBytes(reportDir.listFiles()[0].toPath()), StandardCharsets.UTF_8));
        assertEquals("25", report.getString("app_id"));
        assertTrue(report.getString("exception").contains("NullPointerException"));
        assertTrue(report.getString("thread_details").contains("crash-test"));
    }

    @Test
    public void reportsReachStubServerAndAreRemoved() throws Exception {
        synchronized (server) {
            LogEndpoints.crashConfig(server.state).addProperty("maxCount", 7);
        }
        crashOnThread();
        String reportId = reportDir.listFiles()[0].getName();

        CrashHandler.get().checkAndUploadCrash();

        CrashLogSupport.waitUntil("the report at the stub server", () -> {
            synchronized (server) {
                return LogEndpoints.reports(server.state).containsKey(reportId);
            }
        });
        CrashLogSupport.waitUntil("the report file removed", () -> reportDir.listFiles().length == 0);
        Map<String, JsonObject> reports;
        synchronized (server) {
            reports = LogEndpoints.reports(server.state);
            assertEquals(reportId, reports.get(reportId).get("report_id").getAsString());
            LogEndpoints.crashConfig(server.state).addProperty("maxCount", 20);
        }
        // the reply's maxCount is kept for the next upload
        assertEquals(7, Config.getMaxLogCount());
    }
}
