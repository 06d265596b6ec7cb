/*
 * Models one page of the order-list reply and lets each order also live as a row of a local SQLite
 * table. Gson fills the page's requestTime, lastPage and list from JSON. Each Order can be turned
 * into ContentValues by toContentValues, written to the order_list table that getCreateSql
 * defines, and rebuilt from a Cursor by the Cursor constructor. All three rely on the same
 * column-name constants, so a column added to one must be added to the others, and to upgrade for
 * tables that already exist. UserInfo holds the contact entries an order carries.
 */
package app.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.SerializedName;

import co.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public class OrderListPage extends ApiResponse {

	/**
	 * requestTime and lastPage come straight from the reply. This class computes neither of them.
	 */
	@SerializedName("requestTime")
	private long requestTime;

	@SerializedName("lastPage")
	private boolean lastPage;

	/**
	 * Orders of this page. getList and getOrders return this same list, which is null when the key
	 * is missing.
	 */
	@SerializedName("list")
	private ArrayList<Order> list;

	public void setRequestTime(long requestTime) {
		this.requestTime = requestTime;
	}

	public void setList(ArrayList<Order> list) {
		this.list = list;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	public boolean isLastPage() {
		return lastPage;
	}

	public ArrayList<Order> getList() {
		return list;
	}

	public long getRequestTime() {
		return requestTime;
	}

	public ArrayList<Order> getOrders() {
		return list;
	}

	/**
	 * Order is both a Gson target and a DbTable. The constants below are its SQLite column names,
	 * each prefixed with an underscore, and _id holds the order id.
	 */
	public static class Order implements DbTable {
		public static final String ID = "_id"; // 订单id
		public static final String STATE = "_state";
		public static final String TELEPHONE = "_telephone"; // 联系人电话
		public static final String EXPECT_FREIGHT = "_expectFreight"; // 货主期望运费
		public static final String AMOUNT = "_amount"; // 货主所付费用
		public static final String TRUCK_COUNT = "_truckCount"; // 需求车辆
		public static final String PAY_IDENTIFICATION = "_payIdentification"; // 支付标识
		public static final String LOAD_PERIOD_TIME = "_loadPeriodTime"; // 装车时间区间
		public static final String CREATE_TIME = "_createTime"; // 订单发布时间
		public static final String START_CITY = "_startCity"; // 出发城市
		public static final String END_CITY = "_endCity"; // 目的地
		public static final String LOAD_DATE = "_loadDate"; // 装车时间
		public static final String GOODS_WEIGHT = "_goodsWeight"; // 货物重量
		public static final String GOODS_CAPACITY = "_goodsCapacity"; // 货物体积
		public static final String TRUCK_TYPE = "_truckType"; // 车辆类型
		public static final String TRUCK_LENGTH = "_truckLength"; // 车长
		public static final String ORDER_NUMBER = "_orderNumber"; // 订单号
		public static final String FREIGHT = "_freight"; // 运费
		public static final String COMMENT_FLAG = "_commentFlag"; // 评论标识
		public static final String FREIGHT_FLAG = "_freightFlag"; // 回单标识
		public static final String PAYABLE_AMOUNT = "_payableAmount";
		public static final String AMOUNT_REMARK = "_amountRemark";
		public static final String PAY_FLAG = "_payFlag";
		public static final String PAY_TIME = "_payTime";

		public static final String UPDATE_TIME = "_updateTime";
		public static final String BID_COUNT = "_bidCount";
		public static final String DRIVER_COUNT = "_driverCount";
		public static final String READ_FLAG = "_readFlag";

		public static final String PUSH_STATUS = "_pushStatus";

		@SerializedName("orderId")
		private long orderId;

		@SerializedName("state")
		private int state;

		/**
		 * Contacts from the telephones key. Only the first entry's number is written to the table.
		 */
		@SerializedName("telephones")
		private List<UserInfo> telephones;

		/**
		 * The single stored number. The Cursor constructor fills it, and getDriverPhone falls back
		 * to it when telephones is null or empty.
		 */
		private long telephone;

		@SerializedName("expectFreight")
		private double expectFreight;

		@SerializedName("amount")
		private int amount;

		@SerializedName("truckCount")
		private int truckCount;

		/**
		 * 支付时的ID
		 */

		@SerializedName("payIdentification")
		private String payIdentification;

		@SerializedName("loadPeriodTime")
		private String loadPeriodTime;

		@SerializedName("createTime")
		private long createTime;

		@SerializedName("startCity")
		private int startCity;

		@SerializedName("endCity")
		private int endCity;

		@SerializedName("loadDate")
		private String loadDate;

		@SerializedName("goodsWeight")
		private double goodsWeight;

		@SerializedName("goodsCapacity")
		private double goodsCapacity;

		@SerializedName("truckType")
		private int truckType;

		@SerializedName("truckLength")
		private double truckLength;

		@SerializedName("orderNumber")
		private String orderNumber;

		@SerializedName("freight")
		private double freight;

		@SerializedName("commentFlag")
		private int commentFlag;

		@SerializedName("freightFlag")
		private int freightFlag;

		@SerializedName("payableAmount")
		private int payableAmount;

		@SerializedName("amountRemark")
		private String amountRemark;

		@SerializedName("payFlag")
		private int payFlag;

		/**
		 * payTime is a string here and is stored as TEXT, while OrderDetailResponse2 keeps its
		 * payTime as a long.
		 */
		@SerializedName("payTime")
		private String payTime;

		/**
		 * 上一次更新的时间
		 */

		@SerializedName("updateTime")
		private long updateTime;

		@SerializedName("bidCount")
		private int bidCount;

		@SerializedName("driverCount")
		private int driverCount;

		@SerializedName("readFlag")
		private int readFlag;

		@SerializedName("pushStatus")
		private int pushStatus;

		public void setBidCount(int bidCount) {
			this.bidCount = bidCount;
		}

		public int getBidCount() {
			return bidCount;
		}

		public void setDriverCount(int driverCount) {
			this.driverCount = driverCount;
		}

		public void setCommentFlag(int commentFlag) {
			this.commentFlag = commentFlag;
		}

		public int getCommentFlag() {
			return commentFlag;
		}

		public void setFreightFlag(int freightFlag) {
			this.freightFlag = freightFlag;
		}

		public int getFreightFlag() {
			return freightFlag;
		}

		public void setPayIdentification(String payIdentification) {
			this.payIdentification = payIdentification;
		}

		public String getPayIdentification() {
			return payIdentification;
		}

		public void setOrderId(long orderId) {
			this.orderId = orderId;
		}

		public void setState(int state) {
			this.state = state;
		}

		public void setTelephones(List<UserInfo> telephones) {
			this.telephones = telephones;
		}

		public void setTelephone(long telephone) {
			this.telephone = telephone;
		}

		public void setExpectFreight(double expectFreight) {
			this.expectFreight = expectFreight;
		}

		public void setAmount(int amount) {
			this.amount = amount;
		}

		public void setTruckCount(int truckCount) {
			this.truckCount = truckCount;
		}

		public void setLoadPeriodTime(String loadPeriodTime) {
			this.loadPeriodTime = loadPeriodTime;
		}

		public void setCreateTime(long createTime) {
			this.createTime = createTime;
		}

		public void setStartCity(int startCity) {
			this.startCity = startCity;
		}

		public void setEndCity(int endCity) {
			this.endCity = endCity;
		}

		public void setLoadDate(String loadDate) {
			this.loadDate = loadDate;
		}

		public void setGoodsWeight(double goodsWeight) {
			this.goodsWeight = goodsWeight;
		}

		public void setGoodsCapacity(double goodsCapacity) {
			this.goodsCapacity = goodsCapacity;
		}

		public void setTruckType(int truckType) {
			this.truckType = truckType;
		}

		public void setTruckLength(double truckLength) {
			this.truckLength = truckLength;
		}

		public void setOrderNumber(String orderNumber) {
			this.orderNumber = orderNumber;
		}

		public void setFreight(double freight) {
			this.freight = freight;
		}

		public void setPayableAmount(int payableAmount) {
			this.payableAmount = payableAmount;
		}

		public void setAmountRemark(String amountRemark) {
			this.amountRemark = amountRemark;
		}

		public void setPayFlag(int payFlag) {
			this.payFlag = payFlag;
		}

		public void setPayTime(String payTime) {
			this.payTime = payTime;
		}

		public void setUpdateTime(long updateTime) {
			this.updateTime = updateTime;
		}

		public void setReadFlag(int readFlag) {
			this.readFlag = readFlag;
		}

		public int getDriverCount() {
			return driverCount;
		}

		public int getEndCity() {
			return endCity;
		}

		public double getExpectFreight() {
			return expectFreight;
		}

		public double getFreight() {
			return freight;
		}

		public double getGoodsCapacity() {
			return goodsCapacity;
		}

		public double getGoodsWeight() {
			return goodsWeight;
		}

		public String getLoadDate() {
			return loadDate;
		}

		public String getLoadPeriodTime() {
			return loadPeriodTime;
		}

		public long getOrderId() {
			return orderId;
		}

		public String getOrderNumber() {
			return orderNumber;
		}

		public int getPayableAmount() {
			return payableAmount;
		}

		public int getPayFlag() {
			return payFlag;
		}

		public String getPayTime() {
			return payTime;
		}

		public int getReadFlag() {
			return readFlag;
		}

		public int getStartCity() {
			return startCity;
		}

		public int getState() {
			return state;
		}

		public List<UserInfo> getTelephones() {
			return telephones;
		}

		public int getTruckCount() {
			return truckCount;
		}

		public double getTruckLength() {
			return truckLength;
		}

		public int getTruckType() {
			return truckType;
		}

		public long getUpdateTime() {
			return updateTime;
		}

		public long getTelephone() {
			return telephone;
		}

		public int getAmount() {
			return amount;
		}

		public String getAmountRemark() {
			return amountRemark;
		}

		public long getCreateTime() {
			return createTime;
		}

		public int getPushStatus() {
			return pushStatus;
		}

		public void setPushStatus(int pushStatus) {
			this.pushStatus = pushStatus;
		}

		// Names the order list reads.
		public int getStatus() {
			return state;
		}

		public String getOrderNo() {
			return orderNumber;
		}

		public int getReadTag() {
			return readFlag;
		}

		public long getDriverPhone() {
			// Prefers the first contact's number. With no contacts it returns the telephone field.
			// An order reloaded from the database has telephones null, so it returns the stored
			// column; for an order saved with no contacts, that column holds 0.
			return telephones != null && telephones.size() > 0 ? telephones.get(0).telephone : telephone;
		}

		public int getFromCode() {
			return startCity;
		}

		public int getToCode() {
			return endCity;
		}

		public double getWeight() {
			return goodsWeight;
		}

		public int getCommentCount() {
			// Returns commentFlag as stored. Nothing is counted.
			return commentFlag;
		}

		/**
		 * Quote status 1: drivers have quoted and wait for the shipper.
		 */
		public int getNewDriverFlag() {
			return pushStatus;
		}

		/**
		 * Paging cursor (requestTime of the next page).
		 */
		public long getCursor() {
			// The value returned is the order's createTime.
			return createTime;
		}

		public Order() {

		}

		public Order(Cursor cursor) {
			// Each value is fetched by column name through getColumnIndex, so the query must
			// select every column listed here. That includes _pushStatus, which tables created
			// before it exist only after upgrade has run. The telephones list is not restored, so
			// only the single telephone number survives a save and reload.
			orderId = cursor.getLong(cursor.getColumnIndex(ID));
			state = cursor.getInt(cursor.getColumnIndex(STATE));
			telephone = cursor.getLong(cursor.getColumnIndex(TELEPHONE));
			expectFreight = cursor.getDouble(cursor.getColumnIndex(EXPECT_FREIGHT));
			amount = cursor.getInt(cursor.getColumnIndex(AMOUNT));
			truckCount = cursor.getInt(cursor.getColumnIndex(TRUCK_COUNT));
			payIdentification = cursor.getString(cursor.getColumnIndex(PAY_IDENTIFICATION));
			loadPeriodTime = cursor.getString(cursor.getColumnIndex(LOAD_PERIOD_TIME));
			createTime = cursor.getLong(cursor.getColumnIndex(CREATE_TIME));
			startCity = cursor.getInt(cursor.getColumnIndex(START_CITY));
			endCity = cursor.getInt(cursor.getColumnIndex(END_CITY));
			loadDate = cursor.getString(cursor.getColumnIndex(LOAD_DATE));
			goodsWeight = cursor.getDouble(cursor.getColumnIndex(GOODS_WEIGHT));
			goodsCapacity = cursor.getDouble(cursor.getColumnIndex(GOODS_CAPACITY));
			truckType = cursor.getInt(cursor.getColumnIndex(TRUCK_TYPE));
			truckLength = cursor.getDouble(cursor.getColumnIndex(TRUCK_LENGTH));
			orderNumber = cursor.getString(cursor.getColumnIndex(ORDER_NUMBER));
			freight = cursor.getDouble(cursor.getColumnIndex(FREIGHT));
			commentFlag = cursor.getInt(cursor.getColumnIndex(COMMENT_FLAG));
			freightFlag = cursor.getInt(cursor.getColumnIndex(FREIGHT_FLAG));
			payableAmount = cursor.getInt(cursor.getColumnIndex(PAYABLE_AMOUNT));
			amountRemark = cursor.getString(cursor.getColumnIndex(AMOUNT_REMARK));
			payFlag = cursor.getInt(cursor.getColumnIndex(PAY_FLAG));
			payTime = cursor.getString(cursor.getColumnIndex(PAY_TIME));
			updateTime = cursor.getLong(cursor.getColumnIndex(UPDATE_TIME));
			bidCount = cursor.getInt(cursor.getColumnIndex(BID_COUNT));
			driverCount = cursor.getInt(cursor.getColumnIndex(DRIVER_COUNT));
			readFlag = cursor.getInt(cursor.getColumnIndex(READ_FLAG));
			pushStatus = cursor.getInt(cursor.getColumnIndex(PUSH_STATUS));

		}

		@Override
		public String getTableName() {
			// The same name is used in getCreateSql and in the ALTER statement of upgrade.
			return "order_list";
		}

		@Override
		public String getCreateSql() {
			// IF NOT EXISTS leaves an existing table unchanged, so later columns such as
			// _pushStatus reach older tables only through upgrade. _id is the INTEGER primary key,
			// so each order id occupies at most one row.
			return "CREATE TABLE IF NOT EXISTS "
					+ getTableName()
					+ " ("
					+ ID
					+ " INTEGER primary key, "
					+ STATE
					+ " INTEGER , "
					+ TELEPHONE
					+ " INTEGER , "
					+ EXPECT_FREIGHT
					+ " REAL , "
					+ AMOUNT
					+ " INTEGER , "
					+ TRUCK_COUNT
					+ " INTEGER , "
					+ PAY_IDENTIFICATION
					+ " TEXT , "
					+ LOAD_PERIOD_TIME
					+ " TEXT , "
					+ CREATE_TIME
					+ " INTEGER , "
					+ START_CITY
					+ " INTEGER , "
					+ END_CITY
					+ " INTEGER , "
					+ LOAD_DATE
					+ " TEXT , "
					+ GOODS_WEIGHT
					+ " REAL , "
					+ GOODS_CAPACITY
					+ " REAL , "
					+ TRUCK_TYPE
					+ " INTEGER , "
					+ TRUCK_LENGTH
					+ " REAL , "
					+ ORDER_NUMBER
					+ " TEXT , "
					+ FREIGHT
					+ " REAL , "
					+ COMMENT_FLAG
					+ " INTEGER , "
					+ FREIGHT_FLAG
					+ " INTEGER , "
					+ PAYABLE_AMOUNT
					+ " INTEGER , "
					+ AMOUNT_REMARK
					+ " TEXT , "
					+ PAY_FLAG
					+ " INTEGER , "
					+ PAY_TIME
					+ " TEXT , "
					+ UPDATE_TIME
					+ " INTEGER , "
					+ BID_COUNT
					+ " INTEGER , "
					+ DRIVER_COUNT
					+ " INTEGER , "
					+ READ_FLAG
					+ " INTEGER , "
					+ PUSH_STATUS + " INTEGER );";
		}

		@Override
		public int getVersion() {
			return 1;
		}

		@Override
		public int getMinVersion() {
			return 2;
		}

		public ContentValues toContentValues() {
			// Builds the row for an insert or update, with one entry per column of getCreateSql,
			// keyed by the same constants.
			ContentValues values = new ContentValues();
			values.put(ID, orderId);
			values.put(STATE, state);
			// 只保存第一个联系人的电话
			if (telephones != null && telephones.size() > 0) {
				values.put(TELEPHONE, telephones.get(0).telephone);
			} else {
				// With a null or empty contact list the phone column gets 0. getDriverPhone on the
				// reloaded order then returns 0.
				values.put(TELEPHONE, 0);
			}
			values.put(EXPECT_FREIGHT, expectFreight);
			values.put(AMOUNT, amount);
			values.put(TRUCK_COUNT, truckCount);
			values.put(PAY_IDENTIFICATION, payIdentification);
			values.put(LOAD_PERIOD_TIME, loadPeriodTime);
			values.put(CREATE_TIME, createTime);
			values.put(START_CITY, startCity);
			values.put(END_CITY, endCity);
			values.put(LOAD_DATE, loadDate);
			values.put(GOODS_WEIGHT, goodsWeight);
			values.put(GOODS_CAPACITY, goodsCapacity);
			values.put(TRUCK_TYPE, truckType);
			values.put(TRUCK_LENGTH, truckLength);
			values.put(ORDER_NUMBER, orderNumber);
			values.put(FREIGHT, freight);
			values.put(COMMENT_FLAG, commentFlag);
			values.put(FREIGHT_FLAG, freightFlag);
			values.put(PAYABLE_AMOUNT, payableAmount);
			values.put(AMOUNT_REMARK, amountRemark);
			values.put(PAY_FLAG, payFlag);
			values.put(PAY_TIME, payTime);
			values.put(UPDATE_TIME, updateTime);
			values.put(BID_COUNT, bidCount);
			values.put(DRIVER_COUNT, driverCount);
			values.put(READ_FLAG, readFlag);
			values.put(PUSH_STATUS, pushStatus);
			return values;
		}

		@Override
		public void upgrade(SQLiteDatabase db, int currentVersion) {
			// Adds the push-status column for tables older than version 2. For example,
			// currentVersion 1 runs the ALTER, while 2 or more does nothing. Existing rows get
			// NULL in the new column.
			if (currentVersion < 2) {
				db.execSQL("ALTER TABLE " + getTableName() + " ADD " + PUSH_STATUS + " INTEGER ");
			}
		}

	}

	/**
	 * UserInfo has no accessors. Order reads its private telephone field directly, which Java
	 * allows between a class and its nested classes.
	 */
	public static class UserInfo {
		@SerializedName("userName")
		private String userName;
		@SerializedName("telephone")
		private long telephone;
	}
}
