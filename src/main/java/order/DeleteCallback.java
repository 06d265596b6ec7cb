/*
 * Handles the result of a bid delete request started by DeleteClickListener, reaching the bid list
 * fragment through the listener's view holder.
 */
package order;

import app.util.UiHelper;
import co.ApiResponse;
import com.bradatra.company.R;
import net.ErrorHandler;

class DeleteCallback extends ErrorHandler<ApiResponse> {

	final DeleteClickListener parent;

	DeleteCallback(DeleteClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onFailure(int errorCode, String errorMessage, Exception e) {
		// Loading is hidden first on both paths, because the click listener showed it before
		// sending.
		parent.holder.fragment.dismissLoading();
		UiHelper.toast(parent.holder.fragment.getActivity(), errorMessage);
	}

	@Override
	public void onSuccess(ApiResponse data) {
		parent.holder.fragment.dismissLoading();
		UiHelper.toastRes(parent.holder.fragment.getActivity(), R.string.delete_success);
		// Reloads the list so the deleted bid no longer shows.
		parent.holder.fragment.refresh();
	}
}
