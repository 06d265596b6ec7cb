/*
 * Handles the withdrawal request sent by WithdrawFragment. Both outcomes first close the loading
 * dialog. On code 1 the entered holder, bank and card number are saved as the stored account, the
 * activity closes with RESULT_OK and WithdrawResultFragment opens with the card number and amount;
 * any other code or a failure shows the server text as a toast.
 */
package order;

import android.app.Activity;

import com.lib.xiwei.common.ui.activity.MyFragmentActivity;
import app.storage.CompanyPrefs;
import app.util.UiHelper;
import co.ApiResponse;
import callback.ListCallback;

import com.bradatra.company.R;

class WithdrawCallback extends ListCallback<ApiResponse>
{
    final WithdrawFragment fragment;
    WithdrawCallback(WithdrawFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        fragment.dismissLoading();
        int code = apiResponse.getCode();
        if (code == 1) {
            String username = fragment.nameInput.getText().toString();
            String bankName = fragment.bankNameView.getText().toString();
            // The card number is read from the tag, which holds the full number even when the
            // field shows a masked one; startLoading sets it before the request.
            String cardNum = fragment.cardInput.getTag().toString();
            String amount = fragment.amountInput.getText().toString();
            CompanyPrefs.saveBankAccount(bankName, username, cardNum);
            UiHelper.toast(fragment.getActivity(),fragment.getActivity().getString(R.string.withdraw_success));
            fragment.getActivity().setResult(Activity.RESULT_OK);
            fragment.getActivity().finish();
            new MyFragmentActivity.FragmentBuilder(fragment.getActivity(), WithdrawResultFragment.class)
                    .putString("cardnumber",cardNum)
                    .putString("amount",amount)
                    .show();
        } else {
            UiHelper.toast(fragment.getActivity(),apiResponse.getMessage());
        }
    }

    @Override
    public void onFailure(int i, String s, Exception e) {
        fragment.dismissLoading();
        UiHelper.toast(fragment.getActivity(),s);
    }
}
