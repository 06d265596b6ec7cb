package com.bradatra.company.uis.activities;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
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
import com.lib.xiwei.common.ui.activity.MyFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.pref.AppPrefs;
import order.BidOrderTabFragment;
import order.CargoEditLauncher;
import order.CompanyInfoFragment;
import order.LoginRequiredRequest;
import order.OrderListFragment;
import order.OrderTabFragment;
import order.PersonalCenterFragment;
import stubserver.StubServer;

import static com.bradatra.company.support.StubServerSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start routing, log in, the tab screen, log out, change password and session expiry,
 * through the app's own activities against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class SessionTest {

    private final StubServer server = StubServerSupport.server();

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void waitStarted(Class<? extends Activity> clazz) {
        assertTrue(clazz.getSimpleName() + " not started", idleUntil(() -> started(clazz), 10000));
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
        assertTrue(idleUntil(() -> "Wrong account or password".equals(wrong.getText().toString()), 10000));
        // the form's request went out encrypted under the policy's number
        assertTrue(server.log.contains("POST /user/login thread=" + server.policy.number));
        assertFalse(AppPrefs.isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tabScreenShowsFourTabsStartsOnTheAskedTabAndConfirmsExit() {
        logInThroughForm();
        MainTabsActivity home = openTabs(null);
        assertTrue(currentTab(home) instanceof CargoEditLauncher);
        // the four tabs, each reached by its tag, the fragment's class name
        TabHost tabHost = (TabHost) home.findViewById(android.R.id.tabhost);
        Class<?>[] tabs = {CargoEditLauncher.class, OrderTabFragment.class, BidOrderTabFragment.class,
                PersonalCenterFragment.class};
        for (Class<?> tab : tabs) {
            tabHost.setCurrentTabByTag(tab.getName());
            idleUntil(() -> tab.isInstance(currentTab(home)) && currentTab(home).getView() != null, 10000);
            assertTrue(tab.getSimpleName(), tab.isInstance(currentTab(home)));
            assertNotNull(currentTab(home).getView());
        }

        MainTabsActivity activity = openTabs(OrderTabFragment.class);
        assertTrue(currentTab(activity) instanceof OrderTabFragment);
        // its third tab shows the order list of state 40 (done)
        Fragment orders = currentTab(activity);
        ((ViewGroup) orders.getView().findViewById(R.id.tab_strip)).getChildAt(2).performClick();
        idleUntil(() -> shownChild(orders) instanceof OrderListFragment
                && shownChild(orders).getArguments().getInt("id") == OrderTabFragment.STATE_DONE, 10000);
        Fragment shown = shownChild(orders);
        assertTrue(shown instanceof OrderListFragment);
        assertEquals(OrderTabFragment.STATE_DONE, shown.getArguments().getInt("id"));

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    /** The child fragment on show (the last one not hidden). */
    private static Fragment shownChild(Fragment parent) {
        Fragment shown = null;
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            if (!child.isHidden()) {
                shown = child;
            }
        }
        return shown;
    }

    @Test
    public void logoutClearsTheLoginAndOpensTheLoginForm() {
        // a device creates the app's content providers at start; Robolectric on first use
        Robolectric.setupContentProvider(MyCompanyProvider.class, MyCompanyProvider.authority);
        logInThroughForm();
        MainTabsActivity activity = openTabs(PersonalCenterFragment.class);
        Fragment personal = currentTab(activity);
        assertTrue(personal instanceof PersonalCenterFragment);

        personal.getView().findViewById(R.id.btn_logout).performClick();
        waitStarted(LoginActivity.class);
        assertFalse(AppPrefs.isLoggedIn());
        assertEquals("", AppPrefs.getAccount());
        assertTrue(activity.isFinishing());
    }

    private static MyFragmentActivity openScreen(Class<? extends Fragment> fragment) {
        Intent intent = new Intent(app(), MyFragmentActivity.class);
        intent.putExtra("fragment", fragment);
        MyFragmentActivity activity = Robolectric.buildActivity(MyFragmentActivity.class, intent).setup().get();
        idleUntil(() -> !activity.getSupportFragmentManager().getFragments().isEmpty()
                && activity.getSupportFragmentManager().getFragments().get(0).getView() != null, 10000);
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
        logInThroughForm();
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
        waitStarted(LoginActivity.class);
        assertTrue(activity.isFinishing());
        assertFalse(AppPrefs.isLoggedIn());

        logInThroughForm(newPassword);
        assertTrue(AppPrefs.isLoggedIn());
    }

    @Test
    public void expiredSessionRelaunchesTheLauncher() {
        AppPrefs.saveCookieToken("expired");
        MyFragmentActivity activity = openScreen(CompanyInfoFragment.class);
        waitStarted(WelcomeActivity.class);
        assertTrue(activity.isFinishing());
        // the screen's callback got the server's message
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Not logged in"));
    }
}
