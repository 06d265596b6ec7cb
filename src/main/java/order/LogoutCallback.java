/*
 * Handles the server reply to the logout request started by PersonalCenterFragment. An error is
 * shown as a toast, while success wipes the stored login data and returns the user to the login
 * screen.
 */
package order;

import android.content.Intent;

import app.storage.CompanyPrefs;
import app.util.UiHelper;
import co.ApiResponse;
import com.bradatra.company.CompanyApplication;
import com.bradatra.company.R;
import com.bradatra.company.data.provider.MyCompanyProvider;
import com.bradatra.company.uis.activities.LoginActivity;
import net.ErrorHandler;

class LogoutCallback extends ErrorHandler<ApiResponse> {
    final PersonalCenterFragment fragment;

    LogoutCallback(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleError(int i, String s, Exception e) {
        UiHelper.toast(fragment.getActivity(), s);
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        // The stored login info and provider data are cleared before any activity is closed, so
        // nothing of the old session is left when LoginActivity is opened below.
        CompanyPrefs.clearLoginInfo();
        MyCompanyProvider.clearAll(fragment.getActivity());
        UiHelper.toast(fragment.getActivity(),fragment.getString(R.string.logout_success));
        CompanyApplication.getInstance2().finishAllActivities();
        fragment.getActivity().finish();
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivity(intent);
    }

}
