/*
 * Receives the tender details fetched by EditClickListener and opens AddBidFragment with them, so
 * the bid can be edited.
 */
package order;

import app.model.TenderInfo;
import app.util.UiHelper;
import com.lib.xiwei.common.ui.activity.MyFragmentActivity;
import net.ErrorHandler;

class EditCallback extends ErrorHandler<TenderInfo> {
	final EditClickListener parent;

	EditCallback(EditClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onFailure(int errorCode, String errorMessage, Exception e) {
		parent.holder.fragment.dismissLoading();
		UiHelper.toast(parent.holder.fragment.getActivity(), errorMessage);
	}

	@Override
	public void onSuccess(TenderInfo data) {
		parent.holder.fragment.dismissLoading();
		// The fetched TenderInfo is passed as the serializable "type" argument.
		MyFragmentActivity.FragmentBuilder builder = new MyFragmentActivity.FragmentBuilder(parent.holder.fragment.getActivity(), AddBidFragment.class).putSerializable("type", data);
		// Ties the result to MyBidFragment with REQUEST_EDIT, whose onActivityResult then
		// refreshes the list.
		builder.setFragment(parent.holder.fragment, MyBidFragment.REQUEST_EDIT);
		builder.show();
	}
}
