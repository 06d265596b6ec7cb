/*
 * Turns a Throwable into a user-facing message and shows it as either an alert or a toast. handle
 * asks getErrorMessage for the text. A ResultCodeException supplies its own message, or its code
 * when the message is empty. Any other error goes through convertError, which gives a fixed
 * network or server message. An alert is used only for a ResultCodeException on an Activity
 * context; every other case gets a toast.
 */
package app.error;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lorvonix.lib.util.UiUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ErrorHandler {

    private Context context;

    public ErrorHandler(Context context) {
        this.context = context;
    }


    /**
     * Decides by exception type only and drops the original message. Any error that is not one of
     * the three network types gets the generic server-error text.
     */
    private Throwable convertError(Throwable error) {
        if (error instanceof UnknownHostException) {
            return new Exception("连接服务器错误! 请检查网络配置!");
        } else if (error instanceof SocketTimeoutException) {
            return new Exception("连接服务器超时! 请检查网络配置!");
        } else if (error instanceof SocketException) {
            return new Exception("连接服务器错误! 请检查网络配置!");
        }
        return new Exception("服务器错误！请稍后再试！");
    }

    public void handle(Throwable error) {
        String errorMsg = getErrorMessage(error);

        // A ResultCodeException with a non-Activity context is shown as a toast, the same as any
        // other error.
        if (error instanceof ResultCodeException && context instanceof Activity) {
            UiUtils.showAlert(context, errorMsg);
        } else {
            UiUtils.showToast(context, errorMsg);
        }
    }


    public String getErrorMessage(Throwable error) {
        String errorMsg;

        if (error instanceof ResultCodeException) {
            ResultCodeException resultCodeException = (ResultCodeException) error;
            if (!TextUtils.isEmpty(resultCodeException.getMessage())) {
                errorMsg = resultCodeException.getMessage();
            } else {
                // Example: result code 5001 with an empty message gives "Error![5001]".
                errorMsg = "Error![" + resultCodeException.getResultCode() + "]";
            }
        } else {
            error = convertError(error);
            if (!TextUtils.isEmpty(error.getMessage())) {
                errorMsg = error.getMessage();
            } else {
                errorMsg = "未知错误!";
            }
        }

        return errorMsg;
    }
}
