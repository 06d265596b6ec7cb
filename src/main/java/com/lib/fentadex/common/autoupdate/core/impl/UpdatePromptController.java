/*
 * Shows the update prompt and relays the user's decision back to a download listener. notifyResult
 * stores the update details and launches AlertDialogActivity with the version title and
 * description. When that dialog closes, it calls the static confirmUpdate or cancelUpdate. These
 * reach the most recently constructed controller and call the listener's onSuccess or onFailure.
 */
package com.lib.fentadex.common.autoupdate.core.impl;

import android.content.Context;
import android.content.Intent;

import com.lib.fentadex.common.autoupdate.UpdateConfig;
import com.lorvonix.lib.util.UiUtils;

import res.R;
import update.DownloadListener;
import update.UpdateController;
import update.UpdateInfo;

/**
 * 下载UI错误提示类
 * 
 */
public class UpdatePromptController implements UpdateController {
	private final Context context;
	private DownloadListener listener;
	private UpdateConfig settings;
	private UpdateInfo updateInfo;

	/**
	 * Each new controller replaces this. It is cleared after confirm or cancel, so a second call
	 * only sets it to null again.
	 */
	private static UpdatePromptController instance;
	
	public UpdatePromptController(Context context) {
		this.context = context;
		instance = this;
	}
	
	public static void confirmUpdate(){
		if(instance!=null){
			instance.notifyConfirmed(instance.updateInfo);
		}
		instance = null;
	}
	
	public static void cancelUpdate(){
		if(instance!=null){
			instance.notifyCancelled(instance.updateInfo);
		}
		instance = null;
	}

	@Override
	public void show() {
		// Toasts the "already latest" message rather than showing a dialog.
		UiUtils.showToast(context, R.string.soft_update_already_latest);
	}

	@Override
	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	protected void notifyConfirmed(UpdateInfo updateInfo) {
		if (listener != null) {
			listener.onSuccess(updateInfo);
		}
	}

	@Override
	public void notifyResult(UpdateConfig settings, UpdateInfo updateInfo) {
		this.updateInfo = updateInfo;
		this.settings = settings;
		StringBuilder msg = new StringBuilder();
		String desc = updateInfo.getDescription();
		if (desc != null) {
			// Turns literal backslash-n sequences in the description into real line breaks.
			msg.append(desc.replace("\\n", "\n"));
		}
		Intent intent = new Intent(context,AlertDialogActivity.class);
		// The title is formatted from the update string resource using the version name.
		intent.putExtra(AlertDialogActivity.EXTRA_TITLE, context.getString(R.string.update,updateInfo.getVersionName()));
		intent.putExtra(AlertDialogActivity.EXTRA_CONTENT, msg.toString());
		intent.putExtra(AlertDialogActivity.EXTRA_CAN_CANCEL, isCancelable(updateInfo));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void showError(String message) {
		UiUtils.showToast(context, message);
		
	}

	@Override
	public void dismiss() {
		
	}

	protected void notifyCancelled(UpdateInfo updateInfo) {
		if (listener != null) {
			listener.onFailure(updateInfo);
		}
	}

	/**
	 * Always true here, so the prompt always offers a cancel button unless a subclass overrides
	 * this.
	 */
	protected boolean isCancelable(UpdateInfo updateInfo) {
		return true;
	}
}
