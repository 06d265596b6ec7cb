/*
 * Notified with the UpdateInfo when a download is cancelled; UpdateDownloader implements it.
 */
package update;

/**
 * 取消回调
 */
public interface UpdateCancelListener {

    void onCancel(UpdateInfo info);
}
