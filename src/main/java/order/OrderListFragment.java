/*
 * Shows one tab's list of the shipper's cargo orders and runs the actions on each order. The tab's
 * state code arrives as the "id" argument and sets mOrderType, which picks the server query, the
 * page name and which row controls appear. Pages are fetched by cursor through OrderApi,
 * OrderViewHolder binds each row, and button clicks come back to onClick, which reads the order id
 * from the view tags and passes it to OrderActionHelper. Lists reload after activity results and
 * after messages on OrderTabFragment.changeNotifier, which this fragment observes from onCreate
 * until onDestroy.
 */
package order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lib.xiwei.common.ui.activity.MyFragmentActivity;
import com.bradatra.common.ui.widget.OrderActionHandler;
import com.bradatra.common.ui.widget.OrderActionHelper;
import com.bradatra.company.R;
import com.bradatra.company.uis.activities.CancelOrderActivity;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import api.OrderApi;
import callback.ListCallback;
import app.location.LocationModel;
import app.location.LocationRepository;
import app.model.OrderListPage;
import app.ui.CallbackListFragment;
import app.util.Logger;
import app.util.UiHelper;
import app.util.Validator;
import app.util2.TruckLabels;
import net.ApiClient;
import ui.base.BaseListFragment;

/**
 * 我的货源页面.
 */
public class OrderListFragment extends CallbackListFragment<OrderListPage.Order, OrderListPage>
        implements Observer {
    /**
     * Request codes for startActivityForResult, matched again in onActivityResult to choose
     * between reloading this list and notifying other tabs.
     */
    public static final int REQUEST_ORDER_DETAIL = 1011;
    public static final int REQUEST_TYPES = 1012;
    /**
     * Intent extra holding an int[] of tab state codes whose lists must reload.
     */
    public static final String EXTRA_TYPES = "types";
    private static final int REQUEST_CANCEL_ORDER = 100;
    //标识型变量
    private boolean mInitialized;
    /**
     * Stays STATE_ALL unless initArguments replaces it with the "id" argument. It is compared
     * against the state codes in results and notifications to decide whether this tab reloads.
     */
    private int mOrderType = OrderTabFragment.STATE_ALL;
    /**
     * Shared, mutable order context: onClick writes the current order id into it just before each
     * OrderActionHelper call.
     */
    private OrderActionHandler.OrderInfo mOrderOperation;
    private OrderActionHelper mOrderActionHelper;

    /**
     * Zero and negative numbers count as missing and show an alert instead of dialing.
     */
    private void dialPhone(long driverPhone) {
        if (driverPhone <= 0) {
            UiHelper.showAlert(getActivity(), getString(R.string.unexist_phone_number));
        } else {
            UiHelper.dialNumber(getActivity(), driverPhone + "");
        }

    }

    /**
     * The tab state goes along so the cancel screen can send back a "state" extra, which
     * onActivityResult compares with this tab.
     */
    private void openCancelOrder(long orderId) {
        Intent intent = new Intent(getActivity(), CancelOrderActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("tabState", mOrderType);
        startActivityForResult(intent, REQUEST_CANCEL_ORDER);
    }

    private void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    private void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected ArrayList<OrderListPage.Order> getCachedItems() {
        // No cache, so the list always comes from the server.
        return null;
    }

    @Override
    protected PullToRefreshBase.Mode getRefreshMode() {
        // BOTH enables pull-down to reload the first page and pull-up to load the next page.
        return PullToRefreshBase.Mode.BOTH;
    }

    //有返回数据刷新列表 没有返回数据 显示没有订单 然后设置资源ID 并设置字体值
    @Override
    protected void updateEmptyState() throws Exception {
        // After the base update, an empty or null list hides the list and shows the no-order text
        // and image; otherwise the list is shown and the empty view hidden.
        super.updateEmptyState();
        if (items == null || items.size() == 0) {
            hideListView();
            setEmptyText(R.string.no_order);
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
        return R.layout.list_item_my_goods_order;
    }

    // 初始化订单操作处理
    public void setupOperations() {
        mOrderActionHelper = new OrderActionHelper();
        OrderActionHandler handler = new OrderOperationCallback(this);
        mOrderOperation = handler.getOrderInfo();
        // The page name, which depends on mOrderType, is stored as the order number field.
        mOrderOperation.setOrderNo(getPageName());
        mOrderOperation.setPageIndex(REQUEST_TYPES);
        mOrderOperation.setCommentActivity(OrderEvaluateFragment.class);
        mOrderOperation.setUploadActivity(UploadFragment.class);
        mOrderOperation.setMoreActivity(CargoEditLauncher.class);
        mOrderActionHelper.setOrderAction(handler);
    }

    @Override
    protected ArrayList<OrderListPage.Order> parseItems(OrderListPage data) {
        // A null response gives a null list, which updateEmptyState treats as empty.
        return data != null ? data.getOrders() : null;
    }

    @Override
    protected void onItemClick2(int position, OrderListPage.Order item) {
        super.onItemClick2(position, item);
        trackEvent("item", "order_id", item.getOrderId());
        // The detail screen gets the order id, its status and this tab's state, and returns a
        // result under REQUEST_ORDER_DETAIL.
        new MyFragmentActivity.FragmentBuilder(getActivity(), OrderDetailFragment.class)
                .putLong("id", item.getOrderId())
                .putInt("type", item.getStatus())
                .putInt("tabState", mOrderType)
                .setFragment(OrderListFragment.this, REQUEST_ORDER_DETAIL)
                .show();
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // Reads the tab state that OrderTabFragment put under "id" for each tab.
        mOrderType = arguments.getInt("id");
    }

    @Override
    protected void onLoadFirstPageWith(ApiClient client, ListCallback<OrderListPage> callback) {
        // Long.MAX_VALUE is the starting cursor, so the first page begins from the top of the
        // list.
        OrderApi.listOrdersByType(callback, Long.MAX_VALUE, pageSize, mOrderType);
    }

    @Override
    protected void onLoadNextPageWith(ApiClient client, ListCallback<OrderListPage> callback) {
        // The next page starts at the cursor of the last loaded order. An empty list falls back to
        // Long.MAX_VALUE, which loads the first page again.
        long cursor = (items == null || items.size() <= 0) ?
                Long.MAX_VALUE : items.get(items.size() - 1).getCursor();
        OrderApi.listOrdersByType(callback, cursor, pageSize, mOrderType);
    }

    @Override
    protected BaseListFragment.ItemBinder<OrderListPage.Order> newViewHolder(View node) {
        return new OrderViewHolder(node);
    }

    @Override
    protected int getLeftButtonRes() {
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Results from the detail and cancel screens reload this list only when they come back
            // with data.
            if ((requestCode == REQUEST_ORDER_DETAIL || requestCode == REQUEST_CANCEL_ORDER) &&
                    data != null) {
                // -1000 表示没有返回状态
                int state = data.getIntExtra("state", -1000);
                // With no "state" extra the default -1000 is used and the list always reloads;
                // otherwise it reloads only if the state equals this tab's, so a result of 20 in
                // the STATE_DONE tab does nothing.
                if (state == mOrderType || state == -1000) {
                    loadFirstPage();
                }
            } else if (requestCode == REQUEST_TYPES && data != null) {
                // A types result is broadcast to every observing tab instead of reloading here, so
                // each tab checks the types in update.
                int[] types = data.getIntArrayExtra(EXTRA_TYPES);
                OrderTabFragment.changeNotifier.notifyChanged(types);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The casts below rely on the tag types bindItem stores: an order id under the plain tag
        // or tag_first, and the driver count as an int under tag_second for the recur button.
        switch (view.getId()) {
            case R.id.btn_cancel:
                openCancelOrder((long) view.getTag());
                break;
            case R.id.btn_recur:
                trackEvent("more", "order_id", view.getTag(R.id.tag_first));
                // The id, driver count and tab state go into the shared OrderInfo before showMore,
                // which reads from that object.
                mOrderOperation.setOrderId((long) view.getTag(R.id.tag_first));
                mOrderOperation.setDriverCount((int) view.getTag(R.id.tag_second));
                mOrderOperation.setTabState(mOrderType);
                mOrderActionHelper.showMore(this);
                break;
            case R.id.btn_evaluate:
                mOrderOperation.setOrderId((long) view.getTag());
                mOrderActionHelper.showComment(this);
                break;
            case R.id.btn_pay:
                mOrderOperation.setOrderId((long) view.getTag());
                mOrderActionHelper.showUpload(this);
                break;
            case R.id.btn_confirm_arrive:
                mOrderOperation.setOrderId((long) view.getTag());
                mOrderActionHelper.showArriveDialog(getActivity());
                break;
            case R.id.btn_confirm_receipt:
                mOrderOperation.setOrderId((long) view.getTag());
                mOrderActionHelper.showReceiptDialog(getActivity());
                break;
            case R.id.img_call:
                trackEvent("call", "order_id", view.getTag(R.id.tag_first));
                // The call icon carries the order id under tag_first and the driver phone under
                // tag_second.
                dialPhone((Long) view.getTag(R.id.tag_second));
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The operations are set up before this fragment registers for change notifications.
        setupOperations();
        OrderTabFragment.changeNotifier.addObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregistering is needed because the notifier is static and would otherwise keep calling
        // this fragment after it is gone.
        OrderTabFragment.changeNotifier.deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object data) {
        Logger.debug("=========================================");
        if (data != null && data instanceof int[]) {
            int[] types = (int[]) data;
            // Each matching entry triggers a reload, so a types array listing this tab twice
            // reloads it twice.
            for (int i = 0; i < types.length; ++i) {
                if (types[i] == mOrderType) {
                    // 操作完成后重新刷新页面
                    loadFirstPage();
                }
            }
            Logger.debug(types.length + "," + mOrderType);
        }
        Logger.debug("=========================================");
    }

    @Override
    protected String getPageName() {
        // Maps the tab state to a fixed page name for the known tabs; any other state uses the
        // base class name.
        String name;
        switch (mOrderType) {
            case OrderTabFragment.STATE_ALL:
                name = "all_order";
                break;
            case OrderTabFragment.STATE_WAITING_DISPATCH:
                name = "to_dsph_order";
                break;
            case OrderTabFragment.STATE_DONE:
                name = "done_order";
                break;
            case OrderTabFragment.STATE_ON_WAY:
                name = "way_order";
                break;
            default:
                name = super.getPageName();
        }
        return name;
    }

    /**
     * Holds one row's views and rebinds them for each order. Click handlers point back to the
     * fragment's onClick, with the order data kept in view tags.
     */
    class OrderViewHolder implements BaseListFragment.ItemBinder<OrderListPage.Order> {
        TextView routeText;
        TextView multiTruckText;
        TextView truckLengthText;
        TextView weightText;
        TextView truckTypeText;
        TextView loadDateText;
        TextView statusText;
        TextView orderNumberText;
        TextView newDriversText;
        TextView readTagText;
        ImageView doneImage;
        ImageView callImage;
        Button cancelButton;
        Button recurButton;
        private final Button payFreightButton;
        private final Button confirmReceiptButton;
        private final Button confirmArriveButton;
        private final Button payButton;
        private final Button evaluateButton;
        private final LinearLayout dividerLayout;

        public OrderViewHolder(View view) {
            routeText = (TextView) view.findViewById(R.id.tv_route);
            multiTruckText = (TextView) view.findViewById(R.id.tv_multi_truck);
            truckLengthText = (TextView) view.findViewById(R.id.tv_truck_length);
            weightText = (TextView) view.findViewById(R.id.tv_weight);
            truckTypeText = (TextView) view.findViewById(R.id.tv_truck_type);
            loadDateText = (TextView) view.findViewById(R.id.tv_load_date);
            statusText = (TextView) view.findViewById(R.id.tv_status);
            orderNumberText = (TextView) view.findViewById(R.id.tv_order_number);
            newDriversText = (TextView) view.findViewById(R.id.tv_new_drivers);
            readTagText = (TextView) view.findViewById(R.id.tv_read_tag);
            doneImage = (ImageView) view.findViewById(R.id.img_done);
            callImage = (ImageView) view.findViewById(R.id.img_call);
            recurButton = (Button) view.findViewById(R.id.btn_recur);
            cancelButton = (Button) view.findViewById(R.id.btn_cancel);

            payFreightButton = (Button) view.findViewById(R.id.btn_pay_freight);
            confirmReceiptButton = (Button) view.findViewById(R.id.btn_confirm_receipt);
            confirmArriveButton = (Button) view.findViewById(R.id.btn_confirm_arrive);
            payButton = (Button) view.findViewById(R.id.btn_pay);
            evaluateButton = (Button) view.findViewById(R.id.btn_evaluate);
            dividerLayout = (LinearLayout) view.findViewById(R.id.ll_divider_dash);
        }

        /**
         * Gives CallClickListener access to the fragment that owns this row.
         */
        OrderListFragment getFragment() {
            return OrderListFragment.this;
        }

        /**
         * Highlighted buttons get the orange border and a selector text color; the others get the
         * gray stroke and a fixed color.
         */
        private void setButtonStyle(TextView button, boolean isHighLight) {
            button.setBackgroundResource(isHighLight ? R.drawable.btn_orange_border : R.drawable.btn_stroke_gray);
            if (isHighLight) {
                button.setTextColor(getResources().getColorStateList(R.color.selector_tx_orange_white));
            } else {
                button.setTextColor(getResources().getColor(R.color.col_order_list_button));
            }
        }

        @Override
        public void bindItem(int position, OrderListPage.Order item) {
            // Each endpoint is looked up by its code. A location at depth 3 is shown with its
            // parent's short name in front, separated by a space.
            LocationRepository locationRepository = new LocationRepository(getActivity());
            LocationModel fromAddressModel = locationRepository.getLocationById(item.getFromCode());
            String fromAddress = fromAddressModel.shortName;
            if (fromAddressModel.deep == 3) {
                LocationModel provinceModel = locationRepository.getParent(fromAddressModel);
                fromAddress = provinceModel.shortName + " " + fromAddressModel.shortName;
            }
            LocationModel toAddressModel = locationRepository.getLocationById(item.getToCode());
            String toAddress = toAddressModel.shortName;
            if (toAddressModel.deep == 3) {
                LocationModel provinceModel = locationRepository.getParent(toAddressModel);
                toAddress = provinceModel.shortName + " " + toAddressModel.shortName;
            }
            routeText.setText(getString(R.string.company_order_route, fromAddress, toAddress));
            // The truck length is passed to TruckLabels as a string.
            truckLengthText.setText(TruckLabels.formatLength(String.valueOf(item.getTruckLength())));
            // The weight text is shown only for a positive weight and cleared otherwise.
            if (item.getWeight() > 0.0) {
                weightText.setText(getString(R.string.company_weight_tone, Validator.trimTrailingZeros(String.valueOf(item.getWeight()))));
            } else {
                weightText.setText("");
            }
            truckTypeText.setText(TruckLabels.describeBodyTypeFull(item.getTruckType()));
            loadDateText.setText(getString(R.string.order_load_date, item.getLoadDate(), item.getLoadPeriodTime()));
            // One truck hides the label. Zero or less shows the put-together text, and a count
            // such as 3 shows "3" in the multi-truck string.
            if (item.getTruckCount() == 1) {
                multiTruckText.setVisibility(View.GONE);
            } else {
                multiTruckText.setVisibility(View.VISIBLE);
                multiTruckText.setText(getString(R.string.enterprise_multi_truck,
                        item.getTruckCount() <= 0 ? getString(R.string.put_together) : String.valueOf(item.getTruckCount())));
            }
            statusText.setText(TruckLabels.getOrderStatusResId(item.getStatus()));
            orderNumberText.setText(getString(R.string.order_order_number, item.getOrderNo()));

            // A read tag of exactly 1 shows the tag text; any other value hides it.
            if (item.getReadTag() == 1) {
                showView(readTagText);
            } else {
                hideView(readTagText);
            }
            // These early changes to doneImage are overridden below, where it is first hidden and
            // then shown again only for status 40 or 99.
            int status = item.getStatus();
            if (status == 40 || status == 99) {
                showView(doneImage);
            } else {
                hideView(doneImage);
            }
            // A new-driver flag of 1 shows the notice and sets the cancel button to the plain
            // style.
            if (item.getNewDriverFlag() == 1) {
                newDriversText.setVisibility(View.VISIBLE);
                setButtonStyle(cancelButton, false);
            } else {
                newDriversText.setVisibility(View.GONE);
            }
            // The call icon is first shown in the on-way tab, or in the all tab when a phone
            // exists. The check against a zero phone below then hides it again, so for example an
            // on-way order with phone 0 ends up without the icon.
            if (mOrderType == OrderTabFragment.STATE_ON_WAY ||
                    (mOrderType == OrderTabFragment.STATE_ALL && item.getDriverPhone() != 0)) {
                showView(callImage);
            } else {
                hideView(callImage);
            }
            callImage.setOnClickListener(OrderListFragment.this);
            cancelButton.setOnClickListener(OrderListFragment.this);
            recurButton.setOnClickListener(OrderListFragment.this);
            // These tags are what onClick later reads, so the keys and value types here must match
            // the casts there.
            callImage.setTag(R.id.tag_first, item.getOrderId());
            callImage.setTag(R.id.tag_second, item.getDriverPhone());
            cancelButton.setTag(item.getOrderId());
            recurButton.setTag(R.id.tag_first, item.getOrderId());
            recurButton.setTag(R.id.tag_second, item.getDriverCount());
            confirmReceiptButton.setTag(item.getOrderId());
            confirmArriveButton.setTag(item.getOrderId());
            payButton.setTag(item.getOrderId());
            evaluateButton.setTag(item.getOrderId());
            payFreightButton.setTag(item);
            // Every action control is reset to hidden and every listener reattached because rows
            // are reused. Without the reset, an older order's buttons would remain visible.
            confirmReceiptButton.setVisibility(View.GONE);
            confirmArriveButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
            payFreightButton.setVisibility(View.GONE);
            evaluateButton.setVisibility(View.GONE);
            recurButton.setVisibility(View.GONE);
            doneImage.setVisibility(View.GONE);
            confirmReceiptButton.setOnClickListener(OrderListFragment.this);
            confirmArriveButton.setOnClickListener(OrderListFragment.this);
            cancelButton.setOnClickListener(OrderListFragment.this);
            payButton.setOnClickListener(OrderListFragment.this);
            payFreightButton.setOnClickListener(OrderListFragment.this);
            evaluateButton.setOnClickListener(OrderListFragment.this);
            recurButton.setOnClickListener(OrderListFragment.this);
            statusText.setVisibility(View.VISIBLE);
            dividerLayout.setVisibility(View.VISIBLE);

            // The recur button is shown for every status except 0 and -1.
            if (status != 0 && status != -1) {
                recurButton.setVisibility(View.VISIBLE);
            }
            // Evaluation is offered only for status 40 or 99 while the order has no comments yet.
            if ((status == 40 || status == 99) && item.getCommentCount() <= 0) {
                evaluateButton.setVisibility(View.VISIBLE);
            }

            // Statuses of 40 and above highlight the evaluate and pay buttons. For example, 30
            // gives the plain style and 99 the highlighted one.
            boolean highLight = status >= 40;
            setButtonStyle(evaluateButton, highLight);
            setButtonStyle(payButton, highLight);
            setButtonStyle(recurButton, false);
            setButtonStyle(confirmReceiptButton, true);
            setButtonStyle(confirmArriveButton, true);
            if (item.getDriverPhone() == 0) {
                callImage.setVisibility(View.GONE);
            }
            // Status 0 hides the divider, 20 shows confirm-arrive, 30 shows confirm-receipt, and
            // 40 or 99 replace the status text with the done image; any other status keeps the
            // defaults set above.
            switch (status) {
                case 0:
                    dividerLayout.setVisibility(View.GONE);
                    break;
                case 20:
                    confirmArriveButton.setVisibility(View.VISIBLE);
                    break;
                case 30:
                    confirmReceiptButton.setVisibility(View.VISIBLE);
                    break;
                case 40:
                case 99:
                    statusText.setVisibility(View.GONE);
                    doneImage.setVisibility(View.VISIBLE);
                    break;
            }
            // This replaces the fragment as the call icon's click listener set earlier, so a tap
            // on the icon goes to CallClickListener.
            callImage.setOnClickListener(new CallClickListener(this, item));

            setButtonStyle(recurButton, false);
        }
    }
}
