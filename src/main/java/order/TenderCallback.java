package order;

import co.ApiResponse;
import app.util.UiHelper;
import com.bradatra.company.R;
import net.ErrorHandler;

class TenderCallback extends ErrorHandler<ApiResponse>
{
	final AddBidFragment fragment;

	TenderCallback(AddBidFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ApiResponse response)
	{
		fragment.dismissLoading();
		// A null tenderInfo means a new tender and gets the tender toast. Otherwise the bid was
		// edited and gets the save toast.
		if(fragment.tenderInfo == null)
			UiHelper.toastRes(fragment.getActivity(), R.string.tender_success);
		else
			UiHelper.toastRes(fragment.getActivity(), R.string.save_success);
		fragment.getActivity().finish();
	}

	@Override
	public void onError(int errorCode, String errorMsg, Exception ex)
	{
		fragment.dismissLoading();
		UiHelper.toast(fragment.getActivity(), errorMsg);
		// On failure the server message is shown and the activity is still finished, the same as
		// on success.
		fragment.getActivity().finish();
	}
}
