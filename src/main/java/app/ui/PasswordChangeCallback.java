package app.ui;

import android.content.Intent;

import app.pref.AppPrefs;
import app.util.UiHelper;
import com.bradatra.common.BradatraApp;
import co.ApiResponse;
import net.ErrorHandler;

class PasswordChangeCallback extends ErrorHandler<ApiResponse> {
    final ChangePasswordFragment owner;
    PasswordChangeCallback(ChangePasswordFragment changePasswordFragment) {
        this.owner = changePasswordFragment;
    }

    @Override
    public void onFailure(int errorCode, String message, Exception e) {
        UiHelper.toast(this.owner.getActivity(), message);
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        UiHelper.toast(this.owner.getActivity(), "密码修改成功！");
        AppPrefs.saveLoginFlag(false);
        BradatraApp.getInstance2().clearLoginState();
        this.owner.getActivity().finish();
        Intent intent = new Intent(this.owner.getActivity(), this.owner.setupRefresh());
        this.owner.startActivity(intent);
    }
}
