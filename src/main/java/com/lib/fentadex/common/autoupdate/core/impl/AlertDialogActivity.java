/*
 * Shows the update prompt as a dialog-styled activity: it reads a title, message and cancellable
 * flag from the launching intent, fills the dialog layout, and blocks back presses and outside
 * touches. When the activity is destroyed, it reports the user's choice to UpdatePromptController.
 * A tap on the update button is reported as confirm. Every other way of closing is reported as
 * cancel.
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

import res.R;

/**
 *         下载提示dialog
 * 
 */
public class AlertDialogActivity extends Activity implements View.OnClickListener{
	private String title;
	/**
	 * Replaced in readIntentExtras by the intent extra, which can be null. The empty checks in
	 * refreshViews treat null the same as empty.
	 */
	private String content="";
	private boolean canCancel;
	
	private TextView titleView;
	private TextView contentView;
	private TextView updateButton;
	private TextView cancelButton;

	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_CONTENT = "content";
	public static final String EXTRA_CAN_CANCEL = "can_cancel";
	
	/**
	 * Set only by the update button. onDestroy reads it to choose between confirm and cancel.
	 */
	private boolean updateClicked;
	
	private void refreshViews() {
		// An empty or missing title falls back to the default notice title. An empty message hides
		// the message view entirely.
		if(!TextUtils.isEmpty(title)){
			titleView.setText(title);
		}else {
			titleView.setText(R.string.autoupdate_notice_title);
		}

        if (!TextUtils.isEmpty(content)){
        	contentView.setVisibility(View.VISIBLE);
        	contentView.setText(content);
        }else{
        	contentView.setVisibility(View.GONE);
        }
        updateButton.setText(R.string.autoupdate_notice_update_now);
        cancelButton.setText(R.string.autoupdate_notice_i_know);

		updateButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		// When cancelling is not allowed, both the cancel button and the line beside it are
		// hidden, so only the update button remains.
		findViewById(R.id.img_split_line).setVisibility(canCancel ? View.VISIBLE : View.GONE);
		findViewById(R.id.btn_cancel).setVisibility(canCancel ? View.VISIBLE : View.GONE);
	}
	
	private void findViews(){
		titleView = (TextView) findViewById(R.id.tv_title);
		contentView = (TextView) findViewById(R.id.tv_msg);
		updateButton = (TextView) findViewById(R.id.btn_ok);
		cancelButton = (TextView) findViewById(R.id.btn_cancel);
	}
	
	private void readIntentExtras(){
		title = getIntent().getStringExtra(EXTRA_TITLE);
		content = getIntent().getStringExtra(EXTRA_CONTENT);
		// Defaults to true, so an intent without this extra gives a cancellable dialog.
		canCancel = getIntent().getBooleanExtra(EXTRA_CAN_CANCEL, true);
	}

	/**
	 * Left empty so the back key cannot close a dialog that may be non-cancellable.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) {
			updateClicked = true;
			finish();
		}else if(v.getId() == R.id.btn_cancel){
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// fully transparent background
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00FF00FF));
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			setFinishOnTouchOutside(false);
		}
		readIntentExtras();
		setContentView(R.layout.layout_updata_dialog);
		findViews();
		refreshViews();
	}
	
	@Override
	protected void onDestroy() {
		// Runs on every destruction, including one the user did not cause, so any close without an
		// update click counts as a cancel.
		if(updateClicked){
			UpdatePromptController.confirmUpdate();
		}else {
			UpdatePromptController.cancelUpdate();
		}
		super.onDestroy();
	}
}
