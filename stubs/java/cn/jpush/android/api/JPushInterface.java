// Stand-in for the JPush Android SDK (cn.jpush.android.api.JPushInterface): the Android SDK is not served and needs JPush's servers.
// No push server: a message handed to sendNotification/sendMessage reaches the app as the
// broadcasts the real SDK sends (with the <package>.permission.JPUSH_MESSAGE permission), and a
// shown notification, when opened, broadcasts ACTION_NOTIFICATION_OPENED.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String TAG = "JPush";
    /** Sent by an opened notification to the receiver init registers. */
    private static final String ACTION_NOTIFICATION_CLICK = "cn.jpush.android.intent.NOTIFICATION_CLICK";
    private static final String CHANNEL_ID = "jpush";

    private static Context appContext;
    private static boolean debugMode;
    private static boolean stopped;
    private static String registrationId;
    private static int nextNotificationId = 1;
    private static final Map<Integer, PendingIntent> shown = new HashMap<>();

    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        if (appContext == app) {
            return;
        }
        appContext = app;
        shown.clear();
        IntentFilter filter = new IntentFilter(ACTION_NOTIFICATION_CLICK);
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(new ClickReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(new ClickReceiver(), filter);
        }
        registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
        Intent intent = new Intent(ACTION_REGISTRATION_ID);
        intent.putExtra(EXTRA_REGISTRATION_ID, registrationId);
        broadcast(app, intent);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        if (debugMode) {
            Log.d(TAG, "alias set: " + newAlias);
        }
        if (callback != null) {
            callback.gotResult(0, newAlias, null);
        }
    }

    /**
     * Delivers a notification push: shows it and broadcasts ACTION_NOTIFICATION_RECEIVED.
     * Returns the notification id, or 0 when push is stopped or init has not run.
     */
    public static synchronized int sendNotification(Context context, String title, String alert, String extras) {
        if (stopped || appContext == null) {
            return 0;
        }
        int id = nextNotificationId++;
        Intent click = new Intent(ACTION_NOTIFICATION_CLICK);
        click.setPackage(appContext.getPackageName());
        click.putExtras(pushExtras(id, title, alert, extras));
        PendingIntent contentIntent = PendingIntent.getBroadcast(appContext, id, click, PendingIntent.FLAG_UPDATE_CURRENT);
        shown.put(id, contentIntent);

        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(appContext, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(appContext);
        }
        int icon = appContext.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(alert)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        manager.notify(id, builder.build());

        Intent received = new Intent(ACTION_NOTIFICATION_RECEIVED);
        received.putExtras(pushExtras(id, title, alert, extras));
        broadcast(appContext, received);
        return id;
    }

    /**
     * Opens a shown notification, as a tap on it does.
     */
    public static void openNotification(Context context, int notificationId) throws PendingIntent.CanceledException {
        PendingIntent intent;
        synchronized (JPushInterface.class) {
            intent = shown.get(notificationId);
        }
        if (intent != null) {
            intent.send();
        }
    }

    /**
     * Delivers a custom message: broadcasts ACTION_MESSAGE_RECEIVED; nothing is shown.
     */
    public static synchronized void sendMessage(Context context, String title, String message, String extras) {
        if (stopped || appContext == null) {
            return;
        }
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_EXTRA, extras);
        broadcast(appContext, intent);
    }

    private static Bundle pushExtras(int id, String title, String alert, String extras) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_NOTIFICATION_ID, id);
        bundle.putString(EXTRA_NOTIFICATION_TITLE, title);
        bundle.putString(EXTRA_ALERT, alert);
        bundle.putString(EXTRA_EXTRA, extras);
        return bundle;
    }

    /** Sends to the app's receivers, as the SDK does, under the app's JPush permission. */
    private static void broadcast(Context app, Intent intent) {
        intent.setPackage(app.getPackageName());
        app.sendBroadcast(intent, app.getPackageName() + ".permission.JPUSH_MESSAGE");
    }

    static class ClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent opened = new Intent(ACTION_NOTIFICATION_OPENED);
            if (intent.getExtras() != null) {
                opened.putExtras(intent.getExtras());
            }
            synchronized (JPushInterface.class) {
                shown.remove(intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0));
            }
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0));
            broadcast(context.getApplicationContext(), opened);
        }
    }
}
