package com.bradatra.company.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import api.AuthApi;
import app.pref.AppPrefs;
import login.LoginCallback;

import com.bradatra.company.R;
import com.lib.xiwei.common.ui.activity.BaseFragmentActivity;
import com.lorvonix.lib.util.PackageUtils;

/**
 * Launch screen: logs in again with the stored account when the last login is still marked,
 * otherwise opens the login screen. Also where a 401 reply sends the user.
 */
public class WelcomeActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        String account = AppPrefs.getAccount();
        String password = AppPrefs.getPassword();
        if (AppPrefs.isLoggedIn() && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            // LoginCallback opens the tabs, or the login screen when this login fails.
            AuthApi.login(this, new LoginCallback(account, password, this), account, password,
                    PackageUtils.getVersionCode(this));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }
}
