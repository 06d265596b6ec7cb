/*
 * Gives the password change screen LoginActivity as the class from setupRefresh. It sends the
 * change through AuthApi with the old and new passwords and the given callback.
 */
package order;

import android.support.annotation.NonNull;

import api.AuthApi;
import co.ApiResponse;
import app.ui.ChangePasswordFragment;
import com.bradatra.company.uis.activities.LoginActivity;
import net.ErrorHandler;

public class LoginRequiredRequest extends ChangePasswordFragment<Void> {

    @Override
    @NonNull
    protected Class<?> setupRefresh() {
        return LoginActivity.class;
    }

    @Override
    protected void changePassword(String oldPassword, String password, ErrorHandler<ApiResponse> callback) {
        AuthApi.changePassword(oldPassword, password, callback);
    }

}
