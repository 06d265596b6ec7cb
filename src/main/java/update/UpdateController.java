/*
 * Presents update state: it is shown and dismissed, given a DownloadListener, and passed a check
 * result with its config or an error message.
 */
package update;

import com.lib.fentadex.common.autoupdate.UpdateConfig;

public interface UpdateController {
    void show();

    void setListener(DownloadListener listener);

    void notifyResult(UpdateConfig checker, UpdateInfo info);

    void showError(String error);

    void dismiss();
}
