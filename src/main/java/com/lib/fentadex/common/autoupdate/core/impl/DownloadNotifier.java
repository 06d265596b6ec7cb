/*
 * Manages one status-bar notification per id to show APK download progress.
 * showDownloadNotification creates the notification with the app name and icon. updateProgress
 * then redraws its progress bar, and at 100 makes a tap open the installer for the downloaded
 * file. cancelNotification removes it. The APK file and the last progress value are held once for
 * the whole notifier, not per id.
 */
package com.lib.fentadex.common.autoupdate.core.impl;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.RemoteViews;

import com.lorvonix.lib.util.PackageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import res.R;

/**
 * 通知栏进度显示
 */
public class DownloadNotifier {
	private final Context context;
	private final NotificationManager notificationManager;
	/**
	 * Holds the notifications this notifier has shown, keyed by id. The map is used to skip
	 * repeated shows and to find the notification to update.
	 */
	private Map<Integer, Notification> notifications = null;
	/**
	 * Only the file from the most recent new notification is kept. The installer intent at 100%
	 * points to this file.
	 */
	private File apkFile;
	/**
	 * The last progress value drawn, shared by all ids. A repeated value is not redrawn.
	 */
	private int progress = 0;

	public DownloadNotifier(Context mContext) {
		context = mContext;
		notificationManager = (NotificationManager) context
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		notifications = new HashMap<Integer, Notification>();
	}

	/**
	 * Looks up the label of this app's own package, which is shown as the notification title.
	 */
	private String getAppLabel() {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = context.getApplicationContext()
					.getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		String applicationName = (String) packageManager
				.getApplicationLabel(applicationInfo);
		return applicationName;
	}

	/**
	 * Removing the entry as well means a later show with the same id builds a fresh notification.
	 */
	public void cancelNotification(int notificationId) {
		notificationManager.cancel(notificationId);
		notifications.remove(notificationId);
	}

	public void updateProgress(int notificationId, int progress) {
		Notification notification = notifications.get(notificationId);
		if (notification != null) {
			// For example, three calls with 42 post only one update, which limits how often the
			// notification is re-posted.
			if (this.progress != progress) {
				this.progress = progress;
				notification.contentView.setProgressBar(R.id.pBar, 100, progress,
						false);
				// At 100% the notification stops being ongoing and cancels itself when tapped. The
				// tap sends an ACTION_VIEW intent for the APK, with read permission granted on its
				// URI.
				if (progress == 100) {
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					Intent installIntent = new Intent(Intent.ACTION_VIEW);
					installIntent.setDataAndType(PackageUtils.getApkUri(context, apkFile),
							"application/vnd.android.package-archive");
					installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					notification.contentIntent = PendingIntent.getActivity(
							context, 0, installIntent, 0);
				}
				notificationManager.notify(notificationId, notification);
			}
		}
	}

	/**
	 * Does nothing if this id is already shown. Until the download completes, the content intent
	 * is an empty placeholder.
	 */
	public void showDownloadNotification(int notificationId, File apkFile) {
		if (!notifications.containsKey(notificationId)) {
			this.apkFile = apkFile;
			String title = getAppLabel();
			Notification notification = new Notification();
			notification.tickerText = "开始下载" + title;
			notification.when = System.currentTimeMillis();
			notification.icon = R.drawable.ic_launcher;
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			Intent intent = new Intent();
			notification.contentIntent = PendingIntent.getActivity(context, 0,
					intent, 0);
			notification.contentView = new RemoteViews(
					context.getPackageName(), R.layout.notification_contentview);
			notification.contentView.setImageViewResource(
					R.id.imgappicon, R.drawable.ic_launcher);
			notification.contentView.setTextViewText(R.id.txtappname, title);
			notificationManager.notify(notificationId, notification);
			notifications.put(notificationId, notification);
		}
	}

}
