/*
 * Shared result handler for accept and refuse requests from the order detail: it dismisses
 * loading, then either refreshes or reports the server message.
 */
package order;

import co.ApiResponse;
import callback.ListCallback;
import com.bradatra.company.CompanyApplication;
import app.util.UiHelper;

class StatusChangeCallback extends ListCallback<ApiResponse> {
	final OrderDetailFragment parent;
	StatusChangeCallback(OrderDetailFragment fragment) {
		parent = fragment;
	}
	@Override
	public void onSuccess(ApiResponse data) {
		parent.dismissLoading();
		// Code 1 counts as success; any other code shows the message in an alert without
		// refreshing.
		if (data.getCode() == 1) {
			parent.refresh();
		} else {
			UiHelper.showAlert(parent.getActivity(), data.getMessage());
		}
	}
	@Override
	public void onError(int errorCode, String errorMessage, Exception e) {
		parent.dismissLoading();
		// On errors the detail is still refreshed, and the toast uses the application context
		// instead of the activity.
		parent.refresh();
		UiHelper.toast(CompanyApplication.getAppContext(), errorMessage);
	}
}
