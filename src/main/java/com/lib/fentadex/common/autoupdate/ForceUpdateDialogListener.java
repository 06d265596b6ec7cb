/*
 * Handles the update dialog buttons during a forced update. Status 5 is ignored. Any other status
 * shows the forced-update message, then runs the registered confirmation callback or, if none is
 * set, kills the current process and exits.
 */
package com.lib.fentadex.common.autoupdate;

import android.content.Context;
import android.os.Process;
import android.widget.Toast;

import com.umeng.update.UmengDialogButtonListener;

import com.bradatra.company.R;

final class ForceUpdateDialogListener implements UmengDialogButtonListener {

    final Context context;

    ForceUpdateDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(int status) {
        switch (status) {
            case 5:
                break;
            default:
                Toast.makeText(context, R.string.force_update_message, Toast.LENGTH_LONG).show();
                if (UpdateChecker.forceCallback != null) {
                    UpdateChecker.forceCallback.onConfirm();
                } else {
                    // Fallback used only when forceCallback is null.
                    int pid = Process.myPid();
                    Process.killProcess(pid);
                    System.exit(0);
                }
        }
    }

}
