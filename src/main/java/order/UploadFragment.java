/*
 * Picture upload screen that sends the chosen image path, id and remark to OrderApi, with one
 * shared UploadCallback handling every reply.
 */
package order;

import app.dialog2.UploadPictureFragment;
import api.OrderApi;
import co.ApiResponse;
import net.ErrorHandler;

public class UploadFragment extends UploadPictureFragment {
    ErrorHandler<ApiResponse> uploadCallback = new UploadCallback(this);

    @Override
    protected void submitUpload(String imagefilepath, long id, String remark) {
        OrderApi.uploadFreightImage(uploadCallback, imagefilepath, id, remark);
    }
}
