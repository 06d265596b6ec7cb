package com.bradatra.company.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatra.common.ui.widget.DatePickerDialog2;
import com.bradatra.company.R;
import com.bradatra.company.support.CrashLogSupport;
import com.bradatra.company.support.StubServerApp;
import com.bradatra.company.support.StubServerSupport;
import com.google.gson.JsonObject;
import com.lib.xiwei.common.ui.activity.MyFragmentActivity;
import com.lorvonix.lib.crashhandler.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.pref.AppPrefs;
import app.ui.AboutUsFragment;
import app.ui.CrashTestFragment;
import app.ui.EnvSwitchFragment;
import order.AccountWalletFragment;
import order.CompanyInfoFragment;
import order.LoginRequiredRequest;
import order.PersonalCenterFragment;
import order.RedBagListFragment;
import order.RedBagTabFragment;
import order.WithdrawFragment;
import order.WithdrawResultFragment;
import stubserver.AccountEndpoints;
import stubserver.StubServer;
import ui.base.WebFragment;

import static com.bradatra.company.support.CargoTestSupport.*;
import static com.bradatra.company.support.StubServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Personal centre, company info, wallet, red bags, withdraw, about us, environment switch,
 * crash test and the web page, against the stub server's seeded wallet (balance 1200 yuan, four
 * trades; red bags 35 yuan coming, 30 received, 10 invalid).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class AccountTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServerSupport.server();
        // the login form, as a user logs in: the user's name and phone are kept in the prefs
        StubServerSupport.logInThroughForm();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    private JsonObject wallet() {
        return AccountEndpoints.wallets(server.state).get(1001L);
    }

    /** The fragment class of the screen the click opened. */
    private static Object openedScreen(Activity activity, int id) {
        shadowOf(activity).clearNextStartedActivities();
        click(activity, id);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        return intent.getSerializableExtra("fragment");
    }

    private static boolean alertShows(Activity activity, String text) {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
    }

    @Test
    public void personalCentreShowsTheUserAndOpensItsScreens() {
        MyFragmentActivity activity = open(PersonalCenterFragment.class, null);
        assertEquals("Demo Shipper", text(activity, R.id.tv_name));
        assertEquals("13800000001", text(activity, R.id.tv_phone));
        assertEquals(AccountWalletFragment.class, openedScreen(activity, R.id.layout_mywallet));
        assertEquals(CompanyInfoFragment.class, openedScreen(activity, R.id.layout_company_info));
        assertEquals(LoginRequiredRequest.class, openedScreen(activity, R.id.ll_change_password));
        assertEquals(AboutUsFragment.class, openedScreen(activity, R.id.layout_about_us));
        assertEquals(CrashTestFragment.class, openedScreen(activity, R.id.layout_about_crashhandler));
        click(activity, R.id.layout_call);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // check version asks the update server
        click(activity, R.id.layout_check_version);
        waitFor(() -> {
            synchronized (server) {
                return server.log.toString().contains("/update/check");
            }
        });
    }

    @Test
    public void companyInfoShowsTheServersCompany() {
        MyFragmentActivity activity = open(CompanyInfoFragment.class, new Bundle());
        waitFor(() -> "Demo Logistics Co.".equals(text(activity, R.id.tv_company_name)));
        assertEquals("1 Example Road", text(activity, R.id.tv_company_address));
        assertEquals("13800000001", text(activity, R.id.tv_telephone));
    }

    @Test
    public void walletShowsBalanceAndTradesAndOpensRedBagsAndWithdraw() {
        MyFragmentActivity activity = open(AccountWalletFragment.class, null);
        AccountWalletFragment fragment = fragment(activity);
        waitFor(() -> fragment.items.size() == 4);
        assertEquals("1200.00", text(activity, R.id.txtTotalAmount));
        ListView list = fragment.listView;
        View newest = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("+170", ((TextView) newest.findViewById(R.id.txtredbagamount)).getText().toString());
        View withdrawal = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        assertEquals("-500", ((TextView) withdrawal.findViewById(R.id.txtredbagamount)).getText().toString());
        View redBag = list.getAdapter().getView(list.getHeaderViewsCount() + 2, null, list);
        assertEquals("Red bag Arrived", ((TextView) redBag.findViewById(R.id.txttitle)).getText().toString());

        assertEquals(RedBagTabFragment.class, openedScreen(activity, R.id.btn_red_bag));
        click(activity, R.id.btn_withdrawals);
        ShadowActivity.IntentForResult request = nextRequest(activity);
        assertNotNull("withdraw not opened", request);
        assertEquals(WithdrawFragment.class, request.intent.getSerializableExtra("fragment"));
        assertEquals(120000, request.intent.getIntExtra("mostamount", 0));
    }

    @Test
    public void walletRefusesToOpenWithdrawUnder50Yuan() {
        wallet().addProperty("balance", 4999);
        MyFragmentActivity activity = open(AccountWalletFragment.class, null);
        AccountWalletFragment fragment = fragment(activity);
        waitFor(() -> fragment.items.size() == 4);
        click(activity, R.id.btn_withdrawals);
        ShadowActivity.IntentForResult request;
        while ((request = nextRequest(activity)) != null) {
            assertFalse(WithdrawFragment.class.equals(request.intent.getSerializableExtra("fragment")));
        }
        assertTrue(alertShows(activity, activity.getString(R.string.str_temporary_below)));
    }

    @Test
    public void redBagsShowTotalsAndTheListOfEachState() {
        MyFragmentActivity activity = open(RedBagTabFragment.class, null);
        waitFor(() -> "35.00".equals(text(activity, R.id.txt_soon_money)));
        assertEquals("30.00", text(activity, R.id.txt_already_money));
        RedBagTabFragment tabs = fragment(activity);
        waitFor(() -> shownList(tabs) != null && shownList(tabs).items.size() == 2);
        tabs.selectTab(2);
        waitFor(() -> shownList(tabs) != null && shownList(tabs).items.size() == 1);
        ListView list = shownList(tabs).listView;
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("-10", ((TextView) row.findViewById(R.id.txtredbagamount)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.txtcannel_cause).getVisibility());
    }

    private static RedBagListFragment shownList(RedBagTabFragment tabs) {
        for (android.support.v4.app.Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof RedBagListFragment && !f.isHidden()) {
                return (RedBagListFragment) f;
            }
        }
        return null;
    }

    private MyFragmentActivity withdrawForm(String amount) {
        Bundle args = new Bundle();
        args.putInt("mostamount", 120000);
        MyFragmentActivity activity = open(WithdrawFragment.class, args);
        // the form binds the saved account (and the amount hint) after it opens: fill it in after that
        String hint = String.format(activity.getString(R.string.str_hint_withdrawal_amount), 1200);
        waitFor(() -> hint.equals(String.valueOf(((TextView) view(activity, R.id.edit_amount)).getHint())));
        type(activity, R.id.edit_username, "Demo Shipper");
        click(activity, R.id.txt_bankname);
        DatePickerDialog2 picker = (DatePickerDialog2) ShadowDialog.getLatestDialog();
        wheels(picker).get(0).setSeletion(1);
        confirm(picker);
        type(activity, R.id.edit_banknum, "6222000011112222");
        type(activity, R.id.edit_amount, amount);
        return activity;
    }

    @Test
    public void withdrawUnder50IsRefusedByTheForm() {
        MyFragmentActivity activity = withdrawForm("40");
        assertEquals(activity.getResources().getStringArray(R.array.account_bank_all)[1], text(activity, R.id.txt_bankname));
        int before = server.log.size();
        click(activity, R.id.btn_submit);
        assertTrue(alertShows(activity, activity.getString(R.string.check_amount)));
        assertEquals(before, server.log.size());
        assertEquals(120000, wallet().get("balance").getAsInt());
    }

    @Test
    public void withdrawOverTheBalanceIsRefusedByTheForm() {
        MyFragmentActivity activity = withdrawForm("1500");
        int before = server.log.size();
        click(activity, R.id.btn_submit);
        assertTrue(alertShows(activity, activity.getString(R.string.check_amount)));
        assertEquals(before, server.log.size());
        assertEquals(120000, wallet().get("balance").getAsInt());
    }

    @Test
    public void withdrawLowersTheBalanceAndShowsTheResult() {
        MyFragmentActivity activity = withdrawForm("300");
        shadowOf(activity).clearNextStartedActivities();
        click(activity, R.id.btn_submit);
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(90000, wallet().get("balance").getAsInt());
        JsonObject trade = wallet().getAsJsonArray("trades").get(0).getAsJsonObject();
        assertEquals(6, trade.get("tradeType").getAsInt());
        assertEquals(30000, trade.get("amount").getAsInt());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithdrawResultFragment.class, result.getSerializableExtra("fragment"));
        MyFragmentActivity page = open(result);
        waitFor(() -> text(page, R.id.txt_withdraw_amount).contains("300"));
        assertEquals("6222****2222", text(page, R.id.txt_blanknum));
        // the account is kept for the next withdrawal
        MyFragmentActivity again = open(WithdrawFragment.class, new Bundle());
        waitFor(() -> "Demo Shipper".equals(text(again, R.id.edit_username)));
        assertTrue(text(again, R.id.edit_banknum).contains("*"));
    }

    @Test
    public void tenQuickTapsOnTheAboutTitleOpenTheEnvironmentSwitch() {
        MyFragmentActivity activity = open(AboutUsFragment.class, null);
        View title = view(activity, R.id.title_name);
        shadowOf(activity).clearNextStartedActivities();
        for (int i = 0; i < 9; i++) {
            title.performClick();
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        title.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(EnvSwitchFragment.class, intent.getSerializableExtra("fragment"));
    }

    @Test
    public void environmentSwitchSavesTheSettingsTheAppReads() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFragmentActivity.class);
        intent.putExtra("fragment", EnvSwitchFragment.class);
        org.robolectric.android.controller.ActivityController<MyFragmentActivity> screen =
                Robolectric.buildActivity(MyFragmentActivity.class, intent).setup();
        MyFragmentActivity activity = screen.get();
        idle();
        String[] web = activity.getResources().getStringArray(R.array.web_server_url);
        String[] update = activity.getResources().getStringArray(R.array.checkupdate_server_url);
        click(activity, R.id.btn_env_test);
        assertEquals(web[1], AppPrefs.getWebServerUrl());
        assertEquals(update[1], AppPrefs.getCheckUpdateServerUrl());
        assertEquals("test", AppPrefs.getStatisticsState());
        click(activity, R.id.rbntone);
        assertEquals(1, AppPrefs.getStatisticsPageSize());
        click(activity, R.id.rbntyes);
        assertTrue(AppPrefs.isStatisticsDebug());
        boolean wasOn = ((android.widget.CheckBox) view(activity, R.id.chbdiy_update)).isChecked();
        click(activity, R.id.chbdiy_update);
        // the switches are saved when the screen closes
        screen.pause().stop().destroy();
        assertTrue(AppPrefs.getAutoUpdateHotfix(), AppPrefs.getAutoUpdateHotfix().contains("\"diy_update\":" + (wasOn ? 0 : 1)));
    }

    @Test
    public void eachCrashButtonsThrowReachesTheCrashHandler() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CrashLogSupport.restartCrashAndLogJobs(app);
        File reports = new File(Environment.get().getCrashLogStorePath());
        MyFragmentActivity activity = open(CrashTestFragment.class, null);
        click(activity, R.id.btnNullEx);
        waitFor(() -> reportsContain(reports, "NullPointerException"));
        int[] buttons = {R.id.btnRunTimeEx, R.id.btnIndexOutEx, R.id.btnArrayIndexOutOfBoundsEx};
        String[] names = {"RuntimeException", "IndexOutOfBoundsException", "ArrayIndexOutOfBoundsException"};
        for (int i = 0; i < buttons.length; i++) {
            try {
                view(activity, buttons[i]).performClick();
                fail(names[i] + " not thrown");
            } catch (RuntimeException e) {
                // thrown out of the click on the main thread: the looper hands it to the default handler
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
            String name = names[i];
            assertTrue(name, reportsContain(reports, name));
        }
    }

    private static boolean reportsContain(File dir, String exception) {
        File[] files = dir.listFiles();
        if (files == null) {
            return false;
        }
        for (File f : files) {
            try {
                if (new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).contains("java.lang." + exception)) {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    @Test
    public void webPageLoadsItsUrlAndClosesFromThePage() throws Exception {
        Bundle args = new Bundle();
        args.putString(WebFragment.KEY_URL, server.baseUrl() + "/webpage/page/2");
        args.putString(WebFragment.KEY_TITLE, "Tenders");
        MyFragmentActivity activity = open(WebFragment.class, args);
        assertEquals("Tenders", text(activity, R.id.title_name));
        android.webkit.WebView web = ((com.handmark.pulltorefresh.library.PullToRefreshWebView) view(activity, R.id.webView)).getRefreshableView();
        waitFor(() -> (server.baseUrl() + "/webpage/page/2").equals(shadowOf(web).getLastLoadedUrl()));
        Object bridge = shadowOf(web).getJavascriptInterface("yumm_ui");
        assertNotNull(bridge);
        java.lang.reflect.Method close = bridge.getClass().getMethod("close");
        close.setAccessible(true);
        close.invoke(bridge);
        assertTrue(activity.isFinishing());
    }
}
