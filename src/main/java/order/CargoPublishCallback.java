/*
 * Receives the server reply to a cargo publish request from CargoPublishFragment. Both outcomes
 * first dismiss the loading indicator that submitCargo showed. An error shows the server message
 * as a toast; a success shows a confirmation dialog whose OK button continues in
 * PublishSuccessListener with the returned order id.
 */
package order;

import com.lib.fentadex.common.ui.XwAlertDialog;
import com.bradatra.company.R;

import app.util.UiHelper;
import freight.OrderIdResponse;
import net.ErrorHandler;

class CargoPublishCallback extends ErrorHandler<OrderIdResponse> {
    final CargoPublishFragment fragment;

    CargoPublishCallback(CargoPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleError(int code, String msg, Exception e) {
        fragment.dismissLoading();
        UiHelper.toast(fragment.getActivity(), msg);
    }

    @Override
    public void onSuccess(OrderIdResponse data) {
        fragment.dismissLoading();
        // The dialog cannot be cancelled, so the user can only leave it through OK, which always
        // runs PublishSuccessListener.
        new XwAlertDialog.Builder(fragment.getActivity())
                // 发布成功的提示
                .setTitle(fragment.getResources().getString(R.string.publish_success))
                .setCancelable(false)
                .setOkButton(fragment.getResources().getString(R.string.ok), new PublishSuccessListener(this, data))
                .show();
    }
}
