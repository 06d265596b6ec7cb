/*
 * Withdrawal form with cardholder name, bank, card number and a whole-unit amount. The saved
 * account from CompanyPrefs arrives through requestData and bindData, with long card numbers shown
 * masked while the full number is kept in the card field's tag. Tapping the bank name opens a
 * BankPickerDialog; tapping submit runs the checks in startLoading and, if they pass, sends the
 * amount in hundredths to UserApi with WithdrawCallback handling the reply. CardNumberWatcher and
 * CardNumberKeyListener clear a masked number on edit, so it can only be replaced.
 */
package order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import api.UserApi;
import app.model.BankAccount;
import app.storage.CompanyPrefs;
import app.ui.CallbackFragment;
import app.util.UiHelper;
import app.util.Validator;
import callback.ListCallback;
import co.ApiResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bradatra.common.ui.widget.DatePickerDialog2;

import com.bradatra.company.R;

import java.util.ArrayList;

public class WithdrawFragment extends CallbackFragment {
	public static final String MOST_AMOUNT_KEY = "mostamount";
	/**
	 * These views are also used directly by BankPickerDialog, WithdrawCallback and the card
	 * listeners.
	 */
	EditText nameInput;
	EditText cardInput;
	EditText amountInput;
	TextView bankNameView;
	
	/**
	 * In hundredths, capped at 200000 by initArguments. Used to build the amount hint and to bound
	 * the amount accepted on submit.
	 */
	int mostAmount = 0;
	/**
	 * One callback instance serves every submit.
	 */
	ListCallback<ApiResponse> submitCallback = new WithdrawCallback(this);
	


	/**
	 * Checks name, bank, card and amount in that order, alerts on the first one that fails and
	 * returns true only when all pass; the bank check also rejects the choose_bankname placeholder
	 * text.
	 */
	private boolean startLoading() {
		String username = nameInput.getText().toString();
		boolean ret = false;
		if (username == null || username.trim().length() == 0) {
			UiHelper.showAlert(getActivity(), getActivity().getString(R.string.check_cardholder));
		} else {
			String bankName = bankNameView.getText().toString();
			if (bankName == null || bankName.trim().length() == 0
					|| bankName.equals(getActivity().getString(R.string.choose_bankname))) {
				UiHelper.showAlert(getActivity(), getActivity().getString(R.string.check_bankname));
			} else {
				String cardNum = cardInput.getText().toString();
				if (cardNum == null || cardNum.trim().length() == 0) {
					UiHelper.showAlert(getActivity(), getActivity().getString(R.string.check_banknumber));
				} else {
					// A typed number without '*' becomes the new tag; a masked number keeps the
					// tag set by bindData, which holds the full number.
					if (!cardNum.contains("*")) {
						cardInput.setTag(cardNum);
					}
					String amount = amountInput.getText().toString();
					if (amount == null || amount.trim().length() == 0) {
						UiHelper.showAlert(getActivity(), getActivity().getString(R.string.check_amount_empty));
					} else {
						int money = Integer.parseInt(amount);
						// The amount is in whole units, and 50 through the maximum shown in the
						// hint (at most 2000) inclusive are accepted.
						if (money > mostAmount / 100 || money < 50) {
							UiHelper.showAlert(getActivity(), getActivity().getString(R.string.check_amount));
						} else {
							ret = true;
						}
					}
					
				}
			}
		}
		return ret;
	}

	/**
	 * Opens the bank picker over the names in account_bank_all; BankPickerDialog writes the chosen
	 * name back into bankNameView.
	 */
	private void stopLoading() {
		String[] bankNames = getResources().getStringArray(R.array.account_bank_all);
		ArrayList<String> banks = new ArrayList<String>();
		for(String n:bankNames)
		{
			banks.add(n);
		}

		DatePickerDialog2 dialog = new BankPickerDialog(this,getActivity(), R.style.XWDialogStyle, bankNames);
		dialog.setItems(banks, getString(R.string.check_bankname), banks.indexOf(bankNameView.getText()));
		dialog.show();
	}

	@Override
	protected int getTitleRes() {
		return R.string.str_withdrawadeposit;
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.layout_withdrawdeposit;
	}

	protected BankAccount setupRefresh() {
		// Returns the saved bank account, which bindModel passes on to bindData.
		return CompanyPrefs.getBankAccount();
	}

	/**
	 * Sends the request only when startLoading accepts the form. The amount is whole units times
	 * 100, so 150 is sent as 15000, the same hundredths unit as mostAmount.
	 */
	public void setupScrollView() {
		if (startLoading()){
			showLoading(false);
			String username = nameInput.getText().toString();
			String bankName = bankNameView.getText().toString();
			String cardNum = cardInput.getTag().toString();
			int amount = Integer.parseInt(amountInput.getText().toString()) * 100;
			UserApi.applyWithdraw(CompanyPrefs.getUserId(), bankName, username, cardNum, amount, submitCallback);
		}
	}

	@Override
	protected void initArguments(Bundle args) {
		mostAmount = args.getInt("mostamount");
		// An argument of 350000 becomes 200000, so the hint then shows 2000.
		mostAmount = (mostAmount <= 200000) ? mostAmount : 200000;
	}

	@Override
	protected void onScrollViewReady(ScrollView contentLayout) {
		nameInput = (EditText) contentLayout.findViewById(R.id.edit_username);
		cardInput = (EditText) contentLayout.findViewById(R.id.edit_banknum);
		amountInput = (EditText) contentLayout.findViewById(R.id.edit_amount);
		bankNameView = (TextView) contentLayout.findViewById(R.id.txt_bankname);
		// The submit button and the bank name text both reach onClick.
		setClickListeners(contentLayout, R.id.btn_submit, R.id.txt_bankname);
		cardInput.addTextChangedListener(new CardNumberWatcher(this));
		cardInput.setOnKeyListener(new CardNumberKeyListener(this));
	}


	protected void bindData(BankAccount bankAccount) {
		if (bankAccount.getCardHolder() != null) {
			nameInput.setText(bankAccount.getCardHolder());
		}
		if (bankAccount.getCardNumber() != null) {
			String cardNumber = bankAccount.getCardNumber();
			// Numbers longer than 8 characters go through maskMiddle with bounds 4 and length
			// minus 4, such as 4 and 12 for a 16-digit number; shorter ones are shown in full, and
			// the tag keeps the unmasked number either way.
			if (cardNumber.length() > 8) {
				cardNumber = Validator.maskMiddle(bankAccount.getCardNumber(), 4, bankAccount.getCardNumber().length() - 4);
			}
			cardInput.setText(cardNumber);
			cardInput.setTag(bankAccount.getCardNumber());
		}
		if (bankAccount.getBankName() != null) {
			bankNameView.setText(bankAccount.getBankName());
		}
		// The hint shows the cap in whole units: a mostAmount of 150000 gives 1500.
		amountInput.setHint(String.format(getString(R.string.str_hint_withdrawal_amount),mostAmount/100));
	}

	@Override
	protected void bindModel(Object s) {
		bindData((BankAccount) s);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_submit:
				setupScrollView();
				break;
			case R.id.txt_bankname:
				stopLoading();
				break;
			default:
				break;
		}
	}

	@NonNull
	@Override
	protected PullToRefreshBase.Mode getRefreshMode() {
		// No pull-to-refresh on this form.
		return PullToRefreshBase.Mode.DISABLED;
	}

	@Override
	protected Object requestData() {
		return setupRefresh();
	}

}
