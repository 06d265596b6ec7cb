/*
 * Drives the cancel button on the inquiry order detail screen. mapData reduces the order response
 * to its state, bindStatus shows the button only for state 10, and a click opens the cancel screen
 * for a result. Mapping also fills the cancel popup's order info with the order id, page name,
 * value 101 and the cargo edit launcher class.
 */
package order;

import android.content.Intent;
import android.view.View;

import app.model.OrderDetailResponse;
import com.bradatra.common.ui.widget.OrderActionHandler;
import com.bradatra.company.R;
import com.bradatra.company.uis.activities.CancelOrderActivity;
import orderpanel.ButtonPanel;

import java.util.HashMap;
import java.util.Map;

class CancelButtonHandler extends ButtonPanel {
    final OrderDetailFragment2 owner;

    CancelButtonHandler(OrderDetailFragment2 owner) {
        this.owner = owner;
    }

    /**
     * Besides returning the state, this writes the order fields into cancelPopup's info object on
     * every mapping.
     */
    public Integer getStatusFromModel(OrderDetailResponse response) {
        OrderActionHandler.OrderInfo orderInfo = cancelPopup.getOrderInfo();
        orderInfo.setOrderId(owner.orderId);
        orderInfo.setOrderNo(owner.getPageName());
        orderInfo.setPageIndex(OrderDetailFragment2.REQUEST_CODE_CONFIRM);
        orderInfo.setMoreActivity(CargoEditLauncher.class);

        return response.getDetail().getState();
    }

    /**
     * Built at field initialization with this handler as owner, and handed out by createConfig.
     */
    OrderActionHandler cancelPopup = new CancelPopupHelper(this);

    @Override
    public void initView(View view) {
        super.initView(view);
        Map<ButtonType, Integer> button = new HashMap<>();
        button.put(ButtonType.BTN_CANCEL, R.string.bid_cancel);
        setButtonTexts(button);
        // The button starts visible; a later bound status other than 10 hides it.
        showButton(ButtonType.BTN_CANCEL);
    }

    protected void updateButton(Integer status) {
        // status is unboxed here, so it must not be null.
        if (status == 10) {
            showButton(ButtonType.BTN_CANCEL);
        } else {
            hideButton(ButtonType.BTN_CANCEL);
        }
    }

    @Override
    public Object mapData(Object o) {
        return getStatusFromModel((OrderDetailResponse) o);
    }

    @Override
    protected void bindStatus(Object status) {
        updateButton((Integer) status);
    }

    @Override
    protected void onCancelClick() {
        owner.trackEvent("cancel", "order_id", owner.orderId, "status", owner.getRoleIndex());

        Intent intent = new Intent(owner.getActivity(), CancelOrderActivity.class);
        intent.putExtra("orderId", owner.orderId);
        intent.putExtra("titleMessage", context.getString(R.string.cancelordertitle));
        // Request code 100 matches the fragment's cancel code, and a RESULT_OK for it finishes the
        // detail screen with RESULT_OK.
        owner.startActivityForResult(intent, 100);
    }

    @Override
    protected OrderActionHandler createConfig() {
        return cancelPopup;
    }

}
