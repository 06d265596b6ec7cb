/*
 * Fills the two amount views of RedBagTabFragment from the account reply, or shows the error text
 * as a toast.
 */
package order;

import app.model.UserAccount;
import app.util.UiHelper;
import net.ErrorHandler;

import com.bradatra.company.R;

class SummaryCallback extends ErrorHandler<UserAccount> {
    final RedBagTabFragment fragment;

    SummaryCallback(RedBagTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleError(int i, String s, Exception e) {
        UiHelper.toast(fragment.getActivity(),s);
    }

    @Override
    public void onSuccess(UserAccount userAccount) {
        // Amounts are in hundredths and divided by 100.0 first, so 2550 reaches the format string
        // as 25.5.
        fragment.soonMoneyView.setText(fragment.getString(R.string.acccount_amount,userAccount.getComingArrive() / 100.0));
        fragment.alreadyMoneyView.setText(fragment.getString(R.string.acccount_amount,userAccount.getAlreadyArrive() / 100.0));
    }
}
