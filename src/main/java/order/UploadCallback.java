/*
 * Handles the reply to the freight image upload sent by UploadFragment. Code 1 shows a success
 * toast, sets RESULT_OK with an int array extra "types" holding 20 and 40, and closes the
 * activity; any other code or an error is shown in an alert.
 */
package order;

import android.app.Activity;
import android.content.Intent;

import app.util.UiHelper;
import co.ApiResponse;
import net.ErrorHandler;

class UploadCallback extends ErrorHandler<ApiResponse>
{

    final UploadFragment fragment;
    UploadCallback(UploadFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void handleError(int i, String s, Exception e) {
        UiHelper.showAlert(fragment.getActivity(), s);
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        // A delivered response can still be a rejection; only code 1 counts as success.
        if (apiResponse.getCode() == 1) {
            UiHelper.toast(fragment.getActivity(), "上传成功");
            Intent intent = new Intent();
            intent.putExtra("types",new int[]{ 20, 40 });

            fragment.getActivity().setResult(Activity.RESULT_OK,intent);
            fragment.getActivity().finish();
        } else {
            UiHelper.showAlert(fragment.getActivity(), apiResponse.getMessage());
        }
    }
}
