package push;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bradatra.company.uis.activities.MainTabsActivity;
import com.lib.xiwei.common.ui.activity.MyFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import cn.jpush.android.api.JPushInterface;
import order.OrderDetailFragment;
import ui.base.WebFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private Application app;
    private ShadowApplication shadowApp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        ShadowLooper.idleMainLooper();
        while (shadowApp.getNextStartedActivity() != null) {
            // drop what the start opened
        }
    }

    /** Sends a push through the stand-in, checks its notification is shown, opens it; returns the screen started. */
    private Intent pushAndOpen(String extras) throws Exception {
        int id = JPushInterface.sendNotification(app, "title", "alert", extras);
        ShadowLooper.idleMainLooper();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(manager).getNotification(id));
        JPushInterface.openNotification(app, id);
        ShadowLooper.idleMainLooper();
        return shadowApp.getNextStartedActivity();
    }

    @Test
    public void webNotificationOpensWebPage() throws Exception {
        Intent started = pushAndOpen("{\"operateType\":1,\"info\":{\"url\":\"http://127.0.0.1/notice.html\",\"title\":\"Notice\"}}");
        assertEquals(MyFragmentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(WebFragment.class, started.getSerializableExtra("fragment"));
        assertEquals("http://127.0.0.1/notice.html", started.getStringExtra("url"));
        assertEquals("Notice", started.getStringExtra("title"));
    }

    @Test
    public void orderNotificationOpensThatOrdersDetail() throws Exception {
        Intent started = pushAndOpen("{\"operateType\":2,\"appPage\":3,\"info\":{\"orderId\":4711}}");
        assertEquals(MyFragmentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(OrderDetailFragment.class, started.getSerializableExtra("fragment"));

        FragmentActivity activity = Robolectric.buildActivity(MyFragmentActivity.class, started).setup().get();
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderDetailFragment) {
                shown = f;
            }
        }
        assertNotNull(shown);
        assertEquals(4711L, shown.getArguments().getLong("id"));
    }

    @Test
    public void unknownExtrasFallBackToTabs() throws Exception {
        Intent started = pushAndOpen("{\"kind\":\"unknown\"}");
        assertEquals(MainTabsActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // a web notification without its info object
        started = pushAndOpen("{\"operateType\":1}");
        assertEquals(MainTabsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void customMessageIsShownAsNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        int before = shadowOf(manager).size();
        JPushInterface.sendMessage(app, "Title", "Summary", "{\"noticeId\":9}");
        ShadowLooper.idleMainLooper();
        assertEquals(before + 1, shadowOf(manager).size());
        assertNull(shadowApp.getNextStartedActivity());
    }
}
