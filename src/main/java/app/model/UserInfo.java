/*
 * Models a user record as Gson reads it, extending ApiResponse. It holds identity, contact, a
 * session token, role names, a company id and a nested AppVersion under the key "version". The
 * outer fields use boxed types, so a key missing from the JSON stays null, while AppVersion uses
 * primitives that fall back to 0.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import co.ApiResponse;

/**
 * Title: 用户信息<br>
 * Description: 用户信息<br>
 */

public class UserInfo extends ApiResponse {

    /**
     * This is a boxed Long, so unboxing a null, as in long id = info.getUserId(), throws
     * NullPointerException; check for null first.
     */
    @SerializedName("userId")
    private Long userId;
    /**
     * telephone is held as a number (Long), not a String, so any text form must be built by the
     * caller.
     */
    @SerializedName("telephone")
    private Long telephone;
    /**
     * Stored and returned as the exact string sent; this class does not check, expire or refresh
     * it.
     */
    @SerializedName("token")
    private String token;
    /**
     * city, userType and appType are Integer codes. Compare them with equals or after a null
     * check, because == on Integer objects compares references outside the small cached range of
     * -128 to 127.
     */
    @SerializedName("city")
    private Integer city;
    @SerializedName("userType")
    private Integer userType;
    @SerializedName("loginName")
    private String loginName;
    @SerializedName("userName")
    private String userName;
    @SerializedName("serviceNumber")
    private String serviceNumber;
    /**
     * This appCode and AppVersion's appCode are read from different JSON objects and are never
     * compared in this class.
     */
    @SerializedName("appCode")
    private String appCode;
    /**
     * Null if the "version" key is missing, so check it before calling any AppVersion getter.
     */
    @SerializedName("version")
    private AppVersion version;
    @SerializedName("appType")
    private Integer appType;
    @SerializedName("headPhoto")
    private String headPhoto;

    @SerializedName("companyId")
    private Long companyId;//公司ID

    /**
     * Role names as a list of strings; getRoleList returns this same list, or null if the key is
     * absent.
     */
    @SerializedName("roleList")
    private List<String> roleList;

    public String getAppCode() {
        return appCode;
    }

    public void setVersion(AppVersion version) {
        this.version = version;
    }

    public void setAppType(Integer appType) {
        this.appType = appType;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public void setRoleList(List<String> roleList) {
        this.roleList = roleList;
    }

    public void setCity(Integer city) {
        this.city = city;
    }

    public void setTelephone(Long telephone) {
        this.telephone = telephone;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public Integer getAppType() {
        return appType;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public Integer getCity() {
        return city;
    }

    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLoginName() {
        return loginName;
    }

    public List<String> getRoleList() {
        return roleList;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    public Long getTelephone() {
        return telephone;
    }

    public String getToken() {
        return token;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public Integer getUserType() {
        return userType;
    }

    public AppVersion getVersion() {
        return version;
    }

    /**
     * Describes a released app build: name, type and code, latest version number, upgrade flag,
     * description and download link. latestVersion and forceUpgrade are ints, so a missing key
     * reads as 0, and this class does not compare latestVersion with any installed version.
     */
    public static class AppVersion {
        @SerializedName("id")
        private int id;
        @SerializedName("appName")
        private String appName;
        @SerializedName("appType")
        private int appType;
        @SerializedName("appCode")
        private String appCode;
        @SerializedName("latestVersion")
        private int latestVersion;
        /**
         * forceUpgrade is an int flag rather than a boolean, and its codes are not interpreted
         * here.
         */
        @SerializedName("forceUpgrade")
        private int forceUpgrade;
        @SerializedName("description")
        private String description;
        @SerializedName("downloadUrl")
        private String downloadUrl;

        public String getAppName() {
            return appName;
        }

        public void setAppType(int appType) {
            this.appType = appType;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public int getAppType() {
            return appType;
        }

        public void setLatestVersion(int latestVersion) {
            this.latestVersion = latestVersion;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        public String getAppCode() {
            return appCode;
        }

        public void setForceUpgrade(int forceUpgrade) {
            this.forceUpgrade = forceUpgrade;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public int getLatestVersion() {
            return latestVersion;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public int getForceUpgrade() {
            return forceUpgrade;
        }

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }
    }

}
