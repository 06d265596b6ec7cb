/*
 * Receives auth callbacks for CompanyApplication. It supplies the stored user id as the session id
 * and, on a status event, may queue the application's key-fetching InitTask.
 */
package com.bradatra.company;

import com.fentadex.logistics.solibs.CharmManager;
import com.bradatra.common.BradatraApp;

import app.storage.CompanyPrefs;
import app.util.SharedExecutor;
import auth.AuthCallbacks;
import auth.AuthResults;

class PushCallback implements AuthCallbacks {

    private final CompanyApplication application;

    PushCallback(CompanyApplication application) {
        this.application = application;
    }

    @Override public String provideSessionId() {
        return CompanyPrefs.getUserId() + "";
    }

    @Override public void onAuthStatus(int ownerInCharm) {
        // Locking on the application makes the flag check and the task creation one step, so two
        // concurrent callbacks cannot both queue a task. A negative argument skips the number
        // comparison.
        synchronized (application) {
            if ((ownerInCharm < 0 || CharmManager.getInstance(BradatraApp.getInstance2()).getCurrentNumber() == ownerInCharm)
                    && !application.initializing) {
                SharedExecutor.execute(application.new InitTask());
            }
        }
    }

    @Override public void onAuthError(AuthResults.AuthStatus authStatus) {
    }
}
