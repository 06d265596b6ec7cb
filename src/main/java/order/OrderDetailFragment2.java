/*
 * Shows an inquiry order's detail as a stack of panels built from one OrderDetailResponse fetched
 * by order id: top info, cancel info, an optional driver quote list, cargo info and a cancel
 * button panel. Each panel object is created with this fragment and reads orderId, lastAction or
 * resultCallback from it. Orders at state 20 or above are handed on to the confirmed order screen.
 * A RESULT_OK for the cancel or confirm request code closes this screen with RESULT_OK.
 */
package order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import api.OrderApi;
import callback.ListCallback;
import app.model.OrderDetailResponse;
import co.ApiResponse;
import app.ui.OrderDetailFragment;
import com.lib.fentadex.common.statistics.LogEventBuilder;
import com.lib.fentadex.common.statistics.LogManager;
import com.lib.xiwei.common.ui.activity.MyFragmentActivity;
import com.bradatra.company.R;
import net.ApiClient;
import orderpanel.ButtonPanel;
import orderpanel.CancelPanel;
import orderpanel.CargoInfoPanel;
import orderpanel.DriverPricePanel;
import orderpanel.OrderTopPanel;
import orderpanel.PanelContract;

import java.util.ArrayList;

/**
 * 询价订单详情
 */
public class OrderDetailFragment2 extends OrderDetailFragment<OrderDetailResponse> {

    public static final int REQUEST_CODE_CONFIRM = 101;
    private static final int REQUEST_CODE_CANCEL_ORDER = 100;

    /**
     * Read from the boolean argument "type"; a missing argument means false.
     */
    private boolean driverSide;

    /**
     * Gives 0 on the driver side and 1 otherwise, and is sent as "status" in the tracking events.
     */
    final int getRoleIndex() {
        return driverSide ? 0 : 1;
    }

    /**
     * Set to 1 by confirm and to 0 by reject before the request is sent; OrderActionCallback uses
     * it to pick the screen to reopen.
     */
    int lastAction = 0;

    CancelPanel<OrderDetailResponse> headerMapper = new CancelInfoMapper(this);

    DriverPricePanel<OrderDetailResponse> itemBuilder = new OrderItemsBuilder(this);

    ListCallback<ApiResponse> resultCallback = new OrderActionCallback(this);

    CargoInfoPanel<OrderDetailResponse> priceMapper = new OrderPriceMapper(this);

    OrderTopPanel<OrderDetailResponse> infoMapper = new OrderInfoMapper(this);

    @Override
    protected void createModules(ArrayList list, OrderDetailResponse response) {
        addSections(list, (OrderDetailResponse) response);
    }

    protected void addSections(ArrayList<PanelContract<?, OrderDetailResponse>> sections, OrderDetailResponse response) {
        sections.add(headerMapper);

        // Finishing and starting the next screen does not return from this method, so the
        // remaining sections are still added.
        if (response.getDetail().getState() >= 20) {
            // 大货进入下个页面
            getActivity().finish();
            new MyFragmentActivity.FragmentBuilder(getActivity(), ConfirmedOrderDetailFragment.class)
                    .putLong("id", orderId)
                    .show();
        }

        // Example: state 10 with push status 0 gives only cancel info and cargo. Push status 1 or
        // 2, or state 20 or above, also adds the driver list.
        if (response.getDetail().getPushStatus() == 2 || response.getDetail().getPushStatus() == 1 || response.getDetail().getState() >= 20) {
            sections.add(itemBuilder);
        }
        sections.add(priceMapper);
    }

    ButtonPanel<Integer, OrderDetailResponse> buttonHandler = new CancelButtonHandler(this);

    @Override
    protected PanelContract<?, OrderDetailResponse> setupScrollView() {
        return buttonHandler;
    }

    protected OrderDetailResponse onRightButtonClicked() {
        return null;
    }

    @Override
    protected Object requestData() {
        // Yields null, the value from onRightButtonClicked.
        return onRightButtonClicked();
    }

    @Override
    protected OrderTopPanel<OrderDetailResponse> createMainModule() {
        return infoMapper;
    }

    @Override
    protected int getRightTextColor() {
        return R.color.white;
    }

    @Override
    protected int getLeftButtonRes() {
        return R.mipmap.img_back;
    }

    @Override
    protected String getPageName() {
        return "inq_order_detail";
    }

    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        driverSide = bundle.getBoolean("type");
    }

    @Override
    protected void onResultFrom(ApiClient client, ListCallback callback) {
        OrderApi.fetchOrder(client,callback,orderId);
    }

    @Override
    protected void onBeforeRightAction()
    {
        super.onBeforeRightAction();
        trackEvent("cs", "order_id", orderId, "status", getRoleIndex());
    }

    @Override
    public void trackPageView() {
        if (getPageName() != null) {
            LogManager.getInstance().log(new LogEventBuilder().view().pageName(getPageName()).elementId("pageview")
                    .putLong("order_id", orderId)
                    .putInt("status", getRoleIndex()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Code 100 comes from the cancel button's click; 101 is also the page index written
            // into the cancel popup's info.
            if (requestCode == REQUEST_CODE_CANCEL_ORDER) {
                // cancel order
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else if (requestCode == REQUEST_CODE_CONFIRM) {
                // confirm
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }
    }

}
