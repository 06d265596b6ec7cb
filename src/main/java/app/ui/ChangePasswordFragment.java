package app.ui;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ScrollView;

import app.util.UiHelper;
import callback.ListCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bradatra.common.R;
import co.ApiResponse;
import net.ErrorHandler;
import ui.base.PullScrollFragment;

public abstract class ChangePasswordFragment<T> extends PullScrollFragment<T> {
    private EditText oldPwdInput;
    private EditText newPwdInput;
    private EditText confirmPwdInput;
    ErrorHandler<ApiResponse> callback3 = new PasswordChangeCallback(this);

    private void submitPasswordChange() {
        String oldPwd = oldPwdInput.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            UiHelper.toast(getActivity(), getString(R.string.enter_old_pwd));
            return;
        }
        String newPwd = newPwdInput.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            UiHelper.toast(getActivity(), getString(R.string.enter_new_pwd));
        } else if (TextUtils.isEmpty(this.confirmPwdInput.getText().toString())) {
            UiHelper.toast(getActivity(), getString(R.string.confirm_new_pwd));
        } else if (!newPwd.equals(this.confirmPwdInput.getText().toString().trim())) {
            UiHelper.toast(getActivity(), getString(R.string.old_new_not_same));
        } else if (oldPwd.equals(newPwd)) {
            UiHelper.toast(getActivity(), getString(R.string.pwd_same_not_modify));
        } else {
            changePassword(oldPwd, newPwd, this.callback3);
        }
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.string.change_password;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_change_password;
    }

    @NonNull
    protected abstract Class<?> setupRefresh();

    @Override
    protected void onScrollViewReady(ScrollView contentView) {
        oldPwdInput = (EditText) contentView.findViewById(R.id.et_old_pw);
        newPwdInput = (EditText) contentView.findViewById(R.id.et_new_pw);
        confirmPwdInput = (EditText) contentView.findViewById(R.id.et_new_pw_again);
        setClickListeners(contentView, new int[]{R.id.btn_commit});
    }

    @Override
    protected void fetchData(ListCallback<T> callback) {
    }

    protected abstract void changePassword(String password1, String password2, ErrorHandler<ApiResponse> callback2);

    @Override
    protected void bindData(T result) {
    }

    @Override
    protected void onButtonClick(int buttonId) {
        if (buttonId == R.id.btn_commit) {
            submitPasswordChange();
        }
    }

    @NonNull
    @Override
    protected PullToRefreshBase.Mode getRefreshMode() {
        return PullToRefreshBase.Mode.DISABLED;
    }

    @Override
    protected T requestData() {
        return null;
    }
}
