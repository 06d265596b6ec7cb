/*
 * Lists one status of the user's bid orders, chosen by the "id" argument that BidOrderTabFragment
 * puts on each tab, and pages them from OrderApi.listOrdersByStatus using a creation-time cursor.
 * Each row is filled by OrderViewHolder, whose cancel and recur buttons carry the order data in
 * view tags and route clicks back to this fragment's onClick. A cancel click starts
 * CancelOrderActivity. A recur click fills the shared recurHelper and opens the action sheet that
 * setupRecurHelper builds in onCreate. An OK result under REQUEST_CANCEL_ORDER, from either the
 * cancel screen or the detail screen, reloads the first page.
 */
package order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lib.xiwei.common.ui.activity.MyFragmentActivity;
import com.bradatra.common.ui.widget.OrderActionHandler;
import com.bradatra.common.ui.widget.OrderActionHelper;
import com.bradatra.company.R;
import com.bradatra.company.uis.activities.CancelOrderActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import api.OrderApi;
import app.location.LocationModel;
import app.location.LocationRepository;
import app.model.OrderListResponse;
import app.model.OrderListResponse.OrderListItem;
import app.ui.CallbackListFragment;
import app.util.Validator;
import app.util2.TruckLabels;
import callback.ListCallback;
import net.ApiClient;
import ui.base.BaseListFragment.ItemBinder;

public class BidOrderListFragment extends CallbackListFragment<OrderListItem, OrderListResponse> {
    /**
     * 撤销订单请求码
     */
    public final static int REQUEST_CANCEL_ORDER = 1012;

    /**
     * Built in setupRecurHelper; showMore is called on it for each recur button click.
     */
    private OrderActionHelper actionSheet;

    /**
     * Lets onCreateView hand back the same root view while it is still reachable, instead of
     * inflating a new one.
     */
    private WeakReference<View> viewRef;
    /**
     * Read from the "id" argument: TYPE_ORDER_BIDDING (0) or TYPE_ORDER_CANCELED. It drives the
     * page name, the status label, whether bid figures are shown, and the status sent to the API.
     */
    private int listType;
    private boolean isEmpty;
    private boolean hasMore;

    @Override
    protected int getTitleRes() {
        return 0;
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.list_item_my_bid_order;
    }

    @Override
    protected ArrayList<OrderListItem> getCachedItems() {
        return null;
    }

    @Override
    protected PullToRefreshBase.Mode getRefreshMode() {
        // Allows pulling from both ends of the list, so the list can be refreshed from the top and
        // extended from the bottom.
        return PullToRefreshBase.Mode.BOTH;
    }

    @Override
    protected String getPageName() {
        // Page name "inq_ing" for the bidding list, otherwise "inq_del"; setupRecurHelper also
        // stores it as the helper's order number.
        return listType == 0 ? "inq_ing" : "inq_del";
    }

    @Override
    protected void updateEmptyState() throws Exception {
        // A null list counts as empty, the same as a list with no items.
        isEmpty = items == null || items.size() == 0;
        if (isEmpty) {
            hideListView();
            setEmptyText(R.string.no_mybid_order);
            setEmptyDrawable(R.mipmap.img_bid_empty);
        } else {
            showListView();
            hideEmptyView();
        }
    }

    @Override
    protected ArrayList<OrderListItem> parseItems(OrderListResponse response) {
        return response.getOrderList();
    }

    /**
     * Holds the row's views, looked up once per inflated row, and fills them for each bound item;
     * rows are reused, so every optional view is set or reset on each bind.
     */
    private class OrderViewHolder implements ItemBinder<OrderListItem> {
        TextView routeText;
        TextView truckLengthText;
        TextView multiTruckText;
        TextView weightText;
        TextView truckTypeText;
        TextView loadDateText;
        TextView publishTimeText;
        TextView orderNumberText;
        TextView statusText;
        TextView biddingCategoryText;
        TextView bidCountText;
        TextView bidMinText;
        View bidResultLayout;
        View noBidResultLayout;
        TextView newDriversText;
        Button recurButton;
        Button cancelButton;

        public OrderViewHolder(View view) {
            routeText = (TextView) view.findViewById(R.id.tv_route);
            multiTruckText = (TextView) view.findViewById(R.id.tv_multi_truck);
            truckLengthText = (TextView) view.findViewById(R.id.tv_truck_length);
            weightText = (TextView) view.findViewById(R.id.tv_weight);
            truckTypeText = (TextView) view.findViewById(R.id.tv_truck_type);
            loadDateText = (TextView) view.findViewById(R.id.tv_load_date);
            publishTimeText = (TextView) view.findViewById(R.id.tv_publish_time);
            orderNumberText = (TextView) view.findViewById(R.id.tv_order_number);
            statusText = (TextView) view.findViewById(R.id.tv_status);
            biddingCategoryText = (TextView) view.findViewById(R.id.tv_bidding_catagory);
            bidCountText = (TextView) view.findViewById(R.id.tv_bid_count);
            bidMinText = (TextView) view.findViewById(R.id.tv_bid_min);
            bidResultLayout = view.findViewById(R.id.ll_bidding_result);
            noBidResultLayout = view.findViewById(R.id.ll_no_bidding_result);
            newDriversText = (TextView) view.findViewById(R.id.tv_new_drivers);
            recurButton = (Button) view.findViewById(R.id.btn_recur);
            cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        }

        /**
         * The recur style uses an orange border with a selector text color; otherwise it uses a
         * gray stroke with a single fixed color.
         */
        private void setButtonStyle(TextView button, boolean isRecur) {
            button.setBackgroundResource(isRecur ? R.drawable.btn_orange_border : R.drawable.btn_stroke_gray);
            if (isRecur) {
                button.setTextColor(getResources().getColorStateList(R.color.selector_tx_orange_white));
            } else {
                button.setTextColor(getResources().getColor(R.color.col_order_list_button));
            }
        }

        @Override
        public void bindItem(int position, OrderListItem item) {
            // A city at depth 3 is shown with its parent's short name in front, separated by a
            // space. For example, a district whose parent is short-named P and whose own short
            // name is D shows as "P D"; any other depth shows its own short name only.
            LocationRepository repository = new LocationRepository(getActivity());
            LocationModel model = repository.getLocationById(item.getStartCity());
            String startCity = model.shortName;
            if (model.deep == 3) {
                startCity = repository.getParent(model).shortName + " " + model.shortName;
            }
            model = repository.getLocationById(item.getEndCity());
            String endCity = model.shortName;
            if (model.deep == 3) {
                endCity = repository.getParent(model).shortName + " " + model.shortName;
            }
            routeText.setText(getString(R.string.company_order_route, startCity, endCity));
            truckLengthText.setText(TruckLabels.formatLength(String.valueOf(item.getTruckLength())));
            // Weight is shown only when positive; its String.valueOf text goes through
            // Validator.trimTrailingZeros before formatting. Zero or negative weight clears the
            // field.
            if (item.getGoodsWeight() > 0) {
                weightText.setText(getString(R.string.agent_weight_tone, Validator.trimTrailingZeros(String.valueOf(item.getGoodsWeight()))));
            } else {
                weightText.setText("");
            }
            truckTypeText.setText(TruckLabels.describeBodyTypeFull(item.getTruckType()));
            loadDateText.setText(getString(R.string.order_load_date, item.getLoadDate(), item.getLoadPeriodTime()));
            int statusString = (listType == BidOrderTabFragment.TYPE_ORDER_BIDDING ? R.string.cargo_status_biding : R.string.order_status_canceled);
            statusText.setText(statusString);
            orderNumberText.setText(getString(R.string.order_order_number, item.getOrderNumber()));

            // Bid figures are filled only in the bidding list. With no bids both are cleared.
            // Otherwise the lowest bid is divided by 100, e.g. 123450 becomes 1234.5, before it
            // goes into the price format.
            if (listType == BidOrderTabFragment.TYPE_ORDER_BIDDING) {
                if (item.getBidCount() != 0) {
                    bidCountText.setText(getString(R.string.enterprise_count, item.getBidCount()));
                    bidMinText.setText(getString(R.string.bradatra_price_format_unit, item.getMinBidFreight() / (double) 100));
                } else {
                    bidCountText.setText("");
                    bidMinText.setText("");
                }
            }
            //取消订单按钮显示与隐藏
            int state = item.getState();
            // The cancel button shows only for states 10 through 19 inclusive.
            if (state >= 10 && state < 20) {
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                cancelButton.setVisibility(View.GONE);
            }

            // A push status of 1 shows the new-drivers label and gives the cancel button the
            // non-recur style.
            if (item.getPushStatus() == 1) {
                newDriversText.setVisibility(View.VISIBLE);
                setButtonStyle(cancelButton, false);
            } else {
                newDriversText.setVisibility(View.GONE);
            }
            // onClick casts these tags back to Long for the order id and Integer for the bid
            // count, so the types stored here must match those casts or the click throws
            // ClassCastException.
            cancelButton.setTag(item.getOrderId());
            cancelButton.setOnClickListener(BidOrderListFragment.this);
            setButtonStyle(recurButton, false);
            recurButton.setTag(R.id.tag_first, item.getOrderId());
            recurButton.setTag(R.id.tag_second, item.getBidCount());
            recurButton.setOnClickListener(BidOrderListFragment.this);
            //多车次
            multiTruckText.setVisibility(View.GONE);
            if (item.getTruckCount() == 0) {
                multiTruckText.setVisibility(View.VISIBLE);
                multiTruckText.setText(getString(R.string.enterprise_multi_truck, "拼"));
            } else if (item.getTruckCount() > 1) {
                multiTruckText.setVisibility(View.VISIBLE);
                multiTruckText.setText(getString(R.string.enterprise_multi_truck, item.getTruckCount()));
            }
        }
    }

    /**
     * Order info owned by the ParentFragmentRef handler; onClick writes the clicked order id and
     * bid count into it just before the sheet is shown, so it always reflects the last recur
     * click.
     */
    private OrderActionHandler.OrderInfo recurHelper;

    /**
     * Must run before any recur click, because onClick uses both recurHelper and actionSheet;
     * onCreate calls it. Handler, helper and sheet are wired together here once per fragment
     * instance.
     */
    public void setupRecurHelper() {
        actionSheet = new OrderActionHelper();
        OrderActionHandler o = new ParentFragmentRef(this);
        recurHelper = o.getOrderInfo();
        recurHelper.setOrderNo(getPageName());
        recurHelper.setPageIndex(REQUEST_CANCEL_ORDER);
        recurHelper.setMoreActivity(CargoEditLauncher.class);
        actionSheet.setOrderAction(o);
    }

    @Override
    protected void onItemClick2(int index, OrderListItem item) {
        // Opens the detail screen; "type" is true for every list other than the bidding one. Its
        // result comes back under REQUEST_CANCEL_ORDER.
        trackEvent("item", "order_id", item.getOrderId());
        new MyFragmentActivity.FragmentBuilder(getActivity(), OrderDetailFragment2.class)
                .putLong("id", item.getOrderId())
                .putBoolean("type", listType != BidOrderTabFragment.TYPE_ORDER_BIDDING)
                .setFragment(this, REQUEST_CANCEL_ORDER).show();
    }

    @Override
    protected void initArguments(Bundle arguments) {
        listType = arguments.getInt("id");
    }

    @Override
    protected void onLoadFirstPageWith(ApiClient apiClient, ListCallback<OrderListResponse> callback) {
        // Long.MAX_VALUE as the time cursor places no upper bound on creation time for the first
        // page.
        OrderApi.listOrdersByStatus(listType, Long.MAX_VALUE, pageSize, callback);
    }

    @Override
    protected void onLoadNextPageWith(ApiClient apiClient, ListCallback<OrderListResponse> callback) {
        // The next page starts from the creation time of the last loaded item. With no items it
        // falls back to the same cursor as the first page.
        long lastTime;
        if (items != null && items.size() > 0) {
            lastTime = items.get(items.size() - 1).getCreateTime();
        } else {
            lastTime = Long.MAX_VALUE;
        }
        OrderApi.listOrdersByStatus(listType, lastTime, pageSize, callback);
    }

    @Override
    protected ItemBinder<OrderListItem> createViewHolder(View view) {
        return new OrderViewHolder(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result reloads the list; canceled or other results leave it as it is.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CANCEL_ORDER://撤单
                if (resultCode == Activity.RESULT_OK) {
                    loadFirstPage();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each button's tag is read back here: the cancel button carries the order id as its plain
        // tag, and the recur button carries id and bid count under two keys.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_cancel: {//取消订单
                trackEvent("cancel", "order_id", (Long) v.getTag());
                startCancelOrder((Long) v.getTag());
                break;
            }
            case R.id.btn_recur: {//再发一单
                recurHelper.setOrderId((Long) v.getTag(R.id.tag_first));
                recurHelper.setDriverCount((Integer) v.getTag(R.id.tag_second));
                actionSheet.showMore(this);
                break;
            }
        }
    }

    /**
     * CancelOrderActivity receives the order id and a title string; its result returns to
     * onActivityResult.
     */
    private void startCancelOrder(long orderId) {
        Intent intent = new Intent(getActivity(), CancelOrderActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("titleMessage", getString(R.string.cancelordertitle));
        startActivityForResult(intent, REQUEST_CANCEL_ORDER);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupRecurHelper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh view is inflated only when none exists yet or the old one has been collected.
        if (viewRef == null || viewRef.get() == null) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            viewRef = new WeakReference<>(view);
        }
        return viewRef.get();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
