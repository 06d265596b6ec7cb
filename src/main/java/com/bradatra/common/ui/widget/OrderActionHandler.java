/*
 * Base class whose subclasses supply order data to OrderActionHelper and carry out the order
 * actions it triggers. The inner OrderInfo holds the order id, number, status, tab state, page
 * index, assigned driver count and the fragment classes to open for upload, comment and more. Each
 * confirm method receives an order id and a callback to report through, and the matching result
 * method receives that callback's outcome; all four do nothing by default, so a subclass overrides
 * the pairs it needs.
 */
package com.bradatra.common.ui.widget;

import android.support.v4.app.Fragment;

/**
 * 点击订单-完善资料，评价等
 */
public abstract class OrderActionHandler {

    /**
     * Non-static inner class, so every instance is tied to an OrderActionHandler and must be
     * created through one, as the field initializer below does.
     */
    public class OrderInfo {
        /**
         * Package-private and read directly by the confirm click listeners; it stays 0 until set.
         */
        long orderId;
        private int tabState;
        private Class<? extends Fragment> uploadActivity;
        private Class<? extends Fragment> commentActivity;
        private Class<? extends Fragment> moreActivity;
        private int pageIndex;
        private int orderStatus;
        private int driverCount;//已分配司机数
        private String orderNo;

        public long getOrderId() {
            return orderId;
        }
        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }
        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }
        public void setCommentActivity(Class<? extends Fragment> commentActivity) {
            this.commentActivity = commentActivity;
        }
        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
        public String getOrderNo() {
            return orderNo;
        }
        public void setTabState(int tabState) {
            this.tabState = tabState;
        }
        public void setUploadActivity(Class<? extends Fragment> uploadActivity) {
            this.uploadActivity = uploadActivity;
        }
        public int getPageIndex() {
            return pageIndex;
        }
        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }
        public void setMoreActivity(Class<? extends Fragment> moreActivity) {
            this.moreActivity = moreActivity;
        }
        public int getTabState() {
            return tabState;
        }
        public void setDriverCount(int driverCount) {
            this.driverCount = driverCount;
        }
        public Class<? extends Fragment> getCommentActivity() {
            return commentActivity;
        }
        public Class<? extends Fragment> getUploadActivity() {
            return uploadActivity;
        }
        public Class<? extends Fragment> getMoreActivity() {
            return moreActivity;
        }
        public int getOrderStatus() {
            return orderStatus;
        }
        public int getDriverCount() {
            return driverCount;
        }
    }

    /**
     * Starts as an empty OrderInfo; setOrderInfo swaps in a new instance, which OrderActionHelper
     * only sees after setOrderAction is called again, because it caches the instance there.
     */
    private OrderInfo orderInfo = new OrderInfo();

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    protected void confirmArrive(long orderId, co.ActionCallback<co.ApiResponse> callback) {

    }

    protected void onArriveResult(boolean success, String msg) {

    }

    protected void confirmReceipt(long orderId, co.ActionCallback<co.ApiResponse> callback) {

    }

    protected void onReceiptResult(boolean success, String msg) {

    }
}
