/*
 * Models a paged list of trade records as Gson reads it from JSON: TradePage carries request-level
 * values and a RecordPage, whose content is a list of TradeItem rows. Each field is bound by its
 * SerializedName key, and a key missing from the JSON leaves the field at its default of 0, false
 * or null. The outer TradePage and the inner RecordPage each read their own "lastPage" key, so the
 * two flags are set independently and can disagree. Getters hand back the stored objects directly,
 * so changes made to a returned list show up in the page itself.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import co.ApiResponse;

import java.util.ArrayList;

public class TradePage extends ApiResponse {

    @SerializedName("requestTime")
    private int requestTime;
    /**
     * Holds the page wrapper rather than the rows; the rows themselves are reached through
     * RecordPage.getContent().
     */
    @SerializedName("list")
    private RecordPage list;
    @SerializedName("lastPage")
    private boolean lastPage;
    /**
     * Read from the outer "amount" key, separate from each TradeItem's own amount; nothing here
     * derives one from the other.
     */
    @SerializedName("amount")
    private int amount;

    public int getRequestTime() {
        return requestTime;
    }

    public void setList(RecordPage list) {
        this.list = list;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void setRequestTime(int requestTime) {
        this.requestTime = requestTime;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * Returns null when the JSON lacks a "list" key, so callers reach the rows only after a null
     * check.
     */
    public RecordPage getList() {
        return list;
    }

    public int getAmount() {
        return amount;
    }

    public boolean getLastPage() {
        return lastPage;
    }

    /**
     * The counters and flags beside content are stored exactly as sent; nothing here checks, for
     * example, that numberOfElements matches content.size() or that number is below totalPages.
     */
    public static class RecordPage {
        @SerializedName("content")
        private ArrayList<TradeItem> content;
        @SerializedName("lastPage")
        private boolean lastPage;
        @SerializedName("totalPages")
        private int totalPages;
        @SerializedName("totalElements")
        private int totalElements;
        /**
         * Typed as Object, so Gson builds whatever general structure the JSON holds under "sort",
         * such as a map, list, string, number or boolean, or leaves null.
         */
        @SerializedName("sort")
        private Object sort;
        @SerializedName("firstPage")
        private boolean firstPage;
        @SerializedName("numberOfElements")
        private int numberOfElements;
        @SerializedName("size")
        private int size;
        @SerializedName("number")
        private int number;

        public int getNumberOfElements() {
            return numberOfElements;
        }

        public void setNumberOfElements(int numberOfElements) {
            this.numberOfElements = numberOfElements;
        }

        public void setSort(Object sort) {
            this.sort = sort;
        }

        public void setContent(ArrayList<TradeItem> content) {
            this.content = content;
        }

        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }

        public Object getSort() {
            return sort;
        }

        public void setTotalElements(int totalElements) {
            this.totalElements = totalElements;
        }

        public void setFirstPage(boolean firstPage) {
            this.firstPage = firstPage;
        }

        public int getTotalElements() {
            return totalElements;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public boolean getLastPage() {
            return lastPage;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public boolean getFirstPage() {
            return firstPage;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public int getSize() {
            return size;
        }

        public int getNumber() {
            return number;
        }

        /**
         * Returns the live list, or null when the JSON has no "content" key; an empty list comes
         * back only when the JSON sends an empty array.
         */
        public ArrayList<TradeItem> getContent() {
            return content;
        }


        /**
         * One trade row; its money fields mix types, with amount read as double while beforeAmount
         * and balance are read as int.
         */
        public static class TradeItem {
            @SerializedName("id")
            private int id;
            @SerializedName("bizTradeNumber")
            private String bizTradeNumber;
            /**
             * Like sort, left null when the JSON value is null or absent, otherwise holding
             * whatever type Gson picks for the value it finds.
             */
            @SerializedName("accountTradeNumber")
            private Object accountTradeNumber;
            @SerializedName("userId")
            private int userId;
            @SerializedName("accountId")
            private int accountId;
            @SerializedName("tradeType")
            private int tradeType;
            @SerializedName("bookType")
            private int bookType;
            @SerializedName("description")
            private String description;
            /**
             * A double, so a value such as 12.5 survives intact; Gson rejects a fractional number
             * for the int fields beforeAmount and balance and fails the whole parse.
             */
            @SerializedName("amount")
            private double amount;
            @SerializedName("beforeAmount")
            private int beforeAmount;
            @SerializedName("balance")
            private int balance;
            /**
             * Both times are kept as raw strings; no date parsing or format check happens in this
             * class.
             */
            @SerializedName("addTime")
            private String addTime;
            @SerializedName("updateTime")
            private String updateTime;
            @SerializedName("remark")
            private String remark;

            public int getId() {
                return id;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setAccountTradeNumber(Object accountTradeNumber) {
                this.accountTradeNumber = accountTradeNumber;
            }

            public void setBizTradeNumber(String bizTradeNumber) {
                this.bizTradeNumber = bizTradeNumber;
            }

            public String getBizTradeNumber() {
                return bizTradeNumber;
            }

            public void setBookType(int bookType) {
                this.bookType = bookType;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public Object getAccountTradeNumber() {
                return accountTradeNumber;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public int getBookType() {
                return bookType;
            }

            public void setAccountId(int accountId) {
                this.accountId = accountId;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public int getUserId() {
                return userId;
            }

            public void setTradeType(int tradeType) {
                this.tradeType = tradeType;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getAccountId() {
                return accountId;
            }

            public void setBeforeAmount(int beforeAmount) {
                this.beforeAmount = beforeAmount;
            }

            public int getTradeType() {
                return tradeType;
            }

            public void setBalance(int balance) {
                this.balance = balance;
            }

            public String getDescription() {
                return description;
            }

            /**
             * Returns the double as parsed, so unlike getBalance and getBeforeAmount it may carry
             * a fraction.
             */
            public double getAmount() {
                return amount;
            }

            public int getBeforeAmount() {
                return beforeAmount;
            }

            /**
             * Because balance is an int, arithmetic mixing it with getAmount() widens to double.
             */
            public int getBalance() {
                return balance;
            }

            public String getAddTime() {
                return addTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
