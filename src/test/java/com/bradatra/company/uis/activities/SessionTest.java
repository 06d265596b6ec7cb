package com.bradatra.company.uis.activities;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.bradatra.company.R;
import com.bradatra.company.data.provider.MyCompanyProvider;
import com.bradatra.company.support.StubServerApp;
import com.bradatra.company.support.StubServerSupport;
import com.lib.xiwei.common.ui.activity.BaseTabsActivity;
import com.lib.xiwei.common.ui.activity.MyFragmentActivity;
import com.lib.xiwei.common.ui.widget.FragmentTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import api.AuthApi;
import app.model.UserInfo;
import app.pref.AppPrefs;
import co.ApiResponse;
import net.ErrorHandler;
import order.BidOrderTabFragment;
import order.CargoEditLauncher;
import order.CompanyInfoFragment;
import order.LoginRequiredRequest;
import order.OrderListFragment;
import order.OrderTabFragment;
import order.PersonalCenterFragment;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J1–J6: start routing, log in, the tab screen, log out, change password and session expiry,
 * through the app's own activities against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class SessionTest {

    static final String LOGIN = "13800000001";
    static final String PASSWORD = "demo1234";

    private final StubServer server = StubServerSupport.server();

    /**
     * Runs the main looper, with its clock moving on, until the condition holds (replies arrive
     * from other threads; screens post delayed loads).
     */
    private static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    private static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, 10000);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** True once an activity of the class has been started (drains the started intents). */
    private static boolean started(Class<? extends Activity> clazz) {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && clazz.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    private static void waitStarted(Class<? extends Activity> clazz) {
        assertTrue(clazz.getSimpleName() + " not started", waitFor(() -> started(clazz)));
    }

    private static LoginActivity submitLogin(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    /** Logs the seed account in through the login form. */
    private static void logIn(String password) {
        submitLogin(LOGIN, password);
        waitStarted(MainTabsActivity.class);
    }

    private static MainTabsActivity openTabs(Class<? extends Fragment> tab) {
        Intent intent = new Intent(app(), MainTabsActivity.class);
        if (tab != null) {
            intent.putExtra(BaseTabsActivity.TAB_KEY, tab.getName());
        }
        MainTabsActivity activity = Robolectric.buildActivity(MainTabsActivity.class, intent).setup().get();
        waitFor(() -> false, 300);
        return activity;
    }

    private static Fragment currentTab(MainTabsActivity activity) {
        return ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).getCurFragment();
    }

    @Test
    public void startWithoutLoginOpensTheLoginForm() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(started(LoginActivity.class));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void startWithStoredLoginLogsInAgainAndOpensTheTabs() {
        AppPrefs.saveLoginCredentials(LOGIN, PASSWORD, 1001L);
        AppPrefs.saveLoginFlag(true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitStarted(MainTabsActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void failedAutoLoginClearsTheFlagAndOpensTheLoginForm() {
        AppPrefs.saveLoginCredentials(LOGIN, "stale-password", 1001L);
        AppPrefs.saveLoginFlag(true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitStarted(LoginActivity.class);
        assertFalse(AppPrefs.isLoggedIn());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void loginSavesTheUserAndOpensTheTabs() {
        LoginActivity activity = submitLogin(LOGIN, PASSWORD);
        waitStarted(MainTabsActivity.class);
        assertTrue(activity.isFinishing());
        assertTrue(AppPrefs.isLoggedIn());
        assertEquals(LOGIN, AppPrefs.getAccount());
        assertEquals(1001L, AppPrefs.getUserId());
        assertEquals(13800000001L, AppPrefs.getTelephone());
        assertFalse(AppPrefs.getToken().isEmpty());
    }

    @Test
    public void loginFormShowsEmptyFieldAndWrongPasswordMessages() {
        LoginActivity activity = submitLogin("", PASSWORD);
        TextView error = (TextView) activity.findViewById(R.id.tv_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(LoginActivity.MSG_EMPTY_ACCOUNT, error.getText().toString());

        activity = submitLogin(LOGIN, "");
        error = (TextView) activity.findViewById(R.id.tv_error);
        assertEquals(LoginActivity.MSG_EMPTY_PASSWORD, error.getText().toString());

        activity = submitLogin(LOGIN, "wrong-password");
        final TextView wrong = (TextView) activity.findViewById(R.id.tv_error);
        assertTrue(waitFor(() -> "Wrong account or password".equals(wrong.getText().toString())));
        assertFalse(AppPrefs.isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tabScreenShowsFourTabsStartsOnTheAskedTabAndConfirmsExit() {
        logIn(PASSWORD);
        MainTabsActivity activity = openTabs(null);
        assertTrue(currentTab(activity) instanceof CargoEditLauncher);
        // the four tabs, each reached by its tag, the fragment's class name
        TabHost tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
        Class<?>[] tabs = {CargoEditLauncher.class, OrderTabFragment.class, BidOrderTabFragment.class,
                PersonalCenterFragment.class};
        for (Class<?> tab : tabs) {
            tabHost.setCurrentTabByTag(tab.getName());
            waitFor(() -> false, 100);
            assertTrue(tab.getSimpleName(), tab.isInstance(currentTab(activity)));
            assertNotNull(currentTab(activity).getView());
        }

        activity = openTabs(OrderTabFragment.class);
        assertTrue(currentTab(activity) instanceof OrderTabFragment);
        // its third tab shows the order list of state 40 (done)
        Fragment orders = currentTab(activity);
        ((ViewGroup) orders.getView().findViewById(R.id.tab_strip)).getChildAt(2).performClick();
        waitFor(() -> false, 100);
        Fragment shown = null;
        for (Fragment child : orders.getChildFragmentManager().getFragments()) {
            if (!child.isHidden()) {
                shown = child;
            }
        }
        assertTrue(shown instanceof OrderListFragment);
        assertEquals(OrderTabFragment.STATE_DONE, shown.getArguments().getInt("id"));

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void logoutClearsTheLoginAndOpensTheLoginForm() {
        // a device creates the app's content providers at start; Robolectric on first use
        Robolectric.setupContentProvider(MyCompanyProvider.class, MyCompanyProvider.authority);
        logIn(PASSWORD);
        MainTabsActivity activity = openTabs(PersonalCenterFragment.class);
        Fragment personal = currentTab(activity);
        assertTrue(personal instanceof PersonalCenterFragment);

        personal.getView().findViewById(R.id.btn_logout).performClick();
        waitStarted(LoginActivity.class);
        assertFalse(AppPrefs.isLoggedIn());
        assertEquals("", AppPrefs.getAccount());
        assertTrue(activity.isFinishing());
    }

    static class Reply extends ErrorHandler<ApiResponse> {
        boolean done;

        @Override
        public void onSuccess(ApiResponse data) {
            done = true;
        }

        @Override
        public void onFailure(int code, String message, Exception e) {
            done = true;
        }
    }

    static class LoginReply extends ErrorHandler<UserInfo> {
        boolean done;

        @Override
        public void onSuccess(UserInfo data) {
            done = true;
        }

        @Override
        public void onFailure(int code, String message, Exception e) {
            done = true;
        }
    }

    private static MyFragmentActivity openScreen(Class<? extends Fragment> fragment) {
        Intent intent = new Intent(app(), MyFragmentActivity.class);
        intent.putExtra("fragment", fragment);
        MyFragmentActivity activity = Robolectric.buildActivity(MyFragmentActivity.class, intent).setup().get();
        waitFor(() -> false, 300);
        return activity;
    }

    private static void submitPasswords(View view, String oldPwd, String newPwd, String again) {
        ((EditText) view.findViewById(R.id.et_old_pw)).setText(oldPwd);
        ((EditText) view.findViewById(R.id.et_new_pw)).setText(newPwd);
        ((EditText) view.findViewById(R.id.et_new_pw_again)).setText(again);
        view.findViewById(R.id.btn_commit).performClick();
    }

    @Test
    public void changePasswordChecksTheInputThenNeedsALoginWithTheNewOne() {
        logIn(PASSWORD);
        MyFragmentActivity activity = openScreen(LoginRequiredRequest.class);
        View view = activity.getSupportFragmentManager().getFragments().get(0).getView();

        submitPasswords(view, "", "new-pass1", "new-pass1");
        assertEquals(app().getString(R.string.enter_old_pwd), ShadowToast.getTextOfLatestToast());
        submitPasswords(view, PASSWORD, "new-pass1", "new-pass2");
        assertEquals(app().getString(R.string.old_new_not_same), ShadowToast.getTextOfLatestToast());
        submitPasswords(view, PASSWORD, PASSWORD, PASSWORD);
        assertEquals(app().getString(R.string.pwd_same_not_modify), ShadowToast.getTextOfLatestToast());

        String newPassword = "new-pass1";
        submitPasswords(view, PASSWORD, newPassword, newPassword);
        try {
            waitStarted(LoginActivity.class);
            assertTrue(activity.isFinishing());
            assertFalse(AppPrefs.isLoggedIn());

            logIn(newPassword);
            assertTrue(AppPrefs.isLoggedIn());
        } finally {
            // the stub server's state outlives this test: put the seed password back
            LoginReply login = new LoginReply();
            AuthApi.login(app(), login, LOGIN, newPassword, 1);
            waitFor(() -> login.done);
            Reply reply = new Reply();
            AuthApi.changePassword(newPassword, PASSWORD, reply);
            waitFor(() -> reply.done);
        }
    }

    @Test
    public void expiredSessionRelaunchesTheLauncher() {
        AppPrefs.saveCookieToken("expired");
        MyFragmentActivity activity = openScreen(CompanyInfoFragment.class);
        waitStarted(WelcomeActivity.class);
        assertTrue(activity.isFinishing());
    }
}
