/*
 * Ends all open activities through the shared application when the user confirms the update prompt
 * that checkUpdate sets up.
 */
package com.bradatra.common;

import com.lib.fentadex.common.autoupdate.AutoUpdate;

final class UpdateCallback implements AutoUpdate.UpdateCallback {

    @Override
    public void onConfirm() {
        BradatraApp.getInstance2().finishAllActivities();
    }
}
