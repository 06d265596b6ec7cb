/*
 * Models a server reply that lists orders, and lets each order double as a row of a local SQLite
 * table. Gson fills the response and its nested Order and DriverContact objects from the JSON keys
 * named in the annotations, with a request time and a lastPage flag next to the list. Each Order
 * field pairs with a column-name constant. The same names drive getCreateSql, toContentValues and
 * the Cursor constructor, so a new column must be added to all three, and to onUpgrade for
 * existing tables. Orders read back from the database carry one telephone number but no contact
 * list.
 */
package freight;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.SerializedName;

import co.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public class OrderListResponse extends ApiResponse {
    /**
     * Copied from the requestTime key as it is; this class neither interprets its unit nor uses
     * it.
     */
    @SerializedName("requestTime")
    private long requestTime;
    
    public void setRequestTime(long requestTime){
        this.requestTime = requestTime;
    }
    
    /**
     * Stays null when the reply has no list key, so callers of getList must check for null before
     * iterating.
     */
    @SerializedName("list")
    private ArrayList<Order> list;
    
    public void setList(ArrayList<Order> list){
        this.list = list;
    }
    
    
    /**
     * Defaults to false when the key is absent, so a reply that omits it reads as having further
     * pages.
     */
    @SerializedName("lastPage")
    private boolean lastPage;
    
    public void setLastPage(boolean lastPage){
        this.lastPage = lastPage;
    }
    
    public boolean isLastPage(){
        return lastPage;
    }
    
    /**
     * Returns the list itself, so changes the caller makes to it alter this response.
     */
    public ArrayList<Order> getList(){
        return list;
    }
    
    public long getRequestTime(){
        return requestTime;
    }
    
    /**
     * One entry under an order's telephones key. It has no accessors; Order.toContentValues reads
     * its private telephone directly, which Java allows between nested classes of the same outer
     * class. Its userName is parsed but never written to the table.
     */
    public static class DriverContact{
        @SerializedName("userName")
        private String userName;

        @SerializedName("telephone")
        private long telephone;
    }
    
    /**
     * Each data field sits beside the constant that names its SQLite column. The column names
     * carry a leading underscore and are separate from the JSON keys, so renaming a JSON key
     * leaves the schema untouched, and the reverse also holds. As a TableSchema it supplies the
     * table name, the create statement, version numbers and an upgrade step.
     */
    public static class Order implements TableSchema {
        /**
         * orderId is stored under _id, the column name Android's CursorAdapter expects for a row
         * id, and serves as the table's primary key.
         */
        public static final String ID = "_id";
        @SerializedName("orderId")
        private long orderId;

        public static final String STATE = "_state";
        @SerializedName("state")
        private int state;

        /**
         * Filled only from JSON; the Cursor constructor leaves it null, because the table keeps
         * only one number, in the TELEPHONE column.
         */
        @SerializedName("telephones")
        private List<DriverContact> telephones;

        public static final String TELEPHONE = "_telephone";
        /**
         * Has no JSON annotation. The Cursor constructor and setTelephone fill it, while
         * toContentValues writes the TELEPHONE column from telephones rather than from this field.
         */
        private long telephone;

        public static final String EXPECT_FREIGHT = "_expectFreight";
        @SerializedName("expectFreight")
        private double expectFreight;

        public static final String AMOUNT = "_amount";
        @SerializedName("amount")
        private int amount;

        public static final String TRUCK_COUNT = "_truckCount";
        @SerializedName("truckCount")
        private int truckCount;

        public static final String PAY_IDENTIFICATION = "_payIdentification";
        @SerializedName("payIdentification")
        private String payIdentification;

        public static final String LOAD_PERIOD_TIME = "_loadPeriodTime";
        @SerializedName("loadPeriodTime")
        private String loadPeriodTime;

        public static final String CREATE_TIME = "_createTime";
        @SerializedName("createTime")
        private long createTime;

        public static final String START_CITY = "_startCity";
        @SerializedName("startCity")
        private int startCity;

        public static final String END_CITY = "_endCity";
        @SerializedName("endCity")
        private int endCity;

        public static final String LOAD_DATE = "_loadDate";
        @SerializedName("loadDate")
        private String loadDate;

        public static final String GOODS_WEIGHT = "_goodsWeight";
        @SerializedName("goodsWeight")
        private double goodsWeight;

        public static final String GOODS_CAPACITY = "_goodsCapacity";
        @SerializedName("goodsCapacity")
        private double goodsCapacity;

        public static final String TRUCK_TYPE = "_truckType";
        @SerializedName("truckType")
        private int truckType;

        public static final String TRUCK_LENGTH = "_truckLength";
        @SerializedName("truckLength")
        private double truckLength;

        public static final String ORDER_NUMBER = "_orderNumber";
        @SerializedName("orderNumber")
        private String orderNumber;

        public static final String FREIGHT = "_freight";
        @SerializedName("freight")
        private double freight;

        public static final String COMMENT_FLAG = "_commentFlag";
        @SerializedName("commentFlag")
        private int commentFlag;

        public static final String FREIGHT_FLAG = "_freightFlag";
        @SerializedName("freightFlag")
        private int freightFlag;

        public static final String PAYABLE_AMOUNT = "_payableAmount";
        @SerializedName("payableAmount")
        private int payableAmount;

        public static final String AMOUNT_REMARK = "_amountRemark";
        @SerializedName("amountRemark")
        private String amountRemark;

        public static final String PAY_FLAG = "_payFlag";
        @SerializedName("payFlag")
        private int payFlag;

        public static final String PAY_TIME = "_payTime";
        @SerializedName("payTime")
        private String payTime;

        public static final String UPDATE_TIME = "_updateTime";
        @SerializedName("updateTime")
        private long updateTime;

        public static final String BID_COUNT = "_bidCount";
        @SerializedName("bidCount")
        private int bidCount;

        public static final String DRIVER_COUNT = "_driverCount";
        @SerializedName("driverCount")
        private int driverCount;
        
        public static final String READ_FLAG = "_readFlag";
        @SerializedName("readFlag")
        private int readFlag;
        
        public static final String PUSH_STATUS = "_pushStatus";
        @SerializedName("pushStatus")
        private int pushStatus;
        
        
        /**
         * Gson uses this no-argument constructor; numbers start at 0, and strings and the contact
         * list start at null.
         */
        public Order(){
            
        }
        
        /**
         * Copies one row from a cursor that has already been moved onto a row. Each column is
         * looked up by name, so the column order in getCreateSql does not matter here, but the
         * query must select every column read below. TEXT columns holding NULL come back as null
         * strings.
         */
        public Order(Cursor cursor){
            orderId = cursor.getLong(cursor.getColumnIndex(ID));
            state = cursor.getInt(cursor.getColumnIndex(STATE));
            // Puts the single stored number into telephone; telephones stays null for orders built
            // this way.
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
        
        public String getPayTime() {
            return this.payTime;
        }
        
        public int getReadFlag(){
            return readFlag;
        }
        
        public int getStartCity(){
            return startCity;
        }
        
        public int getState(){
            return state;
        }
        
        public List<DriverContact> getTelephones(){
            return telephones;
        }
        
        public int getTruckCount(){
            return truckCount;
        }
        
        public double getTruckLength(){
            return truckLength;
        }
        
        public int getTruckType(){
            return truckType;
        }
        
        public long getUpdateTime(){
            return updateTime;
        }
        
        @Override
        public int getVersion(){
            return 1;
        }
        
        public void setExpectFreight(double expectFreight) {
            this.expectFreight = expectFreight;
        }
        
        public void setPushStatus(int pushStatus) {
            this.pushStatus = pushStatus;
        }
        
        public void setTelephone(long telephone) {
            this.telephone = telephone;
        }

        // the push status column is missing from tables created before version 2
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion) {
            // Runs the ALTER only for tables older than version 2, so the step does nothing for a
            // table at version 2 or later. Existing rows get NULL in the new column, since no
            // default is given.
            if(oldVersion<2) {
                // Built from getTableName and PUSH_STATUS, so the statement reads ALTER TABLE
                // order_list ADD _pushStatus INTEGER.
                db.execSQL("ALTER TABLE " + getTableName()+" ADD "+ PUSH_STATUS+" INTEGER ");
            }
        }


        public void setAmountRemark(String amountRemark) {
            this.amountRemark = amountRemark;
        }


        public void setTelephones(List<DriverContact> telephones) {
            this.telephones = telephones;
        }


        @Override
        public int getMinVersion() {
            return 2;
        }


        public void setFreight(double freight) {
            this.freight = freight;
        }


        public void setAmount(int amount) {
            this.amount = amount;
        }


        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }


        public void setLoadDate(String loadDate) {
            this.loadDate = loadDate;
        }


        /**
         * Declares all twenty-nine columns, with SQLite types that follow the Java types: INTEGER
         * for int and long, REAL for double, TEXT for String. IF NOT EXISTS makes the statement
         * harmless on a database that already has the table. It also adds no columns to such a
         * table, so older tables depend on onUpgrade for the push status column.
         */
        @Override
        public String getCreateSql() {
            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE IF NOT EXISTS ");
            sb.append(getTableName() + " (");
            // INTEGER primary key makes _id the alias of SQLite's rowid, so each orderId fills at
            // most one row. A plain second insert with the same id fails on the key constraint.
            sb.append(ID + " INTEGER primary key, ");
            sb.append(STATE + " INTEGER , ");
            sb.append(TELEPHONE + " INTEGER , ");
            sb.append(EXPECT_FREIGHT + " REAL , ");
            sb.append(AMOUNT + " INTEGER , ");
            sb.append(TRUCK_COUNT + " INTEGER , ");
            sb.append(PAY_IDENTIFICATION + " TEXT , ");
            sb.append(LOAD_PERIOD_TIME + " TEXT , ");
            sb.append(CREATE_TIME + " INTEGER , ");
            sb.append(START_CITY + " INTEGER , ");
            sb.append(END_CITY + " INTEGER , ");
            sb.append(LOAD_DATE + " TEXT , ");
            sb.append(GOODS_WEIGHT + " REAL , ");
            sb.append(GOODS_CAPACITY + " REAL , ");
            sb.append(TRUCK_TYPE + " INTEGER , ");
            sb.append(TRUCK_LENGTH + " REAL , ");
            sb.append(ORDER_NUMBER + " TEXT , ");
            sb.append(FREIGHT + " REAL , ");
            sb.append(COMMENT_FLAG + " INTEGER , ");
            sb.append(FREIGHT_FLAG + " INTEGER , ");
            sb.append(PAYABLE_AMOUNT + " INTEGER , ");
            sb.append(AMOUNT_REMARK + " TEXT , ");
            sb.append(PAY_FLAG + " INTEGER , ");
            sb.append(PAY_TIME + " TEXT , ");
            sb.append(UPDATE_TIME + " INTEGER , ");
            sb.append(BID_COUNT + " INTEGER , ");
            sb.append(DRIVER_COUNT + " INTEGER , ");
            sb.append(READ_FLAG + " INTEGER , ");
            // The last column has no trailing comma before the closing parenthesis, so a column
            // added after it needs a comma added here.
            sb.append(PUSH_STATUS + " INTEGER ");
            sb.append(");");
            return sb.toString();
        }


        public void setGoodsCapacity(double goodsCapacity) {
            this.goodsCapacity = goodsCapacity;
        }


        public void setBidCount(int bidCount) {
            this.bidCount = bidCount;
        }


        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }


        public void setLoadPeriodTime(String loadPeriodTime) {
            this.loadPeriodTime = loadPeriodTime;
        }


        @Override
        public String getTableName() {
            // getCreateSql and onUpgrade share this value, so renaming the table is done in one
            // place.
            return "order_list";
        }


        public void setGoodsWeight(double goodsWeight) {
            this.goodsWeight = goodsWeight;
        }


        public void setCommentFlag(int commentFlag) {
            this.commentFlag = commentFlag;
        }


        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }


        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }


        /**
         * Builds a row with the same column names the Cursor constructor reads, so a saved order
         * read back keeps every field but the contact list and the contacts' user names. Including
         * ID ties the row to orderId. An order built from a cursor has no telephones, so saving it
         * again writes 0 to TELEPHONE even if its telephone field is set.
         */
        public ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            values.put(ID, orderId);
            values.put(STATE, state);
            // only the first contact's number is stored
            if(telephones!=null &&telephones.size()>0)
                values.put(TELEPHONE, telephones.get(0).telephone);
            else {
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
            
            // A new ContentValues is built on each call, so callers may add or remove keys without
            // affecting the order.
            return values;
        }


        public void setTruckLength(double truckLength) {
            this.truckLength = truckLength;
        }


        public void setDriverCount(int driverCount) {
            this.driverCount = driverCount;
        }


        public void setPayIdentification(String payIdentification) {
            this.payIdentification = payIdentification;
        }


        public int getPushStatus() {
            return pushStatus;
        }


        public void setEndCity(int endCity) {
            this.endCity = endCity;
        }


        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }


        public long getTelephone() {
            return telephone;
        }


        public void setFreightFlag(int freightFlag) {
            this.freightFlag = freightFlag;
        }


        public int getAmount() {
            return amount;
        }


        public void setPayableAmount(int payableAmount) {
            this.payableAmount = payableAmount;
        }


        public String getAmountRemark() {
            return amountRemark;
        }


        public void setPayFlag(int payFlag) {
            this.payFlag = payFlag;
        }


        public int getBidCount() {
            return bidCount;
        }


        public void setReadFlag(int readFlag) {
            this.readFlag = readFlag;
        }


        public int getCommentFlag() {
            return commentFlag;
        }


        public void setStartCity(int startCity) {
            this.startCity = startCity;
        }


        public long getCreateTime() {
            return createTime;
        }


        public void setState(int state) {
            this.state = state;
        }


        public int getDriverCount() {
            return driverCount;
        }


        public void setTruckCount(int truckCount) {
            this.truckCount = truckCount;
        }


        public int getEndCity() {
            return endCity;
        }


        public void setTruckType(int truckType) {
            this.truckType = truckType;
        }


        public double getExpectFreight() {
            return expectFreight;
        }


        public double getFreight() {
            return freight;
        }


        public int getFreightFlag() {
            return freightFlag;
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


        public String getPayIdentification() {
            return payIdentification;
        }
    }
}
