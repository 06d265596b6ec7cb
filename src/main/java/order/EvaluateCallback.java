/*
 * Reports the result of submitting an evaluation. A response code of 1 toasts success and finishes
 * the activity with RESULT_OK and a types array holding 40; any other code, or an error, shows the
 * message in an alert.
 */
package order;

import android.app.Activity;
import android.content.Intent;

import co.ApiResponse;
import app.util.UiHelper;
import net.ErrorHandler;

class EvaluateCallback extends ErrorHandler<ApiResponse> {
    final OrderEvaluateFragment owner;

    EvaluateCallback(OrderEvaluateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int errorCode, String errorMsg, Exception ex) {
        UiHelper.showAlert(owner.getActivity(), errorMsg);
    }

    @Override
    public void onSuccess(ApiResponse result) {
        if (result.getCode() == 1) {
            UiHelper.toast(owner.getActivity(), "评价成功！");
            Intent intent = new Intent();
            int[] types = new int[]{40};
            intent.putExtra("types", types);
            owner.getActivity().setResult(Activity.RESULT_OK, intent);
            owner.getActivity().finish();
        } else {
            UiHelper.showAlert(owner.getActivity(), result.getMessage());
        }
    }
}
