/*
 * Collects static UI helpers: hiding and showing the soft keyboard, toasts that may be requested
 * from any thread, simple alert dialogs, temporary view disabling, cursor placement, throttled
 * clicks, and phone and home intents. Toast calls off the main thread go to the main looper as
 * IntToastTask or StringToastTask. disableTemporarily pairs with EnableViewHandler, and
 * ThrottledClick with ThrottledClickListener. Apart from each ThrottledClick's timing fields, the
 * helpers keep no state.
 */
package com.lorvonix.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import app.dialog.XwAlertDialog;
import app.util.UiHelper;

public class UiUtils {

	/**
	 * Holds one view's throttle settings; its package-private fields are read and updated by
	 * ThrottledClickListener at each click. With the default interval of 0, any two clicks in
	 * different milliseconds both pass.
	 */
	public static class ThrottledClick {
		long lastClickTime = 0;
		long intervalMillis = 0;
		private View view;

		public ThrottledClick(View view) {
			this.view = view;
		}

		public ThrottledClick setInterval(long millis) {
			intervalMillis = millis;
			return this;
		}

		/**
		 * The interval is read at each click, so calling setInterval after this still takes
		 * effect.
		 */
		public void setClickListener(View.OnClickListener clickListener) {
			view.setOnClickListener(new ThrottledClickListener(this, clickListener));
		}
	}

	public static void hideKeyboard(Context context) {
		hideKeyboard(context, null);
	}

	/**
	 * Takes the window token from the given view, else from an Activity's decor view. When the
	 * input method manager is not active, nothing is done.
	 */
	public static void hideKeyboard(Context context, View v) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			if (v != null) {
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			} else if (context instanceof Activity) {
				imm.hideSoftInputFromWindow(
						((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
			} else {
				imm.hideSoftInputFromInputMethod(null, 0);
			}
		}
	}

	public static void showToast(Context context, int stringId) {
		showToast(context, stringId, Toast.LENGTH_SHORT);
	}

	/**
	 * Any duration other than Toast.LENGTH_LONG becomes LENGTH_SHORT, and a null context returns
	 * without showing anything.
	 */
	public static void showToast(Context context, int stringId, int during) {
		if (context == null) {
			return;
		}
		int realDuring = Toast.LENGTH_SHORT;
		if (during == Toast.LENGTH_LONG) {
			realDuring = Toast.LENGTH_LONG;
		}
		// Toasts are shown on the main thread here, so calls from other threads post the task to
		// the main looper instead.
		if (UiHelper.isMainThread()) {
			Toast.makeText(context, stringId, realDuring).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new IntToastTask(context, stringId, realDuring));
		}
	}

	public static void showToast(Context context, String message) {
		showToast(context, message, Toast.LENGTH_SHORT);
	}

	/**
	 * Also returns without showing anything when the message is null or empty.
	 */
	public static void showToast(Context context, String message, int during) {
		if (context == null || TextUtils.isEmpty(message)) {
			return;
		}
		int realDuring = Toast.LENGTH_SHORT;
		if (during == Toast.LENGTH_LONG) {
			realDuring = Toast.LENGTH_LONG;
		}
		if (UiHelper.isMainThread()) {
			Toast.makeText(context, message, realDuring).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new StringToastTask(context, message, realDuring));
		}
	}

	public static void showDialog(Context context, String title,
			String cancelText, String confirmText) {

		XwAlertDialog.Builder builder = new XwAlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setPositiveButton(cancelText, null);
		builder.setNegativeButton(confirmText, null);


		builder.show();
	}

	public static void disableTemporarily(View view) {
		disableTemporarily(view, 300);
	}

	/**
	 * Disables the view now and re-enables it after temporarilyMills milliseconds. The handler
	 * binds to the calling thread's looper, so this must be called from a thread that has one,
	 * typically the main thread.
	 */
	public static void disableTemporarily(final View view, int temporarilyMills) {
		view.setEnabled(false);
		new EnableViewHandler(view).sendEmptyMessageDelayed(0, temporarilyMills);
	}

	/**
	 * Only Spannable text carries a selection; for any other text the cursor is left where it is.
	 */
	public static void moveCursorToEnd(EditText edittext) {
		CharSequence text = edittext.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}

	public static ThrottledClick throttleClicks(View view) {
		return new ThrottledClick(view);
	}

	public static void goToHome(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		context.startActivity(intent);
	}

	public static void showAlert(Context context, int contentResId) {
		showAlert(context, context.getString(contentResId));
	}

	public static void showKeyboard(Context context, View v) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		if (v != null) {
			imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
		} else {
			imm.showSoftInput(null, InputMethodManager.SHOW_FORCED);
		}
	}

	public static void showAlert(Context context, String content){

		XwAlertDialog.Builder builder = new XwAlertDialog.Builder(context);
		builder.setTitle(content);
		builder.setPositiveButton("确定", null);

		builder.show();
	}


	/**
	 * Returns true only after starting the dialer. Empty input, or a number that none of the three
	 * checks accepts, shows an alert and returns false.
	 */
	public static boolean callPhone(Context context, String phoneNumber) {
		if (!TextUtils.isEmpty(phoneNumber)) {
			if (BaseDetailFragment.isMobileNumber(phoneNumber)
					|| BaseDetailFragment.isLandlineNumber(phoneNumber)
					|| BaseDetailFragment.isServiceNumber(phoneNumber)) {
				// 进入拨打电话界面
				Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + phoneNumber));
				context.startActivity(intentPhone);
				return true;
			}else{
				showAlert(context, "请输入正确的手机号");
			}
		}else{
			showAlert(context, "请输入号码");
		}

		return false;
	}

	public static void dialPhone(Context context, String phoneNumber) {
		// FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. Unlike callPhone,
		// the number is not validated here.
		Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
		intentPhone.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intentPhone);
	}
}
