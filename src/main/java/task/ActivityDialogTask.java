/*
 * Specializes BaseDialogTask for tasks that take no parameters and publish no progress, so
 * subclasses choose only the result type.
 */
package task;

import android.app.Activity;

public abstract class ActivityDialogTask<Result> extends BaseDialogTask<Void, Void, Result> {
    /**
     * Leaves showDialog false, so no dialog is shown.
     */
    public ActivityDialogTask(Activity activity) {
        super(activity);
    }

    public ActivityDialogTask(Activity activity, int messageResId) {
        //默认显示 Dialog
        super(activity, messageResId, true);
    }

    public ActivityDialogTask(Activity activity, int messageResId, boolean showDialog) {
        super(activity, messageResId, showDialog);
    }
}
