/*
 * Feeds the driver quote panel. buildItems copies order-level values from the response into the
 * panel's own fields and turns each driver into a DriverTruck. Confirm and reject set the
 * fragment's lastAction and send the result through OrderApi with the fragment's resultCallback,
 * which reopens the order on success. The other hooks pass driver lookups to OrderApi and log
 * driver calls.
 */
package order;

import android.view.View;

import api.OrderApi;
import api2.ApiUrls;
import app.model.OrderDetailResponse;
import co.ActionCallback;
import app.ui2.CancelReasonDialog;
import com.lib.xiwei.common.ui.activity.MyFragmentActivity;
import com.bradatra.company.R;
import freight.DriverTruck;
import net.ErrorHandler;
import orderpanel.DriverPricePanel;
import ui.base.WebFragment;

import java.util.ArrayList;
import java.util.List;

class OrderItemsBuilder extends DriverPricePanel {
    final OrderDetailFragment2 owner;

    OrderItemsBuilder(OrderDetailFragment2 owner) {
        this.owner = owner;
    }

    public List<DriverTruck> buildItems(OrderDetailResponse response) {
        int status = response.getDetail().getState();

        // Only states 20 and 30 count as a large order.
        setLargeOrder(status == 20 || status == 30);

        setOrderId(owner.orderId);
        setAddTime(response.getDetail().getCargoDTO().getAddTime());
        setQuoteCount(status);
        setQuoteStatus(response.getDetail().getPushStatus());
        setTotalFreight(response.getDetail().getFreightAmount());
        setRedBag(response.getDetail().getRedEnvelopeAmount());

        List<DriverTruck> items = new ArrayList<>();
        List<OrderDetailResponse.OrderDetail.Driver> list = response.getDetail().getDriverList();
        // A null driver list is treated like an empty one.
        if (list != null) {
            for (OrderDetailResponse.OrderDetail.Driver detail : list) {
                DriverTruck item = new DriverTruck();

                item.setDriverId(detail.getDriverId());
                item.setDriverName(detail.getDriverName());
                item.setLatitude(detail.getLatitude());
                item.setLongitude(detail.getLongitude());
                item.setLocationTime(detail.getLocationTime());

                item.setPicUrls(detail.getPicUrls());
                item.setTelephone(detail.getTelephone());
                item.setTruckLength(detail.getTruckLength());
                item.setTruckLoad(detail.getTruckLoad());
                item.setTruckNumber(detail.getTruckNumber());
                item.setTruckType(detail.getTruckType());
                item.setCarType(detail.getCarType());

                items.add(item);
            }
        }

        // Returns null rather than an empty list when no drivers were copied, for example when the
        // response has no driver list.
        return items.isEmpty() ? null : items;
    }


    @Override
    protected void requestDriverPosition(ActionCallback actionCallback, long driverId, long orderId, String orderNumber) {
        OrderApi.bindDriver(driverId, orderId, orderNumber, actionCallback);
    }

    @Override
    protected void requestOrderHistory(ErrorHandler actionCallback, String telephone, long companyId) {
        OrderApi.findDriverByPhone(telephone, companyId, actionCallback);
    }

    @Override
    public Object mapData(Object o) {
        return buildItems((OrderDetailResponse) o);
    }

    @Override
    protected void onHistoryTimeChanged(long supplyId) {
        // supplyId is logged as the driver id.
        owner.trackEvent("call_driver", "order_id", owner.orderId, "driver_id", supplyId);
    }

    @Override
    protected void onRefuseClick(View view) {

        // Submitting runs RejectReasonListener with the chosen reason; cancel passes a null
        // listener.
        new CancelReasonDialog.CancelReasonDialogBuilder(owner.getActivity())
                .setTitle("拒绝原因")
                .setCanceledOnTouchOutside(false)
                .setConfirmButton("提交", new RejectReasonListener(this))
                .setCancelButton("取消", null)
                .show();
    }

    @Override
    protected void onOkClick(View view) {
        owner.trackEvent("confirm", "order_id", owner.orderId);
        getActionHandler().showLoading(false);
        // lastAction 1 makes OrderActionCallback reopen the order in ConfirmedOrderDetailFragment
        // on success.
        owner.lastAction = 1;
        // Sends result 1 with the order id and the panel's quoteIds as driverId.
        OrderApi.sendRequest(owner.resultCallback, "result", 1, "orderId", owner.orderId, "driverId", quoteIds);
    }

    @Override
    protected void onDetailClick(View view) {
        // Opens a web page titled with the bonus rules string, at the bonus rules URL.
        new MyFragmentActivity.FragmentBuilder(context, WebFragment.class)
                .putInt("title_res_id", R.string.bonusrules)
                .putString("url", ApiUrls.bonusRulesUrl())
                .show();
    }

}
