/*
 * Dialog OK callback that finishes the tab activity given to it.
 */
package com.lib.xiwei.common.ui.activity;

import com.lib.fentadex.common.ui.XwAlertDialog;

class FinishOnConfirmListener implements XwAlertDialog.OkCallback {

    final BaseTabsActivity activity;

    FinishOnConfirmListener(BaseTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}
