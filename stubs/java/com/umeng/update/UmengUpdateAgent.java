// Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent), see below.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.onlineconfig.OnlineConfigAgent;

/**
 * Stand-in for the Umeng update SDK (com.umeng.update). Instead of asking Umeng's server it reads
 * the latest release from the same setting file as OnlineConfigAgent: update_version_code,
 * update_version_name, update_log and update_url. A code above the installed one is an update.
 * The result reaches the listener on the main thread; the dialog has the buttons update (5) and
 * not now (7), and update opens update_url.
 */
public class UmengUpdateAgent {
    private static final int STATUS_YES = 0;
    private static final int STATUS_NO = 1;
    private static final int STATUS_NO_WIFI = 2;
    private static final int BUTTON_UPDATE = 5;
    private static final int BUTTON_NOT_NOW = 7;

    private static UmengDialogButtonListener dialogListener;
    private static UmengUpdateListener updateListener;
    private static boolean updateOnlyWifi = true;
    private static boolean updateAutoPopup = true;

    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void update(final Context context) {
        final UpdateResponse[] response = new UpdateResponse[1];
        final int status = check(context, response);
        final UmengUpdateListener listener = updateListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (status == STATUS_YES && updateAutoPopup) {
                    showUpdateDialog(context, response[0]);
                }
                if (listener != null) {
                    listener.onUpdateReturned(status, response[0]);
                }
            }
        });
    }

    public static void showUpdateDialog(final Context context, final UpdateResponse response) {
        if (response == null) {
            return;
        }
        StringBuilder message = new StringBuilder("最新版本：").append(response.version);
        if (!TextUtils.isEmpty(response.updateLog)) {
            message.append("\n\n").append(response.updateLog);
        }
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(response.path)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.path));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        notifyButton(BUTTON_UPDATE);
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        notifyButton(BUTTON_NOT_NOW);
                    }
                })
                .show();
    }

    private static void notifyButton(int status) {
        if (dialogListener != null) {
            dialogListener.onClick(status);
        }
    }

    private static int check(Context context, UpdateResponse[] out) {
        if (updateOnlyWifi && !isWifi(context)) {
            return STATUS_NO_WIFI;
        }
        OnlineConfigAgent config = OnlineConfigAgent.getInstance();
        config.updateOnlineConfig(context);
        String code = config.getConfigParams(context, "update_version_code");
        if (TextUtils.isEmpty(code)) {
            return STATUS_NO;
        }
        try {
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            if (Integer.parseInt(code.trim()) <= installed) {
                return STATUS_NO;
            }
        } catch (NumberFormatException e) {
            return STATUS_NO;
        } catch (PackageManager.NameNotFoundException e) {
            return STATUS_NO;
        }
        out[0] = new UpdateResponse(config.getConfigParams(context, "update_version_name"),
                config.getConfigParams(context, "update_log"),
                config.getConfigParams(context, "update_url"));
        return STATUS_YES;
    }

    private static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
