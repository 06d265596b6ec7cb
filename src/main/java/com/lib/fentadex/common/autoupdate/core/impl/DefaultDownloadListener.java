/*
 * A download view without any progress UI. The interface callbacks are all empty, so download
 * events are received and ignored.
 */
package com.lib.fentadex.common.autoupdate.core.impl;

import android.app.Application;

import com.lib.fentadex.common.autoupdate.UpdateConfig;

import update.DownloadView;
import update.UpdateCancelListener;
import update.UpdateInfo;

/**
 * 没有下载进度条的UI处理
 * 
 */
public class DefaultDownloadListener implements DownloadView {
	protected Application application;
	protected UpdateConfig listener;
	public DefaultDownloadListener(Application application) {
		this.application = application;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onProgress(long currentLength, long totalLength, int progress) {

	}

	@Override
	public void setCancelListener(UpdateCancelListener callback) {

	}

	@Override
	public void onSuccess(UpdateInfo updateInfo) {

	}

	/**
	 * This overload only stores the config in a field. The interface version above, which takes a
	 * cancel callback, discards its argument.
	 */
	public void setCancelListener(UpdateConfig listener) {
		this.listener = listener;
	}

	@Override
	public void onError(String message) {

	}

	@Override
	public void onDismiss() {
		
	}

	@Override
	public void onInstall(UpdateInfo updateInfo) {
		
	}

}
