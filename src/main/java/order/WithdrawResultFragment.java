/*
 * Shows the outcome of a withdrawal from two arguments, the card number and the amount.
 * Pull-to-refresh is turned off, and one button closes the activity. setupRefresh supplies an
 * empty ApiResponse as the initial data, and binding it fills the views from the arguments rather
 * than from the response.
 */
package order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import co.ApiResponse;
import app.ui.CallbackFragment;
import app.util.Validator;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bradatra.company.R;

/**
 * 提现结果页面
 */
public class WithdrawResultFragment extends CallbackFragment
{
    public static final String KEY_CARD_NUMBER = "cardnumber";
    public static final String KEY_AMOUNT = "amount";

    private String cardNumber;
    private String amount;
    private TextView blankNumView;
    private TextView withdrawAmountView;

    @Override
    protected int getHeaderLayoutId()
    {
        return R.string.str_withdrawadeposit;
    }

    @Override
    protected int getContentLayoutId()
    {
        return R.layout.fragment_withdraw_result;
    }

    protected ApiResponse setupRefresh()
    {
        // fetchData does not read the contents of this response.
        return new ApiResponse();
    }

    @Override
    protected void initArguments(Bundle bundle)
    {
        // Both arguments are required: fetchData reads the card number's length and parses the
        // amount.
        cardNumber = bundle.getString(KEY_CARD_NUMBER);
        amount = bundle.getString(KEY_AMOUNT);
    }

    @Override
    protected void onScrollViewReady(ScrollView scrollView)
    {
        blankNumView = (TextView)scrollView.findViewById(R.id.txt_blanknum);
        withdrawAmountView = (TextView)scrollView.findViewById(R.id.txt_withdraw_amount);
        setClickListeners(scrollView, new int[] {
            R.id.btn_submit
        });
    }

    protected void fetchData(ApiResponse refreshModel)
    {
        String cardNumberText = cardNumber;
        // Only numbers longer than 8 characters are masked; a 16-character number calls maskMiddle
        // with 4 and 12.
        if(cardNumber.length() > 8)
            cardNumberText = Validator.maskMiddle(cardNumber, 4, cardNumber.length() - 4);
        blankNumView.setText(cardNumberText);
        // A missing or non-numeric amount makes parseDouble throw.
        String amountText = Validator.formatDecimal(Double.parseDouble(amount));
        withdrawAmountView.setText(getString(R.string.money_yuan, amountText));
    }

    @Override
    protected void bindData(Object data)
    {
        fetchData((ApiResponse)data);
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
        case R.id.btn_submit:
            getActivity().finish();
            break;
        }
    }

    @Override
    @NonNull
    protected PullToRefreshBase.Mode getRefreshMode()
    {
        return PullToRefreshBase.Mode.DISABLED;
    }

    @Override
    protected Object createInitialData()
    {
        return setupRefresh();
    }
}
