/*
 * Posts a status-bar notification that opens the given activity intent when tapped, either as
 * ongoing, which cannot be swiped away, or as auto-cancel, which is removed on tap. Both methods
 * use the notification ID as the PendingIntent request code. Different IDs therefore keep distinct
 * pending intents. Reposting the same ID replaces the notification and, through
 * FLAG_UPDATE_CURRENT, the intent's extras.
 */
package com.fentadex.common.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class NotificationHelper {

	public static void showOngoingNotification(Context context, int notificationId, String ticker, String title, String text, int iconResId, Intent intent) {
		PendingIntent contentPendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification(iconResId, ticker, System.currentTimeMillis());
		// FLAG_ONGOING_EVENT together with FLAG_NO_CLEAR keeps the notification until code cancels
		// it by its ID.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.flags |= Notification.FLAG_NO_CLEAR;
		notification.setLatestEventInfo(context, title, text, contentPendingIntent);

		NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

		notificationManager.notify(notificationId, notification);
	}

    public static void showAutoCancelNotification(Context context, int notificationId, String ticker, String title, String text, int iconResId, Intent intent) {
			PendingIntent contentPendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			Notification notification = new Notification(iconResId, ticker, System.currentTimeMillis());
			// The system removes this notification as soon as the user taps it.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.setLatestEventInfo(context, title, text, contentPendingIntent);

			NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

			notificationManager.notify(notificationId, notification);
    }
}
