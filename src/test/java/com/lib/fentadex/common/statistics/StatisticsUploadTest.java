package com.lib.fentadex.common.statistics;

import android.app.Application;

import com.bradatra.company.support.CrashLogSupport;
import com.bradatra.company.support.StubServerApp;
import com.bradatra.company.support.StubServerSupport;
import com.google.gson.JsonArray;
import com.lib.fentadex.common.statistics.data.UserDataKeys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import log.store.LogItemDao;
import order.PersonalCenterFragment;
import stubserver.LogEndpoints;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class StatisticsUploadTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = CrashLogSupport.startStub();
        CrashLogSupport.restartCrashAndLogJobs(app);
        // sent a moment ago: the next upload waits for a full batch (and any later try is later)
        UserDataKeys.lastLogSendTime.set(System.currentTimeMillis() - 1);
    }

    @Test
    public void eventsFromScreenArriveAsOneBatch() throws Exception {
        LogProcessor.MAX_BATCH_SIZE = 3;
        PersonalCenterFragment screen = new PersonalCenterFragment();
        screen.trackPageView();
        screen.trackEvent("check_version");
        ShadowLooper.idleMainLooper();
        assertEquals(2, LogItemDao.queryByFlag(app, 0, 100).size());

        screen.trackEvent("logout");
        ShadowLooper.idleMainLooper();

        assertTrue("no batch at the stub server", StubServerSupport.idleUntil(() -> {
            synchronized (server) {
                return LogEndpoints.batches(server.state).size() == 1;
            }
        }, 10000));
        assertTrue("the provider kept its rows",
                StubServerSupport.idleUntil(() -> LogItemDao.queryByFlag(app, 0, 100).isEmpty(), 10000));
        JsonArray batch;
        synchronized (server) {
            List<JsonArray> batches = LogEndpoints.batches(server.state);
            batch = batches.get(0);
        }
        assertEquals(3, batch.size());
        int views = 0;
        for (int i = 0; i < batch.size(); i++) {
            assertEquals("user_center", batch.get(i).getAsJsonObject().get("page_name").getAsString());
            assertEquals(25, batch.get(i).getAsJsonObject().get("app_type").getAsInt());
            if ("view".equals(batch.get(i).getAsJsonObject().get("event_type").getAsString())) {
                views++;
            }
        }
        assertEquals(1, views);
    }

    @Test
    public void failedUploadKeepsRows() throws Exception {
        System.setProperty(CrashLogSupport.LOG_URL_PROPERTY, CrashLogSupport.deadUrl());
        LogProcessor.MAX_BATCH_SIZE = 1;
        final long before = UserDataKeys.lastLogSendTime.get();
        new PersonalCenterFragment().trackEvent("check_version");
        ShadowLooper.idleMainLooper();

        assertTrue("the upload was not tried",
                StubServerSupport.idleUntil(() -> UserDataKeys.lastLogSendTime.get() > before, 10000));
        assertEquals(1, LogItemDao.queryByFlag(app, 0, 100).size());
    }
}
