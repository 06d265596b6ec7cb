/*
 * Carries the reply to the tender list request. Gson fills tenderItemList from the
 * "tenderItemList" key, and each TenderItem holds the summary of one tender. TenderItem has fewer
 * fields than TenderInfo, with no url, remark, payment, telephone or close time.
 */
package app.model;

import co.ApiResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TenderListResponse extends ApiResponse {

    /**
     * If the reply has no "tenderItemList" key, Gson leaves this null, so callers should check for
     * null before iterating.
     */
    @SerializedName("tenderItemList")
    private ArrayList<TenderItem> tenderItemList;

    public ArrayList<TenderItem> getTenderItemList() {
        return tenderItemList;
    }

    /**
     * Stores the list passed in as the list held by this response.
     */
    public void setTenderItemList(ArrayList<TenderItem> tenderItemList) {
        this.tenderItemList = tenderItemList;
    }

    /**
     * Static, so Gson can create items without an enclosing TenderListResponse.
     */
    public static class TenderItem {

        @SerializedName("weight")
        private int weight;
        @SerializedName("volume")
        private int volume;
        @SerializedName("frequency")
        private int frequency;
        /**
         * Read as a long from the JSON number, like startTime.
         */
        @SerializedName("endTime")
        private long endTime;
        @SerializedName("startTime")
        private long startTime;
        /**
         * Pass this to TenderApi.getTenderDetail to load the full TenderInfo, or to deleteTender.
         */
        @SerializedName("id")
        private long id;
        @SerializedName("userName")
        private String userName;
        /**
         * start and end are free text from the reply. Nothing here parses or checks them.
         */
        @SerializedName("end")
        private String end;
        @SerializedName("start")
        private String start;

        /**
         * Every accessor in the item reads or writes one field directly.
         */
        public String getEnd() {
            return end;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public int getFrequency() {
            return frequency;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public long getId() {
            return id;
        }

        public String getStart() {
            return start;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getUserName() {
            return userName;
        }

        public int getVolume() {
            return volume;
        }

        public int getWeight() {
            return weight;
        }
    }

}
