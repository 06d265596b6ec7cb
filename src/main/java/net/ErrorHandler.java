/*
 * Callback base that adjusts failures before onFailure. Code -99999 gets the connect-server
 * message from resources. Code 401 gets a default not-logged-in message and opens the launch
 * activity.
 */
package net;

import android.text.TextUtils;
import android.util.Log;

import co.ActionCallback;
import co.ApiResponse;

import com.lib.fentadex.common.BaseApplication;
import com.bradatra.common.R;

public abstract class ErrorHandler<T extends ApiResponse> extends ActionCallback<T> {
	public static final String TAG = "http";
	@Override
	public void handleError(int errorCode, String errorMessage, Exception error) {
		// 连接服务器失败
		if (errorCode == -99999) {
			Log.i(TAG, "server connect failed:" + errorMessage);
			if (error != null) {
				error.printStackTrace();
			}
			errorMessage = BaseApplication.getInstance().getString(R.string.connect_server_error);
		}
		else if(errorCode == 401){
			// A 401 message from the server is kept; only an empty one is replaced.
			if(TextUtils.isEmpty(errorMessage)){
				errorMessage = BaseApplication.getInstance().getString(R.string.src_user_not_login);
			}
			BaseApplication.getInstance().startLaunchActivity();
		}
		// Every code reaches onFailure, and the message is replaced only in the two cases above.
		onFailure(errorCode, errorMessage, error);
	}

}
