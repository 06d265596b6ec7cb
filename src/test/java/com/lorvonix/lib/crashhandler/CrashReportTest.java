package com.lorvonix.lib.crashhandler;

import android.app.Application;

import com.bradatra.company.support.CrashLogSupport;
import com.bradatra.company.support.StubServerApp;
import com.bradatra.company.support.StubServerSupport;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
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
@org.robolectric.annotation.Config(application = StubServerApp.class)
public class CrashReportTest {

    private StubServer server;
    private File reportDir;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = CrashLogSupport.startStub();
        CrashLogSupport.restartCrashAndLogJobs(app);
        reportDir = new File(Environment.get().getCrashLogStorePath());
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

        assertTrue("the report did not reach the stub server", StubServerSupport.idleUntil(() -> {
            synchronized (server) {
                return LogEndpoints.reports(server.state).containsKey(reportId);
            }
        }, 10000));
        assertTrue("the report file was kept", StubServerSupport.idleUntil(() -> reportDir.listFiles().length == 0, 10000));
        Map<String, JsonObject> reports;
        synchronized (server) {
            reports = LogEndpoints.reports(server.state);
            assertEquals(reportId, reports.get(reportId).get("report_id").getAsString());
        }
        // the reply's maxCount is kept for the next upload
        assertEquals(7, Config.getMaxLogCount());
    }
}
