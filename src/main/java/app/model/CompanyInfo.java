/*
 * Holds one company record as Gson fills it from JSON, and extends ApiResponse so the same object
 * serves as both the response and its payload. Each field is bound to a fixed JSON key by
 * @SerializedName, so a Java field can be renamed without changing the wire format. The getters
 * and setters only read and write those fields, with no checks or conversions.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import co.ApiResponse;

/**
 * Every field is a primitive or a String. A key missing from the JSON therefore leaves an int or
 * long at 0 and a double at 0.0, and that cannot be told apart from a zero the server actually
 * sent.
 */
public class CompanyInfo extends ApiResponse {
    //企业主键
    @SerializedName("companyId")
    private long companyId;
    //企业类型
    @SerializedName("companyType")
    private int companyType;
    //企业名称
    @SerializedName("companyName")
    private String companyName;
    //企业地址
    @SerializedName("address")
    private String address;
    //营业执照编号
    @SerializedName("bussLicense")
    private String bussLicense;
    //是否vip
    @SerializedName("isVip")
    private int isVip;
    //状态
    @SerializedName("status")
    private int status;
    //联系人
    @SerializedName("contact")
    private String contact;
    //联系电话
    @SerializedName("phone")
    private String phone;
    //注册时间
    @SerializedName("createTime")
    private String createTime;
    //签约时间
    @SerializedName("signDate")
    private String signDate;
    //到期时间
    @SerializedName("breakDate")
    private String breakDate;

    /**
     * The three date fields above stay as the raw strings from the JSON and are never parsed here.
     * lat and lon are doubles taken as sent, with no range check.
     */
    @SerializedName("lat")
    private double lat;
    @SerializedName("lon")
    private double lon;
    /**
     * city and county are integer codes as sent, and this class has no lookup from them to names.
     */
    @SerializedName("city")
    private int city;
    @SerializedName("county")
    private int county;

    public String getAddress() {
        return address;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    public void setBreakDate(String breakDate) {
        this.breakDate = breakDate;
    }

    public String getBreakDate() {
        return breakDate;
    }

    public void setCounty(int county) {
        this.county = county;
    }

    public void setBussLicense(String bussLicense) {
        this.bussLicense = bussLicense;
    }

    public String getBussLicense() {
        return bussLicense;
    }

    /**
     * Writes the isVip field, even though the accessor pair is named setVip/getVip. The JSON key
     * stays "isVip" whatever these methods are called.
     */
    public void setVip(int vip) {
        isVip = vip;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getCity() {
        return city;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getCompanyType() {
        return companyType;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getContact() {
        return contact;
    }

    public int getCounty() {
        return county;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getVip() {
        return isVip;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getPhone() {
        return phone;
    }

    public String getSignDate() {
        return signDate;
    }

    public int getStatus() {
        return status;
    }
}
