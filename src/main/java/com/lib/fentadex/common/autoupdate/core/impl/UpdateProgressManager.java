/*
 * Receives download events and relays them to a progress dialog and a status-bar notification.
 * onSuccess makes this object the active static instance, launches ProgressDialogActivity, and
 * shows the notification. onProgress then feeds both the observers and the notifier. The dialog
 * ends the process through the static confirmUpdate or cancelUpdate. Cancelling fires the cancel
 * callback and removes the notification.
 */
package com.lib.fentadex.common.autoupdate.core.impl;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.lib.fentadex.common.autoupdate.ApkUpdateManager;
import com.lib.fentadex.common.autoupdate.UpdateConfig;
import com.lorvonix.lib.util.UiUtils;

import java.util.Observable;
import java.util.Observer;

import res.R;
import update.DownloadView;
import update.UpdateCancelListener;
import update.UpdateInfo;

/**
 * 进度更新
 */
public class UpdateProgressManager extends Observable implements DownloadView {
	protected Application application;
	private UpdateInfo updateInfo;
	private UpdateCancelListener callback;
	protected UpdateConfig settings;
	
	/**
	 * Set only in onSuccess, and cleared by onStart and cancelUpdate. The dialog's static calls
	 * act on this instance and do nothing while it is null.
	 */
	private static UpdateProgressManager instance;
	/**
	 * Derived from the clock: a reading ending in 456 gives id 456, so ids range from 0 to 999.
	 * The id is static, so each new manager replaces it for all instances.
	 */
	private static int notificationId = 0;
	/**
	 * Created by the first manager and shared by all later ones.
	 */
	private static DownloadNotifier notifier;
	
	public UpdateProgressManager(Application application) {
		this.application = application;
		if(notifier==null){
			notifier = new DownloadNotifier(application);
		}
		notificationId = (int) (System.currentTimeMillis()%1000);
	}

	public static void registerObserver(Observer observer){
		if(instance!=null&&observer!=null){
			instance.addObserver(observer);
		}
	}
	public static void unregisterObserver(Observer observer){
		if(instance!=null&&observer!=null){
			instance.deleteObserver(observer);
		}
	}
	
	/**
	 * Calls onStopped, which is empty here, and keeps the instance, so progress keeps flowing
	 * after the dialog goes to the background.
	 */
	public static void confirmUpdate(){
		if(instance!=null){
			instance.onStopped(instance.updateInfo);
		}
	}
	
	public static void cancelUpdate(){
		if(instance!=null){
			instance.finishTask(instance.updateInfo);
		}
		instance = null;
	}

	/**
	 * Detaches the observers of the previous active instance and clears it.
	 */
	@Override
	public void onStart() {
		if(instance!=null){
			instance.deleteObservers();
		}
		instance = null;
	}

	@Override
	public void onProgress(long currentLength, long totalLength, int progress) {
		setChanged();
		notifyObservers(progress);
		notifier.updateProgress(notificationId, progress);
	}

	@Override
	public void setCancelListener(UpdateCancelListener callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(UpdateInfo updateInfo) {
		// Clears any earlier instance first, then sets this one before starting the activity, so
		// that the dialog's registerObserver finds it.
		onStart();
		instance = this;
		this.updateInfo = updateInfo;
		Intent intent = new Intent(application,ProgressDialogActivity.class);
		// A forceUpgrade value of 1 makes the dialog non-cancellable. Any other value allows
		// cancelling.
		intent.putExtra(ProgressDialogActivity.EXTRA_CAN_CANCEL, updateInfo.getForceUpgrade()==1?false:true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		application.startActivity(intent);
		notifier.showDownloadNotification(notificationId, ApkUpdateManager.getApkFile(instance.updateInfo));
	}

	public void setSettings(UpdateConfig settings) {
		this.settings = settings;
	}

	@Override
	public void onError(String message) {
		// settings is dereferenced without a null check, so setSettings must be called before any
		// error is reported.
		if (settings.isReportErrors()) {
			showError(message);
		}
		setChanged();
		notifyObservers();
	}

	@Override
	public void onDismiss() {
		
	}

	@Override
	public void onInstall(UpdateInfo updateInfo) {
		// Detaches the dialog's observers and clears the active instance once installation begins.
		onStart();
	}

	protected void showError(String message) {
		if (TextUtils.isEmpty(message)) {
			message = application.getString(R.string.download_failed_on_exception);
		}
		UiUtils.showToast(application, message);
	}
	protected void finishTask(UpdateInfo updateInfo) {
		if (callback != null) {
			callback.onCancel(updateInfo);
		}
		if(notifier!=null){
		    notifier.cancelNotification(notificationId);
		}
	}

	protected void onStopped(UpdateInfo updateInfo) {
	}

}
