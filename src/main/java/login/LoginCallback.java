/*
 * Finishes a login request: on success it stores the entered credentials, the returned user id,
 * token and profile fields in CompanyPrefs, sets the token as the push alias, logs a tap event and
 * replaces the calling activity with the main tabs. On failure it toasts the error message, and
 * only when the caller is the welcome screen it clears the login flag and replaces that screen
 * with the login screen. The activity is held weakly, so if it is gone when the response arrives,
 * navigation is skipped while the stored data is still written.
 */
package login;

import android.app.Activity;
import android.content.Intent;

import app.model.UserInfo;
import app.storage.CompanyPrefs;
import app.util.UiHelper;

import com.lib.fentadex.common.BaseApplication;
import com.lib.fentadex.common.statistics.LogEventBuilder;
import com.lib.fentadex.common.statistics.LogManager;
import com.fentadex.common.jpush.PushManager;
import com.bradatra.common.BradatraApp;
import com.bradatra.company.uis.activities.LoginActivity;
import com.bradatra.company.uis.activities.MainTabsActivity;
import com.bradatra.company.uis.activities.WelcomeActivity;

import java.lang.ref.WeakReference;

import net.ErrorHandler;

/**
 * @MethodDesc :登陆成功后的自定义回调
 */
public class LoginCallback extends ErrorHandler<UserInfo> {
    /**
     * Stays null when the constructor received no activity; both navigation paths check for null
     * and for a cleared reference before using it.
     */
    private WeakReference<Activity> activityRef;
    private String username;
    private String password;

    /**
     * The username and password are kept only so onSuccess can store them with the user id the
     * server returns.
     */
    public LoginCallback(String username, String password, Activity activity) {
        this.username = username;
        this.password = password;
        if (activity != null) {
            activityRef = new WeakReference<Activity>(activity);
        }
    }

    private void goToMainTabs() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null) {
                Intent i = new Intent(activity, MainTabsActivity.class);
                activity.startActivity(i);
                activity.finish();
            }
        }
    }

    /**
     * Failures from screens other than the welcome screen only show the toast and leave the user
     * where they are.
     */
    @Override
    public void handleError(int errorCode, String errorMessage, Exception error) {
        UiHelper.toast(BaseApplication.getInstance(), errorMessage);
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null) {
                if (activity instanceof WelcomeActivity) {
                    // The login flag is set to false before leaving, so the stored state matches
                    // the switch to the login screen.
                    CompanyPrefs.saveLoginFlag(false);
                    Intent i = new Intent(activity, LoginActivity.class);
                    activity.startActivity(i);
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void onSuccess(UserInfo user) {
        // The credentials come from the form, while the user id, token and profile fields come
        // from the server response.
        CompanyPrefs.saveLoginCredentials(username, password, user.getUserId());
        CompanyPrefs.saveLoginFlag(true);
        CompanyPrefs.saveToken(user.getToken());
        CompanyPrefs.saveUserName(user.getUserName());
        CompanyPrefs.saveTelephone(user.getTelephone());
        CompanyPrefs.setServiceNumber(user.getServiceNumber());
        PushManager.setAlias(BradatraApp.getInstance2(), user.getToken());
        LogManager.getInstance().log(new LogEventBuilder().tap().pageName("login")
                .elementId("login"));
        // Navigation runs last, so every preference write above has been made before the calling
        // activity finishes.
        goToMainTabs();
    }
}
