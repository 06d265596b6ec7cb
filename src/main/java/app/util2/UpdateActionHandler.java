/*
 * Handles the update library's process-kill request by calling finishAll on the app's activity
 * stack manager.
 */
package app.util2;

import com.lib.fentadex.common.ActivityStackManager;
import update.ProcessKiller;

/**
 * 更新行为回调
 */
final class UpdateActionHandler implements ProcessKiller {
    @Override
    public void killProcess() {
        ActivityStackManager.getInstance().finishAll();
    }
}
