package com.bradatra.company.uis.activities;

import login.LoginCallback;

/**
 * LoginCallback of the login form: a failed login also shows its message on the form.
 */
class LoginFormCallback extends LoginCallback {
    final LoginActivity activity;

    LoginFormCallback(String username, String password, LoginActivity activity) {
        super(username, password, activity);
        this.activity = activity;
    }

    @Override
    public void handleError(int errorCode, String errorMessage, Exception error) {
        super.handleError(errorCode, errorMessage, error);
        if (!activity.isFinishing()) {
            activity.showError(errorMessage);
        }
    }
}
