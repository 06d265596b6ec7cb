/*
 * Shows the wallet: a header with the balance and buttons, above a paged list of trade records
 * that UserApi.listWalletTrades loads for the stored user id. A refresh requests page 0 and the
 * next-page load requests pageIndex + 1. On each response, parseItems updates the balance label,
 * the withdrawable amount, the page index and whether pull-up paging stays on. Amounts arrive in
 * fen and are divided by 100 for display. Withdrawal opens WithdrawFragment for a result, and a
 * RESULT_OK reply reloads the list.
 */
package order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.TradePage;
import app.model.TradePage.RecordPage.TradeItem;
import app.storage.CompanyPrefs;
import app.ui.CallbackListFragment;
import app.util.UiHelper;
import app.util.Validator;

import api.UserApi;

import callback.ListCallback;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lib.xiwei.common.ui.activity.MyFragmentActivity;
import com.bradatra.company.R;

import java.util.ArrayList;

import ui.base.BaseListFragment;

public class AccountWalletFragment extends CallbackListFragment<TradeItem, TradePage> {
    /**
     * The request code passed when opening the withdraw screen and matched in onActivityResult to
     * decide whether to reload.
     */
    public static final int REQUEST_WITHDRAW = 112;

    /**
     * Trade type codes compared with getTradeType in bindItem; a record of any other type sets
     * only the title, time and status, leaving the order number and amount views as they were.
     */
    private static final int TYPE_ORDER_INCOME = 7;// 订单收入
    private static final int TYPE_OTHER_INCOME = 8;// 其他收入
    private static final int TYPE_REDUCE = 6;// 支出

    /**
     * Zero-based page number of the last page parsed, taken from the server's response, so the
     * next-page request always follows the server's own count.
     */
    private int pageIndex = 0;
    private int pageSize2 = 10;

    private TextView totalAmountView;

    /**
     * Overwritten from every response, including later pages, and read both by the 50-yuan
     * threshold check and as the limit passed to the withdraw screen.
     */
    private int withdrawableAmount = 0;// 可提现金额，单位：分

    @Override
    protected ArrayList<TradeItem> getCachedItems() {
        return null;
    }

    @Override
    protected int getTitleRes() {
        return R.string.mywallet_info;
    }

    @Override
    protected PullToRefreshBase.Mode getRefreshMode() {
        return PullToRefreshBase.Mode.PULL_FROM_START;
    }

    // 列表为空时显示空页面，否则显示列表内容
    @Override
    protected void updateEmptyState() throws Exception {
        if (items == null || items.size() == 0) {
            showEmptyView();
            setEmptyText(R.string.empty_list);
            setEmptyImage(R.mipmap.img_empty_order);
        } else {
            hideEmptyView();
            showListContent();
        }
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.layout_account_item;
    }

    @Override
    protected int getTitleBackground() {
        return R.color.account_top;
    }

    @Override
    protected int getStatusBarColorRes() {
        return R.color.account_top;
    }

    /**
     * Must run after onTopLayoutReady has found totalAmountView. The fen balance is divided by
     * 100, so 12345 is passed to the acccount_amount format as 123.45.
     */
    public void showTotalAmount(double drug) {
        totalAmountView.setText(getString(R.string.acccount_amount, drug / 100));
    }

    @Override
    protected ArrayList<TradeItem> parseItems(TradePage response) {
        ArrayList<TradeItem> tradeList = null;
        showTotalAmount(response.getAmount());
        withdrawableAmount = response.getAmount();
        // With no list in the response, null is returned, and pageIndex and the refresh mode keep
        // their earlier values.
        if (response.getList() != null) {
            tradeList = response.getList().getContent();
            pageIndex = response.getList().getNumber();
            // On the last page only pull-down refresh remains; otherwise BOTH also enables pull-up
            // loading of the next page.
            setRefreshMode(response.getList().getLastPage() ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
        }
        return tradeList;
    }

    @Override
    protected BaseListFragment.ItemBinder<TradeItem> createViewHolder(View itemLayout) {
        return new AccountRecordHolder(itemLayout);
    }

    @Override
    protected void onTopLayoutReady(LinearLayout topLayout) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_account_header, null);
        totalAmountView = (TextView) view.findViewById(R.id.txtTotalAmount);

        // Only the red bag and withdraw ids have a case in onButtonClick.
        setClickListeners(view, R.id.btn_red_bag, R.id.btn_withdrawals, R.id.txtPresentRules);
        topLayout.addView(view);
    }

    @Override
    protected void setRefreshMode(ListCallback<TradePage> callback) {
        pageIndex = 0;
        UserApi.listWalletTrades(CompanyPrefs.getUserId(), pageIndex, pageSize2, callback);
    }

    @Override
    protected void onLoadNextPage(ListCallback<TradePage> callback) {
        // pageIndex changes only in parseItems, so this asks for the page after the last one that
        // was parsed.
        UserApi.listWalletTrades(CompanyPrefs.getUserId(), pageIndex + 1, pageSize2, callback);
    }

    @Override
    protected void onButtonClick(int id) {
        switch (id) {
            case R.id.btn_red_bag:
                new MyFragmentActivity.FragmentBuilder(getActivity(), RedBagTabFragment.class).show();
                break;
            case R.id.btn_withdrawals:

                // Integer division drops the fraction before comparing: 4999 fen gives 49 and
                // shows the alert, while 5000 fen gives 50 and opens the withdraw screen.
                if (withdrawableAmount/100 < 50) {
                    UiHelper.showAlert(getActivity(), getString(R.string.str_temporary_below));
                } else {
                    // The whole withdrawable amount in fen goes to the withdraw screen as
                    // "mostamount", and the result comes back to this fragment under
                    // REQUEST_WITHDRAW.
                    new MyFragmentActivity.FragmentBuilder(getActivity(), WithdrawFragment.class).setFragment(this, REQUEST_WITHDRAW)
                            .putInt("mostamount",withdrawableAmount).show();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed withdrawal triggers a reload, which fetches the new balance and the new
        // records from page 0.
        if(requestCode == REQUEST_WITHDRAW && resultCode == Activity.RESULT_OK){
            reload();
        }
    }

    /**
     * Binds one trade record to its row; the five views are looked up once per row layout and
     * reused on every bind.
     */
    class AccountRecordHolder implements BaseListFragment.ItemBinder<TradeItem> {
        TextView titleView;
        TextView timeView;
        TextView amountView;
        TextView orderIdView;
        TextView statusView;

        public AccountRecordHolder(View itemLayout) {
            titleView = (TextView) itemLayout.findViewById(R.id.txttitle);
            timeView = (TextView) itemLayout.findViewById(R.id.txttime);
            amountView = (TextView) itemLayout.findViewById(R.id.txtredbagamount);
            orderIdView = (TextView) itemLayout.findViewById(R.id.txtorderid);
            statusView = (TextView) itemLayout.findViewById(R.id.txtstatus);
        }

        @Override
        public void bindItem(int position, TradeItem record) {
            titleView.setText(record.getDescription());
            timeView.setText(record.getUpdateTime());
            statusView.setText(record.getRemark());

            // Order income shows the order number and a positive amount; the fen amount is divided
            // by 100.0, so 1500 becomes 15.0 before formatDecimal and trimTrailingZeros shape the
            // text.
            if (record.getTradeType() == TYPE_ORDER_INCOME) {//订单收入
                orderIdView.setText(getString(R.string.acccount_order, record.getBizTradeNumber()));
                amountView.setText(getString(R.string.str_item_add_amount, Validator.trimTrailingZeros(Validator.formatDecimal(record.getAmount() / 100.0))));
                amountView.setTextColor(getResources().getColor(R.color.account_top));
            } else if (record.getTradeType() == TYPE_REDUCE || record.getTradeType() == TYPE_OTHER_INCOME) {
                // Expenses and other income both show the account trade serial number instead of
                // an order number, and differ only in the amount format and colour.
                orderIdView.setText(getString(R.string.serial_number, record.getAccountTradeNumber()));
                if (record.getTradeType() == TYPE_REDUCE) { //支出
                    amountView.setText(getString(R.string.str_item_reduce_amount, Validator.trimTrailingZeros(Validator.formatDecimal(record.getAmount() / 100.0))));
                    amountView.setTextColor(getResources().getColor(R.color.reduce_amount));
                } else {
                    amountView.setText(getString(R.string.str_item_add_amount, Validator.trimTrailingZeros(Validator.formatDecimal(record.getAmount() / 100.0))));
                    amountView.setTextColor(getResources().getColor(R.color.account_top));

                    //标题和状态合并为一段带样式的文本
                    statusView.setText("");
                    // Other income replaces the plain title set above with description plus
                    // remark. For a description "Bonus" and remark "Paid", the text is "Bonus
                    // Paid" (10 chars): the title style covers 0–6, including the space, and the
                    // status style covers 6–10.
                    String text = record.getDescription() + " " + record.getRemark();
                    SpannableString spannableString = new SpannableString(text);
                    spannableString.setSpan(new TextAppearanceSpan(getActivity(), R.style.StyleMyWalletTitle), 0, record.getDescription().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new TextAppearanceSpan(getActivity(), R.style.StyleMyWalletStatus), record.getDescription().length() + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    titleView.setText(spannableString, TextView.BufferType.SPANNABLE);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The first load starts when the fragment is created, so the list does not wait for a user
        // pull.
        super.onCreate(savedInstanceState);
        triggerRefresh();
    }
}
