/*
 * View contract driven by UpdateDownloader: dismissed at start, fed progress, told to install or
 * show an error, and given a cancel listener.
 */
package update;

public interface DownloadView {

    void onStart();

    void onProgress(long current, long total, int progress);

    void setCancelListener(UpdateCancelListener listener);

    void onSuccess(UpdateInfo checkResult);

    void onError(String message);

    void onDismiss();

    void onInstall(UpdateInfo checkResult);
}
