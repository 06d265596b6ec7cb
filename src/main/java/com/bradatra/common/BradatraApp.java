package com.bradatra.common;

import android.app.Dialog;
import android.content.Context;

import request.ImageRequest;

import com.baidu.mapapi.SDKInitializer;
import com.lib.fentadex.common.BaseApplication;
import com.lib.fentadex.common.autoupdate.AutoUpdate;
import com.bradatra.common.ui.widget.LoadingDialog;

import app.network.NetworkManager;
import app.pref.AppPrefs;
import app.security.KeyLoader;
import net.ApiClient;
import net.RequestEncryptor;
import net.ResponseParser;

/**
 * Base application for the Bradatra apps. getInstance2 casts the shared base instance, so the running
 * Application must be a subclass of this class.
 */
public abstract class BradatraApp extends BaseApplication {
    public static BradatraApp getInstance2() {
        return (BradatraApp) getInstance();
    }

    @Override
    public Dialog createDialog(Context context, String message, boolean cancelable) {
        // The cancelable flag is applied after the loading dialog has been shown.
        LoadingDialog dialog = LoadingDialog.show(context, message);
        dialog.setCancelable(cancelable);

        return dialog;
    }

    public abstract String getAppName();

    @Override
    protected void initOnMainProcess() {

        AppPrefs.initPrefStore(this);

        // Runs only on the main process, after the preference store is initialised.
        SDKInitializer.initialize(getInstance2());
    }

    @Override
    protected void initExtras() {
        ApiClient client = ApiClient.getInstance();
        client.setNetworkManager(NetworkManager.getInstance(this));

        // The API client gets its network manager before it is registered with ImageRequest.
        ImageRequest.register(client);
    }

    @Override
    protected void initDelayed() {
        // Base delayed initialisation runs first, then the parser and encryptor are registered in
        // that order.
        super.initDelayed();

        ImageRequest.register(new ResponseParser());
        ImageRequest.register(new RequestEncryptor());
    }

    @Override
    protected void initSecondary() {
        // Load the key material again unless the stored config already has the expected length
        if (AppPrefs.getXShieldConfig().length != 77) {
            // Load failures are only printed, and startup continues without the key.
            try {
                KeyLoader.getInstance().loadFromRawResource(getBaseContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Drops the stored login (account, password, session), as after a password change. */
    public void clearLoginState() {
        AppPrefs.clearLoginInfo();
    }

    public static void checkUpdate() {
        // Each check replaces the update listeners with a new UpdateCallback.
        AutoUpdate.setListeners(null, new UpdateCallback());
        AutoUpdate.checkUpdate(getInstance2(), true, false);
    }
}
