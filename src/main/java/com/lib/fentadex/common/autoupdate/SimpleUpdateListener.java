/*
 * Default handler for Umeng update results, used when no custom listener is set. It shows the
 * update dialog when an update exists; for the other known results it can show a short toast.
 * Unknown statuses are ignored.
 */
package com.lib.fentadex.common.autoupdate;

import android.content.Context;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import com.bradatra.company.R;

public class SimpleUpdateListener implements UmengUpdateListener {
    private Context context;
    private boolean onlyWifi;
    /**
     * When false, every toast is suppressed and only the update dialog can appear.
     */
    private boolean showToast;

    public SimpleUpdateListener(Context context, boolean onlyWifi, boolean showToast) {
        this.context = context;
        this.onlyWifi = onlyWifi;
        this.showToast = showToast;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
            case 0: // has update
                // Shown whatever showToast says. UpdateChecker turns off the agent's automatic
                // popup, so this call is the only way the dialog appears.
                UmengUpdateAgent.showUpdateDialog(context, updateInfo);
                break;
            case 1: // no update
                if (showToast) {
                    Toast.makeText(context, R.string.umeng_update_already_latest_version, Toast.LENGTH_SHORT).show();
                }
                break;
            case 2: // no wifi
                // Also requires onlyWifi, because the no-Wi-Fi result only matters when downloads
                // are limited to Wi-Fi.
                if (showToast && onlyWifi) {
                    Toast.makeText(context, R.string.umeng_update_no_wifi, Toast.LENGTH_SHORT).show();
                }
                break;
            case 3: // timeout
                if (showToast) {
                    Toast.makeText(context, R.string.umeng_update_check_timeout, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;

        }
    }
}
