/*
 * Models a page of orders as Gson reads it. The JSON array under "list" becomes an ArrayList of
 * OrderListItem, each a flat summary of one order: bid figures, route cities, cargo and truck
 * requirements, load timing, contact and status codes. The accessors only read and write fields;
 * nothing is computed or checked.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import co.ApiResponse;

/**
 * Title: 订单列表<br>
 * Description: 订单列表<br>
 */

public class OrderListResponse extends ApiResponse {

    /**
     * The Java name orderList differs from the JSON key "list". A missing key leaves the field
     * null while an empty array gives an empty list, so callers should check for both.
     */
    @SerializedName("list")
    private ArrayList<OrderListItem> orderList;

    /**
     * Returns the stored ArrayList itself, not a copy, so sorting or filtering it in place changes
     * this response.
     */
    public ArrayList<OrderListItem> getOrderList() {
        return orderList;
    }

    public void setOrderList(ArrayList<OrderListItem> orderList) {
        this.orderList = orderList;
    }

    /**
     * OrderListItem is an inner class, not a static one, so each instance holds a reference to an
     * OrderListResponse. Building one by hand needs an outer instance, as in response.new
     * OrderListItem().
     */
    public class OrderListItem {
        //竞价人数
        @SerializedName("bidCount")
        private int bidCount;
        //最低报价
        @SerializedName("minBidFreight")
        private int minBidFreight;
        //订单编号
        @SerializedName("orderId")
        private long orderId;
        //联系电话
        @SerializedName("telephone")
        private String telephone;
        //车辆类型
        @SerializedName("truckType")
        private int truckType;
        //车长
        @SerializedName("truckLength")
        private double truckLength;
        //创建时间
        @SerializedName("createTime")
        private long createTime;
        //更新时间
        @SerializedName("updateTime")
        private long updateTime;
        //订单号
        @SerializedName("orderNumber")
        private String orderNumber;
        //发货城市
        @SerializedName("startCity")
        private int startCity;
        //目的城市
        @SerializedName("endCity")
        private int endCity;
        //货物重量
        @SerializedName("goodsWeight")
        private double goodsWeight;
        //货物容积
        @SerializedName("goodsCapacity")
        private double goodsCapacity;
        //装货日期
        @SerializedName("loadDate")
        private String loadDate;
        //装货时段
        @SerializedName("loadPeriodTime")
        private String loadPeriodTime;
        //货物名称
        @SerializedName("goodsName")
        private String goodsName;
        //联系人
        @SerializedName("contacts")
        private String contacts;
        //期望运费
        @SerializedName("expectFreight")
        private int expectFreight;
        // 需用车数量
        @SerializedName("truckCount")
        private int truckCount;
        //订单状态
        @SerializedName("state")
        private int state;
        //推送状态
        @SerializedName("pushStatus")
        private int pushStatus;

        public int getBidCount() {
            return bidCount;
        }

        public void setTruckLength(double truckLength) {
            this.truckLength = truckLength;
        }

        /**
         * Setters only assign. Gson fills the fields directly, so the setters serve code that
         * builds or edits items itself.
         */
        public void setBidCount(int bidCount) {
            this.bidCount = bidCount;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        /**
         * Returned as sent; it is not derived from any bids here. With bidCount 0 it is whatever
         * the JSON held, or 0 if the key is absent.
         */
        public int getMinBidFreight() {
            return minBidFreight;
        }

        public void setGoodsWeight(double goodsWeight) {
            this.goodsWeight = goodsWeight;
        }

        public void setMinBidFreight(int minBidFreight) {
            this.minBidFreight = minBidFreight;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public long getOrderId() {
            return orderId;
        }

        public void setGoodsCapacity(double goodsCapacity) {
            this.goodsCapacity = goodsCapacity;
        }

        public void setTruckType(int truckType) {
            this.truckType = truckType;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setLoadDate(String loadDate) {
            this.loadDate = loadDate;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setStartCity(int startCity) {
            this.startCity = startCity;
        }

        public void setLoadPeriodTime(String loadPeriodTime) {
            this.loadPeriodTime = loadPeriodTime;
        }

        public double getTruckLength() {
            return truckLength;
        }

        public void setEndCity(int endCity) {
            this.endCity = endCity;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getTruckType() {
            return truckType;
        }

        public void setExpectFreight(int expectFreight) {
            this.expectFreight = expectFreight;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        /**
         * createTime and updateTime are longs, while loadDate and loadPeriodTime are strings kept
         * in the server's own format and never parsed.
         */
        public long getCreateTime() {
            return createTime;
        }

        public void setTruckCount(int truckCount) {
            this.truckCount = truckCount;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setPushStatus(int pushStatus) {
            this.pushStatus = pushStatus;
        }

        /**
         * startCity and endCity are int codes; this class has no mapping from them to names.
         */
        public int getStartCity() {
            return startCity;
        }

        public int getEndCity() {
            return endCity;
        }

        /**
         * goodsWeight, goodsCapacity and truckLength are doubles, so fractions survive, while
         * expectFreight and minBidFreight are ints.
         */
        public double getGoodsWeight() {
            return goodsWeight;
        }

        public double getGoodsCapacity() {
            return goodsCapacity;
        }

        public String getLoadDate() {
            return loadDate;
        }

        public String getLoadPeriodTime() {
            return loadPeriodTime;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getContacts() {
            return contacts;
        }

        public int getExpectFreight() {
            return expectFreight;
        }

        /**
         * Returned as sent; a 0 means either the key was absent or a 0 was sent, and the two
         * cannot be told apart.
         */
        public int getTruckCount() {
            return truckCount;
        }

        /**
         * state and pushStatus are separate int codes; no method here combines them.
         */
        public int getState() {
            return state;
        }

        public int getPushStatus() {
            return pushStatus;
        }
    }
}
