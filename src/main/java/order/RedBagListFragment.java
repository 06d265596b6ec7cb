/*
 * Paged list of red-bag trade records for one state, used as the content of each RedBagTabFragment
 * tab. The state comes from the "id" argument. onLoadFirstPage and onLoadNextPage ask UserApi for
 * ten records at a time, and parseResponse takes the records, stores the server's page number and
 * turns loading from the end on or off depending on whether that page is the last. ViewHolder
 * fills each row, showing states 1 and 2 as an added amount and every other state as a reduced
 * amount with a cancel reason.
 */
package order;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.TenderResponse;
import app.model.TenderResponse.Page.TradeRecord;
import app.storage.CompanyPrefs;
import app.ui.CallbackListFragment;
import app.util.Validator;
import api.UserApi;
import callback.ListCallback;
import ui.base.BaseListFragment.ItemBinder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bradatra.company.R;

import java.util.ArrayList;

public class RedBagListFragment extends CallbackListFragment<TradeRecord, TenderResponse> {
    /**
     * State codes compared with TradeRecord.getState() in bindItem; only 1 and 2 get their own
     * branch.
     */
    private static final int STATUS_SOON = 1;
    private static final int STATUS_ALREADY = 2;
    private static final int STATUS_INVALID = 3;
    private static final int STATUS_FOURTH= 4;
    private static final int STATUS_FIFTH = 5;
    /**
     * State from the "id" argument, sent as the filter with every page request.
     */
    private int redBagStatus;
    /**
     * Zero-based page number of the last page loaded, as reported by the server.
     */
    private int pageIndex = 0;
    private int pageSize3 = 10;

    @Override
    protected ArrayList getCachedItems() {
        return null;
    }

    @Override
    protected PullToRefreshBase.Mode getRefreshMode() {
        return PullToRefreshBase.Mode.PULL_FROM_START;
    }


    @Override
    protected void refreshEmptyState() throws Exception {
        // A null list and an empty list both hide the list and show the empty-order image and text
        // instead.
        boolean isEmpty = items == null || items.size() == 0;
        if (isEmpty) {
            hideListView();
            setEmptyText(R.string.empty_list);
            setEmptyDrawable(R.mipmap.img_empty_order);
        } else {
            showListView();
            hideEmptyView();
        }
    }

    @Override
    protected int getTitleRes() {
        return 0;
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.layout_redbag_item;
    }


    @Override
    protected ArrayList<TradeRecord> parseResponse(TenderResponse response) {
        // If the response has no list, null is returned and pageIndex and the refresh mode are
        // left as they were.
        ArrayList<TradeRecord> content = null;
        if (response.getList() != null) {
            content = response.getList().getContent();
            pageIndex = response.getList().getNumber();
            // On the last page only pull-from-start remains, so pulling up for more is turned off;
            // otherwise BOTH also lets the user pull from the end to reach onLoadNextPage.
            setRefreshMode(((response.getList().isLastPage())) ?
                    PullToRefreshBase.Mode.PULL_FROM_START :
                    PullToRefreshBase.Mode.BOTH);
        }
        return content;
    }

    @Override
    protected void initArguments(Bundle args) {
        // RedBagTabFragment puts 1, 2 or 3 here for its three tabs; a missing key gives 0.
        redBagStatus = args.getInt("id");
    }

    @Override
    protected void onLoadFirstPage(ListCallback<TenderResponse> request) {
        // Resetting to 0 makes every first-page load restart from the beginning, whatever was
        // loaded before.
        pageIndex = 0;
        UserApi.listTradesByState(CompanyPrefs.getUserId(), pageIndex, pageSize3, redBagStatus, request);
    }

    @Override
    protected void onLoadNextPage(ListCallback<TenderResponse> request) {
        // The following page is requested; pageIndex only changes when a successful response
        // replaces it with the server's page number.
        UserApi.listTradesByState(CompanyPrefs.getUserId(), pageIndex + 1, pageSize3, redBagStatus, request);
    }

    @Override
    protected void onHeaderReady(View headerView) {
        // The cast needs the header to sit in a LinearLayout; the top margin of 20 is in pixels.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        layoutParams.setMargins(0,20,0,0);
        headerView.setLayoutParams(layoutParams);
    }


    @Override
    protected ItemBinder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * Holds the five text views of one row so bindItem can refill them without looking them up
     * again.
     */
    class ViewHolder implements ItemBinder<TradeRecord> {
        TextView timeView;
        TextView amountView;
        TextView orderIdView;
        TextView statusView;
        TextView cancelCauseView;

        public ViewHolder(View itemView) {
            this.timeView = (TextView) itemView.findViewById(R.id.txttime);
            this.amountView = (TextView) itemView.findViewById(R.id.txtredbagamount);
            this.orderIdView = (TextView) itemView.findViewById(R.id.txtorderid);
            this.statusView = (TextView) itemView.findViewById(R.id.txtstatus);
            this.cancelCauseView = (TextView) itemView.findViewById(R.id.txtcannel_cause);
        }

        @Override
        public void bindItem(int position, TradeRecord model) {
            timeView.setText(model.getModifyTime());
            statusView.setText(model.getStateName());
            RelativeLayout.LayoutParams layoutParams = null;
            // Both branches use this bottom margin; only the top margin differs between them.
            int marginBottom = (int) getResources().getDimension(R.dimen.account_amount_marginbottom);
            switch (model.getState()) {
                case STATUS_SOON:
                case STATUS_ALREADY:
                    // Amounts come in hundredths: 12345 becomes 123.45 before formatDecimal and
                    // trimTrailingZeros shape the text.
                    amountView.setText(getString(R.string.str_item_add_amount, Validator.trimTrailingZeros(Validator.formatDecimal(model.getAmount() / 100.0))));
                    layoutParams = (RelativeLayout.LayoutParams) amountView.getLayoutParams();
                    layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.account_amount_margintop), 0, marginBottom);
                    amountView.setLayoutParams(layoutParams);
                    amountView.setTextColor(getResources().getColor(R.color.account_top));
                    orderIdView.setText(getString(R.string.acccount_order, model.getBizTradeNumber()));
                    // Hiding the cancel reason here matters if a binder is reused for a record of
                    // another state, since the default branch makes it visible.
                    cancelCauseView.setVisibility(View.GONE);
                    break;
                // Any state other than 1 or 2, including 3 and unknown codes, uses the
                // reduced-amount style and shows the cancel reason.
                default:
                    amountView.setText(getString(R.string.str_item_reduce_amount, Validator.trimTrailingZeros(Validator.formatDecimal(model.getAmount() / 100.0))));
                    layoutParams = (RelativeLayout.LayoutParams) amountView.getLayoutParams();
                    layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.account_amount_margintop1), 0, marginBottom);
                    amountView.setLayoutParams(layoutParams);
                    amountView.setTextColor(getResources().getColor(R.color.reduce_amount));
                    orderIdView.setText(getString(R.string.acccount_order, model.getBizTradeNumber()));
                    cancelCauseView.setVisibility(View.VISIBLE);
                    cancelCauseView.setText(getString(R.string.acccount_cannel_order,model.getCancelReason()));
                    break;
            }
        }
    }


}
