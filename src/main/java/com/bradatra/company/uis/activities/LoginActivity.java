package com.bradatra.company.uis.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import api.AuthApi;
import app.pref.AppPrefs;

import com.bradatra.company.R;
import com.lib.xiwei.common.ui.activity.BaseFragmentActivity;
import com.lorvonix.lib.util.PackageUtils;

/**
 * Account and password form; a successful login opens the tabs (LoginCallback).
 */
public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener {

    static final String MSG_EMPTY_ACCOUNT = "Enter the account";
    static final String MSG_EMPTY_PASSWORD = "Enter the password";

    private EditText accountInput;
    private EditText passwordInput;
    private TextView errorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The login screen has nowhere to go back to.
        findViewById(R.id.btn_left).setVisibility(View.INVISIBLE);
        TextView title = (TextView) findViewById(R.id.title_name);
        if (title != null) {
            title.setText(R.string.app_name);
        }

        accountInput = (EditText) findViewById(R.id.et_account);
        passwordInput = (EditText) findViewById(R.id.et_password);
        errorText = (TextView) findViewById(R.id.tv_error);
        accountInput.setText(AppPrefs.getAccount());
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            showError(MSG_EMPTY_ACCOUNT);
        } else if (TextUtils.isEmpty(password)) {
            showError(MSG_EMPTY_PASSWORD);
        } else {
            errorText.setVisibility(View.GONE);
            AuthApi.login(this, new LoginFormCallback(account, password, this), account, password,
                    PackageUtils.getVersionCode(this));
        }
    }

    void showError(String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }
}
