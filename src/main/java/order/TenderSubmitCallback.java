/*
 * Receives the server reply to a bid submission from AddBidFragment. Both paths record a "submit"
 * event, dismiss the loading indicator and finish the host activity. An error records result -200
 * and toasts the server message. A success records result 1, toasts the success text and opens
 * MyBidFragment before finishing.
 */
package order;

import com.lib.xiwei.common.ui.activity.MyFragmentActivity;
import com.bradatra.company.R;

import co.ApiResponse;
import app.util.UiHelper;
import net.ErrorHandler;

class TenderSubmitCallback extends ErrorHandler<ApiResponse> {
    final AddBidFragment fragment;

    TenderSubmitCallback(AddBidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleError(int code, String msg, Exception e) {
        // The "rst" value -200 marks a failed submit in tracking, and 1 marks a successful one.
        fragment.trackEvent("submit", "rst", -200);
        fragment.dismissLoading();
        UiHelper.toast(fragment.getActivity(), msg);
        fragment.getActivity().finish();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        fragment.trackEvent("submit", "rst", 1);
        fragment.dismissLoading();
        UiHelper.toastRes(fragment.getActivity(), R.string.tender_success);
        // The bid list is opened before this activity finishes, so the user lands on it.
        MyFragmentActivity.start(fragment.getActivity(), MyBidFragment.class);
        fragment.getActivity().finish();
    }
}
