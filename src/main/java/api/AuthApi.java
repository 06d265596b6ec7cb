/*
 * Sends login, logout and password-change requests through the shared ApiClient singleton and
 * returns results through the caller's callback. Login sends the password exactly as passed in.
 * The password change sends SHA-256 hex digests of both passwords instead of the plain text.
 */
package api;

import android.content.Context;

import api2.ApiUrls;
import app.model.UserInfo;
import app.util.DigestUtils;
import app.util.UniqueIds;
import co.ActionCallback;
import co.ApiResponse;
import callback.ListCallback;
import net.ApiClient;

public class AuthApi {

    public static void login(Context context, ActionCallback<UserInfo> callback, String loginName, String password, int apiVersion) {
        // The token depends on both the context and the login name, so it is computed again on
        // every login call.
        String DEVICE_TOKEN = UniqueIds.getDeviceToken(context, loginName);
        // The array alternates key and value. The version is turned into text by concatenation, so
        // 3 is sent as "3", while appType stays an integer.
        ApiClient.getInstance().requestUrlWithOptions(ApiUrls.loginUrl(), false, callback,
                new Object[]{
                        "loginName", loginName,
                        "password", password,
                        "token", DEVICE_TOKEN,
                        "version", "" + apiVersion,
                        "appType", 1,
                        "appCode", "sample_shipper_app_android",
                });
    }

    public static void logout(ListCallback<ApiResponse> callback) {
        // Logout sends no parameters, only two boolean flags and the callback.
        ApiClient.getInstance().requestUrlWithFlags(ApiUrls.logoutUrl(), true, false, callback);
    }

    public static void changePassword(String oldPassword, String newPassword, ListCallback<ApiResponse> callback) {
        ApiClient.getInstance().requestUrl(ApiUrls.changePwdUrl(), callback,
                "oldPassword", DigestUtils.hexDigest("SHA-256", oldPassword),
                "newPassword", DigestUtils.hexDigest("SHA-256", newPassword));
    }
}
