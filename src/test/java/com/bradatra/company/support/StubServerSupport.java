package com.bradatra.company.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.bradatra.company.R;
import com.bradatra.company.uis.activities.LoginActivity;
import com.bradatra.company.uis.activities.MainTabsActivity;
import com.lib.xiwei.common.ui.activity.BaseTabsActivity;
import com.lib.xiwei.common.ui.widget.FragmentTabHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test helpers: the stub server of this test class loader, waiting for replies that
 * Volley delivers on the main looper (Robolectric PAUSED looper mode), and the start of a session
 * as a user makes it (the login form, the tab screen).
 */
public final class StubServerSupport {

    /** The seed account of the stub server. */
    public static final String LOGIN = "13800000001";
    public static final String PASSWORD = "demo1234";

    private StubServerSupport() {
    }

    /** The running stub server, started on an ephemeral port on first use. */
    public static synchronized StubServer server() {
        StubServer s = StubServer.get();
        if (s == null) {
            try {
                s = StubServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        return s;
    }

    /**
     * Runs the main looper, its clock moving on in small steps (screens post their loads 200 ms
     * after creation; replies arrive from other threads), until the condition holds; false after
     * timeoutMs of real time.
     */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /** Same, failing the test when the condition does not hold within 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        assertTrue("timed out", idleUntil(condition, 15000));
    }

    /** True once an activity of the class has been started (drains the started intents up to it). */
    public static boolean started(Class<? extends Activity> clazz) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && clazz.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Fills and submits the login form; the reply is still to come. */
    public static LoginActivity submitLogin(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    /** Logs the seed account in through the login form, until it opens the tab screen. */
    public static void logInThroughForm(String password) {
        submitLogin(LOGIN, password);
        assertTrue("MainTabsActivity not started", idleUntil(() -> started(MainTabsActivity.class), 15000));
    }

    public static void logInThroughForm() {
        logInThroughForm(PASSWORD);
    }

    /** Opens the tab screen on the tab (null: its first), until that tab's view is there. */
    public static MainTabsActivity openTabs(Class<? extends Fragment> tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabsActivity.class);
        if (tab != null) {
            intent.putExtra(BaseTabsActivity.TAB_KEY, tab.getName());
        }
        MainTabsActivity activity = Robolectric.buildActivity(MainTabsActivity.class, intent).setup().get();
        idleUntil(() -> currentTab(activity) != null && currentTab(activity).getView() != null
                && (tab == null || tab.isInstance(currentTab(activity))), 10000);
        return activity;
    }

    public static Fragment currentTab(MainTabsActivity activity) {
        return ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).getCurFragment();
    }
}
