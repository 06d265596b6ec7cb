/*
 * Holds one tender as Gson reads it from a detail reply, with each field bound to its JSON key by
 * @SerializedName. Because it extends ApiResponse, TenderApi.getTenderDetail can deliver it
 * straight to a ListCallback<TenderInfo>. Implementing Serializable lets the whole object be
 * written with Java serialization. The accessors only read or write fields, with no checks or
 * conversion.
 */
package app.model;

import co.ApiResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TenderInfo extends ApiResponse implements Serializable{

    /**
     * Only this detailed form has url, remark, payment, telephone and close time. The list item in
     * TenderListResponse leaves them out.
     */
    @SerializedName("url")
    private String url;
    /**
     * Read as a long, although TenderApi sends this key as a string.
     */
    @SerializedName("tenderCloseTime")
    private long tenderCloseTime;
    /**
     * Held as a number, matching the long that create and update send.
     */
    @SerializedName("telephone")
    private long telephone;
    @SerializedName("endTime")
    private long endTime;
    @SerializedName("frequency")
    private int frequency;
    @SerializedName("weight")
    private int weight;
    /**
     * The value passed back to TenderApi for update, detail and delete.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("end")
    private String end;
    @SerializedName("payment")
    private int payment;
    @SerializedName("volume")
    private int volume;
    @SerializedName("remark")
    private String remark;
    /**
     * startTime and endTime are longs here, but TenderApi sends them as strings.
     */
    @SerializedName("startTime")
    private long startTime;
    @SerializedName("userName")
    private String userName;
    @SerializedName("start")
    private String start;

    public String getEnd() {
        return end;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setTelephone(long telephone) {
        this.telephone = telephone;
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

    public void setTenderCloseTime(long tenderCloseTime) {
        this.tenderCloseTime = tenderCloseTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getId() {
        return id;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getPayment() {
        return payment;
    }

    public String getRemark() {
        return remark;
    }

    public String getStart() {
        return start;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getTelephone() {
        return telephone;
    }

    public long getTenderCloseTime() {
        return tenderCloseTime;
    }

    public String getUrl() {
        return url;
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
