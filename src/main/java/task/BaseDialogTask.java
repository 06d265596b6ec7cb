/*
 * Runs a subclass's work() on AsyncTask's background thread and hands its outcome to onResult on
 * the main thread, optionally showing a dialog from createDialog while it runs. onPreExecute
 * builds and shows the dialog, doInBackground stores any exception from work() in a field instead
 * of letting it escape, and onPostExecute dismisses the dialog and then passes that exception and
 * the result to onResult. onCancelled only dismisses the dialog. The chaining setters return this;
 * setCancelable must be called before execute, because onPreExecute reads it.
 */
package task;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public abstract class BaseDialogTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private final static String TAG = BaseDialogTask.class.getSimpleName();
    /**
     * A weak reference, so the task does not keep the activity strongly reachable.
     */
    protected WeakReference<Activity> activityRef;
    //是否显示 Dialog, 默认不显示
    private boolean showDialog = false;
    /**
     * Assigned only in onPreExecute and stays null when no dialog was created, which is why each
     * dismiss checks it.
     */
    private Dialog dialog;
    //显示的提示信息
    private int messageResId;
    //异常
    private Exception exception;
    /**
     * Only false has an effect: onPreExecute then calls setCancelable(false), while true leaves
     * the dialog's own setting alone.
     */
    private boolean cancelable = true;

    public BaseDialogTask(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public BaseDialogTask(Activity activity, int messageResId, boolean showDialog) {
        this.activityRef = new WeakReference<>(activity);
        this.messageResId = messageResId;
        this.showDialog = showDialog;
    }

    public BaseDialogTask(Activity activity, boolean showDialog) {
        // Delegates with messageResId 0.
        this(activity, 0, showDialog);
    }

    public BaseDialogTask<Params, Progress, Result> setMessageResId(int messageResId) {
        this.messageResId = messageResId;
        return this;
    }

    public BaseDialogTask<Params, Progress, Result> setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    //在子线程中执行
    protected abstract Result work() throws Exception;

    //在主线程中执行
    protected abstract void onResult(Exception error, Result result) throws Exception;

    //创建 Dialog
    protected Dialog createDialog() {
        // The default creates nothing, so even with showDialog true no dialog appears unless a
        // subclass overrides this.
        return null;
    }

    @Override
    protected Result doInBackground(Params... params) {
        //在子线程执行
        Result result = null;
        // On failure the exception is kept for onResult and null is returned, so the error reaches
        // the main thread as onResult's first argument.
        try {
            result = work();
        } catch (Exception e) {
            exception = e;
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        // A failed dismiss is caught so that onResult still runs.
        if (showDialog && dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Exceptions thrown by onResult are printed, not rethrown on the main thread.
        try {
            onResult(exception, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCancelled() {
        // onResult is not called here, so a cancelled task reports nothing to the subclass.
        super.onCancelled();
        if (showDialog && dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created only when showDialog is set and the referenced activity is not
        // finishing.
        if (showDialog && !activityRef.get().isFinishing()) {
            dialog = createDialog();
            if (dialog != null) {
                if (!cancelable) {
                    dialog.setCancelable(false);
                }
                dialog.show();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Progress... values) {
        super.onProgressUpdate(values);
    }
}
