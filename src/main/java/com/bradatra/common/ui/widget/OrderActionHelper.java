/*
 * Drives order actions: it shows confirm dialogs for arrival and receipt, and it opens the more,
 * comment and upload fragments through MyFragmentActivity after logging a tap event. Call
 * setOrderAction first, since every method reads orderAction or the orderInfo cached from that
 * handler. Confirming a dialog runs a click listener that asks the handler to send the request
 * with one of the two shared callbacks, and that callback routes the result back to the handler's
 * matching result method.
 */
package com.bradatra.common.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;

import co.ActionCallback;
import co.ApiResponse;

import com.lib.fentadex.common.statistics.LogEventBuilder;
import com.lib.fentadex.common.statistics.LogManager;
import com.lib.fentadex.common.ui.XwAlertDialog;
import com.lib.xiwei.common.ui.activity.MyFragmentActivity;
import com.bradatra.common.R;

/**
 * 点击订单-完善资料，评价等
 */
public class OrderActionHelper {

    public static final String ORDER_ID_KEY = "orderId";
    public static final String TAB_STATE_KEY = "tabState";
    public static final String DRIVER_COUNT_KEY = "driverCount";
    /**
     * The click listeners and callbacks read this each time they fire, so replacing it sends
     * results of requests still pending to the new handler.
     */
    OrderActionHandler orderAction;
    OrderActionHandler.OrderInfo orderInfo;

    /**
     * A single instance per helper, reused for every arrive request, like receiptCallback for
     * receipts.
     */
    ActionCallback<ApiResponse> arriveCallback = new ArriveCallback(this);

    ActionCallback<ApiResponse> receiptCallback = new ReceiptCallback(this);

    public void showReceiptDialog(final Context context) {
        new XwAlertDialog.Builder(context)
                .setTitle(context.getString(R.string.receipt_title))
                .setMessage(context.getString(R.string.receipt_message))
                .setOkButton(context.getString(R.string.ok), new ReceiptConfirmClickListener(this))
                .setCancelButton(context.getString(R.string.cancel), null).show();
    }

    /**
     * 查看更多
     */
    public void showMore(Fragment fragment) {

        // Logs a tap on element more, with the order number as the page name and with the order id
        // and status attached.
        LogManager.getInstance().log(new LogEventBuilder().tap().pageName(orderInfo.getOrderNo()).elementId("more").
                putLong("order_id", orderInfo.getOrderId()).putInt("order_status", orderInfo.getOrderStatus()));

        MyFragmentActivity.FragmentBuilder fragmentObject =
                new MyFragmentActivity.FragmentBuilder(fragment.getActivity(), orderInfo.getMoreActivity());
        // The target fragment gets orderId, tabState and driverCount under the key constants
        // above; the page index goes to setFragment along with the calling fragment.
        fragmentObject.putLong(ORDER_ID_KEY, orderInfo.getOrderId()).putInt(TAB_STATE_KEY, orderInfo.getTabState())
                .putInt(DRIVER_COUNT_KEY, orderInfo.getDriverCount())
                .setFragment(fragment, orderInfo.getPageIndex()).show();
    }

    public void setOrderAction(OrderActionHandler orderAction) {
        this.orderAction = orderAction;
        // A null handler clears orderAction but keeps the previously cached orderInfo.
        if (orderAction != null) {
            orderInfo = orderAction.getOrderInfo();
        }
    }

    public void showArriveDialog(final Context context) {
        // Unlike the receipt dialog, which sets labelled OK and cancel buttons, this one passes
        // null OK text and calls withEmptyButtons.
        new XwAlertDialog.Builder(context).setTitle(context.getString(R.string.order_confirm_arrive_title))
                .setMessage(context.getString(R.string.order_confirm_arrive_notice))
                .setOkButton(null, new ArriveConfirmClickListener(this))
                .withEmptyButtons()
                .show();
    }

    /**
     * 评价
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void showComment(Fragment fragment) {

        // The comment and upload screens receive only orderId, while showMore also passes the tab
        // state and driver count.
        LogManager.getInstance().log(new LogEventBuilder().tap().pageName(orderInfo.getOrderNo()).elementId("comment").
                putLong("order_id", orderInfo.getOrderId()));

        MyFragmentActivity.FragmentBuilder fragmentObject =
                new MyFragmentActivity.FragmentBuilder(fragment.getActivity(), orderInfo.getCommentActivity());
        fragmentObject.putLong(ORDER_ID_KEY, orderInfo.getOrderId())
                .setFragment(fragment, orderInfo.getPageIndex()).show();
    }

    /**
     * 上传凭证
     */
    public void showUpload(Fragment fragment) {

        LogManager.getInstance().log(new LogEventBuilder().tap().pageName(orderInfo.getOrderNo()).elementId("upload").
                putLong("order_id", orderInfo.getOrderId()));

        MyFragmentActivity.FragmentBuilder fragmentObject =
                new MyFragmentActivity.FragmentBuilder(fragment.getActivity(), orderInfo.getUploadActivity());
        fragmentObject.putLong(ORDER_ID_KEY, orderInfo.getOrderId())
                .setFragment(fragment, orderInfo.getPageIndex()).show();
    }

}
