/*
 * Static Android helpers for building intents (cropping, camera, picking images, dialing), showing
 * toasts and XwAlertDialog alerts, showing and hiding the soft keyboard, and briefly disabling
 * views. toastWithDuration posts to the main looper when called off it, while toastResWithDuration
 * shows its toast on the calling thread. The three dial helpers differ in what they check before
 * starting ACTION_DIAL.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.fentadex.common.ui.XwAlertDialog;
import com.lib.fentadex.common.ui.cropImage.CropImageUI;

import java.io.File;

public class UiHelper {

    public static Intent createCropImageIntent(Context context, Uri imgUri, int outputX,
                                               int outputY, boolean circleCrop) {
        // The explicit class sends the intent to CropImageUI. The extras set aspectX and aspectY
        // to 1 and pass the output size, the scale flag, circleCrop as drawBorder, and a file Uri
        // for the temporary PNG path from FileUtils.
        Intent intent = new Intent();
        intent.setClass(context, CropImageUI.class);
        intent.setType("image/*");
        intent.setData(imgUri);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("drawBorder", circleCrop);
        // output：裁剪完成的图片存放的目标路径
        intent.putExtra("output", Uri.fromFile(new File(FileUtils.getTempPngPath())));
        return intent;
    }

    public static Intent createCameraIntent(String tempImagePath) {
        // EXTRA_OUTPUT gives the camera app the file at tempImagePath to write the photo into.
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempImagePath)));
        camera.putExtra("return-data", true);
        return camera;
    }

    /**
     * 设置帮助按钮，并设置点击事件
     *
     * @param context 上下文环境
     * @param btn     帮助按钮
     */
    public static void setHelpClickListener(Activity context, View btn) {
        // Each step changes the view only when needed: it becomes clickable, a TextView gets the
        // text 帮助, a hidden view is made visible, and any earlier click listener is replaced.
        if (!btn.isClickable()) {
            btn.setClickable(true);
        }

        if (btn instanceof TextView)
            ((TextView) btn).setText("帮助");

        if (btn.getVisibility() == View.INVISIBLE || btn.getVisibility() == View.GONE)
            btn.setVisibility(View.VISIBLE);

        btn.setOnClickListener(new HelpClickListener(context));
    }

    /**
     * Only hides the soft keyboard. With no view passed, the window is found from the context
     * alone.
     */
    public static void showHelp(Context context) {
        hideSoftInput(context, null);
    }

    public static void toast(final Context context, final String message) {
        toastWithDuration(context, message, Toast.LENGTH_SHORT);
    }

    public static void toastRes(Context context, int redId) {
        toastResWithDuration(context, redId, Toast.LENGTH_SHORT);
    }

    /**
     * Any duration other than Toast.LENGTH_LONG, including raw millisecond counts, is shown as
     * LENGTH_SHORT. A null context shows nothing.
     */
    public static void toastResWithDuration(Context context, int resId, int duration) {
        if (context != null) {
            Toast.makeText(
                    context, resId, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Nothing happens when isActive reports false. Otherwise a given view's window token is
        // used, then an Activity's decor view token, and for any other context
        // hideSoftInputFromInputMethod with a null token.
        if (imm.isActive()) {
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } else if (context instanceof Activity) {
                imm.hideSoftInputFromWindow(
                        ((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
            } else {
                imm.hideSoftInputFromInputMethod(null, 0);
            }
        }
    }

    @SuppressWarnings("deprecation")
    @TargetApi(16)
    public static void setBackgroundResource(Context context, View view, int resid) {
        if (context != null) {
            // setBackground exists from API 16 on. Older devices use the deprecated
            // setBackgroundDrawable, which the two annotations keep lint quiet about. A null
            // context leaves the view unchanged.
            if (Build.VERSION.SDK_INT < 16) {
                view.setBackgroundDrawable(context.getResources().getDrawable(resid));
            } else {
                view.setBackground(context.getResources().getDrawable(resid));
            }
        }
    }

    public static void toastWithDuration(final Context context, final String message, int duration) {
        // A null context, or a null or empty message, shows nothing.
        if (context != null && !TextUtils.isEmpty(message)) {
            final int resDuration = duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            if (isMainThread()) {
                Toast.makeText(context, message, resDuration).show();
            } else {
                // From any other thread, a StringToastTask carrying the same context, message and
                // duration is posted to the main looper instead of making the toast here.
                Handler mainHander = new Handler(Looper.getMainLooper());
                mainHander.post(new com.lorvonix.lib.util.StringToastTask(context, message, resDuration));
            }
        }
    }

    /**
     * 显示警告信息
     *
     * @param context 上下文环境
     * @param title   信息内容
     */
    public static void showConfirmDialog(Context context, String title, String okText,
                                         String cancelText) {
        // Both buttons get null listeners, and the text passed as title is the dialog's only text.
        XwAlertDialog.Builder b = new XwAlertDialog.Builder(context);
        b.setTitle(title);
        b.setOkButton(okText, null);
        b.setCancelButton(cancelText, null);
        b.show();
    }


    public static void disableTemporarily(View target) {
        // Fixed 300 ms window, long enough to swallow a quick second tap.
        disableForMillis(target, 300);
    }

    /**
     * 在指定毫秒数内将一个view设置为enabled=false，避免重复动作
     *
     * @param target 目标view
     * @param millis 毫秒数
     */
    public static void disableForMillis(View target, int millis) {
        // The view is disabled at once, and EnableViewHandler gets message 0 after millis
        // milliseconds. Calling again before then sends a second message without cancelling the
        // first.
        target.setEnabled(false);
        Handler handler = new com.lorvonix.lib.util.EnableViewHandler(target);
        handler.sendEmptyMessageDelayed(0, millis);
    }

    /**
     * 把输入框的光标移到文字的最后
     */
    public static void moveCursorToEnd(EditText editText) {
        CharSequence text = editText.getText();
        // An EditText's text is normally an Editable, which is Spannable; any other text type
        // leaves the cursor where it is.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    public static boolean isMainThread() {
        // A thread with no looper gets null here, so it returns false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static Intent createPickImageIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return intent;
    }

    /**
     * test is a string resource id, resolved through the context before showAlert is called.
     */
    public static void showAlertRes(Context context, int test) {
        showAlert(context, context.getString(test));
    }

    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        //强制开启
        if (view != null) {
            // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        } else {
            imm.showSoftInput(null, InputMethodManager.SHOW_FORCED);

        }
    }

    public static void showAlert(Context context, String msg) {

        // One button labelled 确定 with no listener; the message is set as the title.
        XwAlertDialog.Builder b = new XwAlertDialog.Builder(context);
        b.setTitle(msg);
        b.setOkButton("确定", null);
        b.show();
    }

    public static boolean dialIfValid(Context context, String input) {
        boolean dialed = false;

        // Checks run in order. Empty input alerts 请输入号码, and input that fails
        // Validator.isPhoneNumber alerts 请输入正确的手机号. Only a match opens the dialer with the number
        // filled in and returns true.
        if (!TextUtils.isEmpty(input)) {

            if (!Validator.isPhoneNumber(input)) {

                showAlert(context, "请输入正确的手机号");

            } else {

                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel:" + input));
                context.startActivity(dialIntent);
                dialed = true;
            }

        } else {
            showAlert(context, "请输入号码");
        }

        return dialed;
    }

    public static boolean dialServiceNumber(Context context, String input) {
        boolean dialed = false;

        // Unlike dialIfValid, any non-empty text is dialed without a format check. Empty text
        // alerts 暂无客服号码 and returns false.
        if (!TextUtils.isEmpty(input)) {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:" + input));
            context.startActivity(dialIntent);
            dialed = true;

        } else {
            showAlert(context, "暂无客服号码");
        }

        return dialed;
    }


    /**
     * 打电话
     *
     * @param context     上下文环境
     * @param phoneNumber 电话号码
     */
    public static void dialNumber(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        /*
         * Inject this flag, that Intent can start Activity from Context, or
         * Activity will throw exception.
         */
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
