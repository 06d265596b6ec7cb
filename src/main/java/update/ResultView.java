/*
 * Receives an update-check outcome: the UpdateInfo on success, or an error message.
 */
package update;

public interface ResultView {

    void onSuccess(UpdateInfo info);

    void onError(String error);
}
