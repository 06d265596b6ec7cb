/*
 * Models a paged trade reply delivered by UserApi.listTradesByState. The top level holds the page
 * under "list" plus a requestTime and a lastPage flag. Page carries the paging counts and flags
 * and the content list of TradeRecord rows. Both levels read a "lastPage" key of their own, as two
 * independent fields that need not agree.
 */
package app.model;

import co.ApiResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TenderResponse extends ApiResponse {

    /**
     * Gson skips static fields, so this id is never read from or written to JSON.
     */
    private static final long serialVersionUID = -2438338351136236547L;
    @SerializedName("list")
    private Page list;
    /**
     * Read as an int, unlike the long requestTime that OrderApi sends.
     */
    @SerializedName("requestTime")
    private int requestTime;
    /**
     * Top-level flag, separate from Page.lastPage.
     */
    @SerializedName("lastPage")
    private boolean lastPage;

    public int getRequestTime() {
        return requestTime;
    }

    public void setList(Page list) {
        this.list = list;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void setRequestTime(int requestTime) {
        this.requestTime = requestTime;
    }

    public Page getList() {
        return list;
    }

    public boolean isLastPage() {
        return lastPage;
    }


    /**
     * Static, so Gson can build it without an outer TenderResponse instance.
     */
    public static class Page {
        @SerializedName("numberOfElements")
        private int numberOfElements;
        /**
         * Typed as Object, so Gson fills it with generic maps, lists, strings, numbers or booleans
         * to match the JSON, and callers must cast.
         */
        @SerializedName("sort")
        private Object sort;

        /**
         * totalElements counts rows across all pages, while numberOfElements counts only the rows
         * in this page's content.
         */
        @SerializedName("totalElements")
        private int totalElements;
        @SerializedName("firstPage")
        private boolean firstPage;

        @SerializedName("totalPages")
        private int totalPages;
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

        /**
         * Writes the content field declared further down. Where a field is declared in the class
         * makes no difference to Java access or to Gson.
         */
        public void setContent(ArrayList<TradeRecord> content) {
            this.content = content;
        }

        public void setFirstPage(boolean firstPage) {
            this.firstPage = firstPage;
        }

        public Object getSort() {
            return sort;
        }

        public void setTotalElements(int totalElements) {
            this.totalElements = totalElements;
        }

        public int getTotalElements() {
            return totalElements;
        }

        public boolean isFirstPage() {
            return firstPage;
        }

        /**
         * Sets Page.lastPage only, not the flag on the enclosing TenderResponse.
         */
        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }


        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setNumber(int number) {
            this.number = number;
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
         * Null if the reply has no "content" key, so check it before iterating.
         */
        @SerializedName("content")
        private ArrayList<TradeRecord> content;
        @SerializedName("lastPage")
        private boolean lastPage;

        public ArrayList<TradeRecord> getContent() {
            return content;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        /**
         * One trade row in a page. Ids are ints here, although UserApi sends the user id as a
         * long.
         */
        public static class TradeRecord {
            @SerializedName("id")
            private int id;
            @SerializedName("userId")
            private int userId;
            @SerializedName("accountId")
            private int accountId;
            @SerializedName("bizTradeNumber")
            private String bizTradeNumber;
            /**
             * A double keeps fractions, so 12.5 stays 12.5, while applyWithdraw sends its amount
             * as an int.
             */
            @SerializedName("amount")
            private double amount;
            /**
             * state is the numeric code filtered by listTradesByState, and stateName is the text
             * sent with it.
             */
            @SerializedName("state")
            private int state;
            @SerializedName("stateName")
            private String stateName;
            /**
             * Kept as the server's text, with no date parsing here.
             */
            @SerializedName("createTime")
            private String createTime;
            @SerializedName("modifyTime")
            private String modifyTime;
            /**
             * Typed as Object like sort, so its Java type depends on the JSON that arrives.
             * cancelReason below works the same way.
             */
            @SerializedName("orderFinish")
            private Object orderFinish;
            @SerializedName("cancelReason")
            private Object cancelReason;

            public int getId() {
                return id;
            }


            public void setAmount(double amount) {
                this.amount = amount;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setOrderFinish(Object orderFinish) {
                this.orderFinish = orderFinish;
            }

            public void setBizTradeNumber(String bizTradeNumber) {
                this.bizTradeNumber = bizTradeNumber;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setCancelReason(Object cancelReason) {
                this.cancelReason = cancelReason;
            }

            public void setStateName(String stateName) {
                this.stateName = stateName;
            }

            public int getAccountId() {
                return accountId;
            }

            public void setAccountId(int accountId) {
                this.accountId = accountId;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getBizTradeNumber() {
                return bizTradeNumber;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setModifyTime(String modifyTime) {
                this.modifyTime = modifyTime;
            }

            public double getAmount() {
                return amount;
            }

            public int getState() {
                return state;
            }

            public String getStateName() {
                return stateName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getModifyTime() {
                return modifyTime;
            }

            /**
             * Returns whatever generic value Gson built, or null when the key is missing.
             */
            public Object getOrderFinish() {
                return orderFinish;
            }

            public Object getCancelReason() {
                return cancelReason;
            }
        }
    }
}
