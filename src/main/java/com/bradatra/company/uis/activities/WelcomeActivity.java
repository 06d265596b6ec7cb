package com.bradatra.company.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import api.AuthApi;
import app.pref.AppPrefs;
import app.util2.UpdateConfig;
import login.LoginCallback;

import com.bradatra.common.BradatraApp;
import com.bradatra.company.R;
import com.lib.xiwei.common.ui.activity.BaseFragmentActivity;
import com.lorvonix.lib.util.PackageUtils;

/**
 * Launch screen: logs in again with the stored account when the last login is still marked,
 * otherwise opens the login screen; starts the automatic update checks. Also where a 401 reply
 * sends the user.
 */
public class WelcomeActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // Automatic update checks: the own update server (after "later", again only a day on)
        // and the Umeng one.
        if (AppPrefs.isApkUpdateExpired(System.currentTimeMillis())) {
            UpdateConfig.startUpdate(
                    UpdateConfig.UpdateRequestBuilder.create()
                            .setUrl(AppPrefs.getCheckUpdateServerUrl())
                            .setAppCode("bradatra_cargo_app_android")
                            .setAppVersion(PackageUtils.getVersionCode(this)),
                    UpdateConfig.createUpdateManager(false));
        }
        BradatraApp.checkUpdate();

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
