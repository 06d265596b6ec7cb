/*
 * Callback pair that receives the UpdateInfo when a download succeeds or fails.
 */
package update;

public interface DownloadListener {

    void onSuccess(UpdateInfo info);

    void onFailure(UpdateInfo info);
}
