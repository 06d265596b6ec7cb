/*
 * Shows the signed-in user's name and phone on a scrolling page with pull-to-refresh disabled, and
 * routes taps on its rows. Most rows open another fragment through MyFragmentActivity, while the
 * call, version check and logout rows act in place. No remote data is loaded: requestData returns
 * null through setupRefresh and bindData ignores it, so the page content comes from CompanyPrefs
 * in onScrollViewReady. Logout goes through setupScrollView, which sends the request with a
 * LogoutCallback that ends the session on success.
 */
package order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import api.AuthApi;
import app.pref.AppPrefs;
import app.storage.CompanyPrefs;
import app.ui.AboutUsFragment;
import app.ui.CrashTestFragment;
import com.lorvonix.lib.util.PackageUtils;
import app.util.UiHelper;
import app.util2.UpdateConfig;
import callback.ListCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lib.fentadex.common.statistics.LogEventBuilder;
import com.lib.fentadex.common.statistics.LogManager;
import com.lib.xiwei.common.ui.activity.MyFragmentActivity;
import ui.base.PullScrollFragment;

import com.bradatra.company.R;

import java.io.File;

public class PersonalCenterFragment extends PullScrollFragment {
    /**
     * Kept so the check-version row can be disabled briefly while an update check starts.
     */
    private View versionView;

    /**
     * Sends the logout request; LogoutCallback handles both success and failure of the reply.
     */
    private void setupScrollView() {
        AuthApi.logout(new LogoutCallback(this));
    }

    private void deleteRecursively(File dir) {
        File[] children = dir.listFiles();
        for (File child : children) {
            if (child.isDirectory()) {
                deleteRecursively(child);
            }
            child.delete();
        }
    }

    @Override
    protected int getTitleRes() {
        return R.string.enterprise_personal_center;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_personal_center;
    }

    /**
     * Returns null, which requestData passes on unchanged.
     */
    protected Void setupRefresh() {
        return null;
    }

    /**
     * The ids registered here are the ones onButtonClick switches on.
     */
    @Override
    protected void onScrollViewReady(ScrollView view) {
        ((TextView)view.findViewById(R.id.tv_name)).setText(CompanyPrefs.getUserName());
        ((TextView)view.findViewById(R.id.tv_phone)).setText(String.valueOf(CompanyPrefs.getTelephone()));
        versionView = view.findViewById(R.id.layout_check_version);
        setClickListeners(view,
                R.id.ll_change_password,
                R.id.layout_check_version,
                R.id.layout_about_us,
                R.id.layout_mywallet,
                R.id.layout_company_info,
                R.id.layout_call,
                R.id.btn_logout,
                R.id.layout_about_crashhandler);
    }

    protected void bindData(Void data) {

    }

    @Override
    protected void bindModel(Object o) {
        // Only null can pass the Void cast, which matches the null that requestData returns.
        bindData((Void) o);
    }

    @Override
    protected void fetchData(ListCallback callback) {

    }

    @Override
    protected int getLeftButtonRes() {
        return 0;
    }

    @Override
    protected void onButtonClick(int viewId) {
        // clazz stays null for the rows that act in place (call, version check, logout), so no
        // fragment is started for them; args is never filled.
        Class clazz = null;
       Bundle args = new Bundle();
        switch (viewId) {
           case R.id.layout_mywallet:
               clazz = AccountWalletFragment.class;
               break;
           case R.id.layout_company_info:
               trackEvent("company_info");
               clazz = CompanyInfoFragment.class;
               break;
            case R.id.layout_call:
                trackEvent("cs");
                UiHelper.dialServiceNumber(getActivity(), AppPrefs.getCustomerServiceNumber());
                break;

            case R.id.layout_check_version:
                // Disabling the row for 500 milliseconds guards against quick repeated taps
                // starting several update checks.
                UiHelper.disableForMillis(versionView,500);
                trackEvent("check_ver");
                LogManager.getInstance().log(new LogEventBuilder().tap().pageName("update").elementId("check_version"));
                // The check sends a fixed app code and the installed version code to the update
                // URL from AppPrefs; createUpdateManager(true) builds the manager that handles the
                // result.
                UpdateConfig.startUpdate(
                        UpdateConfig.UpdateRequestBuilder.create()
                                .setUrl(AppPrefs.getCheckUpdateServerUrl())
                                .setAppCode("bradatra_cargo_app_android")
                                .setAppVersion(PackageUtils.getVersionCode(getActivity())),
                        UpdateConfig.createUpdateManager(true));
                break;
            case R.id.ll_change_password:
                clazz = LoginRequiredRequest.class;
                break;
            case R.id.layout_about_us:
                clazz = AboutUsFragment.class;
                break;
            case R.id.layout_about_crashhandler:
                clazz = CrashTestFragment.class;
                break;
            case R.id.btn_logout:
                setupScrollView();
                break;
        }
       // Only rows that set clazz open a new page, each with the empty args bundle.
       if (clazz != null) {
           MyFragmentActivity.start(getActivity(),clazz, args);
       }
    }


    @Override
    protected String getPageName() {
        return "user_center";
    }

    @NonNull
    @Override
    protected PullToRefreshBase.Mode getRefreshMode() {
        // Pull-to-refresh is off because there is no remote data on this page to reload.
        return PullToRefreshBase.Mode.DISABLED;
    }

    @Override
    protected Object requestData() {
        return setupRefresh();
    }
}
