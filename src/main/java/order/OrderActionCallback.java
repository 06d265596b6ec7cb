/*
 * Handles the reply to a confirm or reject request from the order detail screen. A code of 1
 * finishes the activity with RESULT_OK and reopens the order by id: in the confirmed view when
 * lastAction is 1, in the inquiry view otherwise. Other codes show the message, and errors end
 * loading and show a toast.
 */
package order;

import android.app.Activity;

import com.lib.xiwei.common.ui.activity.MyFragmentActivity;
import com.bradatra.company.CompanyApplication;
import callback.ListCallback;
import co.ApiResponse;
import app.util.UiHelper;

class OrderActionCallback extends ListCallback<ApiResponse> {
    final OrderDetailFragment2 fragment;

    OrderActionCallback(OrderDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        fragment.dismissLoading();
        if (response.getCode() == 1) {
            fragment.getActivity().setResult(Activity.RESULT_OK);
            fragment.getActivity().finish();
            new MyFragmentActivity.FragmentBuilder(fragment.getActivity(), fragment.lastAction == 1 ? ConfirmedOrderDetailFragment.class : OrderDetailFragment2.class)
                    .putLong("id", fragment.orderId)
                    .show();
        } else {
            UiHelper.showAlert(fragment.getActivity(), response.getMessage());
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg, Exception ex) {
        fragment.dismissLoading();
        fragment.onLoadFinished();

        // Uses the application instance for the toast, not the fragment's activity.
        UiHelper.toast(CompanyApplication.getInstance2(), errorMsg);
    }
}
