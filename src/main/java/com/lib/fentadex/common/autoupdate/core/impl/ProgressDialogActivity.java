/*
 * Shows download progress as a dialog-styled activity that observes UpdateProgressManager. Each
 * Integer update rewrites the title with the percentage, and 100 or more closes the dialog. The
 * cancel and background buttons are shown only when cancelling is allowed, and back presses are
 * ignored. On destroy, the activity stops observing and reports the outcome: background is
 * reported as confirm, and any close before the download finishes is reported as cancel.
 */
package com.lib.fentadex.common.autoupdate.core.impl;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.Observable;
import java.util.Observer;

import res.R;

public class ProgressDialogActivity extends Activity implements View.OnClickListener, Observer {
	private String title;
	private boolean canCancel;
	/**
	 * Set when progress reaches 100, so closing after completion reports nothing to the manager.
	 */
	private boolean downloadFinished;
	
	private TextView titleView;
	private TextView cancelButton;
	private TextView backgroundButton;

	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_CAN_CANCEL = "can_cancel";
	
	/**
	 * Set only by the background button, so that closing this way lets the download continue.
	 */
	private boolean backgroundClicked;
	
	private void refreshViews() {
		if(!TextUtils.isEmpty(title)){
			titleView.setText(title);
		}
        cancelButton.setText(R.string.autoupdate_notice_cancel);

		cancelButton.setOnClickListener(this);
		backgroundButton.setOnClickListener(this);
		
		findViewById(R.id.action_btns).setVisibility(canCancel ? View.VISIBLE : View.GONE);
		findViewById(R.id.action_divider).setVisibility(canCancel ? View.VISIBLE : View.GONE);
	}
	
	private void findViews(){
		titleView = (TextView) findViewById(R.id.tv_title);
		cancelButton = (TextView) findViewById(R.id.btn_cancel);
		backgroundButton = (TextView) findViewById(R.id.btn_background);
	}
	
	private void readIntentExtras(){
		title = getIntent().getStringExtra(EXTRA_TITLE);
		canCancel = getIntent().getBooleanExtra(EXTRA_CAN_CANCEL, true);
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_cancel) {
			finish();
		}else if(v.getId() == R.id.btn_background){
			backgroundClicked = true;
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			setFinishOnTouchOutside(false);
		}
		// fully transparent background
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00FF00FF));
		// This only takes effect if a manager instance is already active, meaning onSuccess has
		// run. Otherwise no progress reaches this dialog.
		UpdateProgressManager.registerObserver(this);
		
		readIntentExtras();
		setContentView(R.layout.layout_download_dialog);
		findViews();
		refreshViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		UpdateProgressManager.unregisterObserver(this);
		// Three outcomes are possible. Background sends confirm. A finished download sends
		// nothing. Anything else, including the cancel button or an error, sends cancel.
		if(backgroundClicked){
			UpdateProgressManager.confirmUpdate();
		}else if(!downloadFinished){
			UpdateProgressManager.cancelUpdate();
		}
	}


	@Override
	public void update(Observable observable, Object data) {
		if(observable==null||!(observable instanceof UpdateProgressManager)) {
			return;
		}
		// UpdateProgressManager.onError notifies with no argument, which arrives here as null and
		// closes the dialog. downloadFinished stays false, so onDestroy then cancels the update.
		if(data==null||!(data instanceof Integer)){
			finish();
			return;
		}
		int progress = (Integer)data;
		titleView.setText(getString(R.string.soft_update_downloading,progress));
		// For example, 57 only updates the text, while 100 marks the download finished and closes
		// the dialog.
		if(progress>=100){
			downloadFinished = true;
			finish();
		}
	}
}
