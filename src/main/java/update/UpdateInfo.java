/*
 * Serializable data holder for an update-check response, whose fields are bound to same-named JSON
 * keys through Gson's @SerializedName. It has plain getters and setters, plus isForceUpgrade,
 * which reads forceUpgrade as a flag. UpdateDownloader reads downloadUrl to open the connection
 * and size as the expected byte count.
 */
package update;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateInfo implements Serializable {
    @SerializedName("appType")
    private int appType; //产品类型
    @SerializedName("result")
    private int result; //  返回结果
    @SerializedName("errorMsg")
    private String errorMsg; // 错误提示信息
    @SerializedName("appName")
    private String appName; // App名称
    @SerializedName("appCode")
    private String appCode; // App标识
    /**
     * Expected APK length in bytes; UpdateDownloader uses it as the total when it is positive and
     * otherwise falls back to Content-Length.
     */
    @SerializedName("size")
    private long size;
    @SerializedName("forceUpgrade")
    private int forceUpgrade; // 是否强制更新(1、是)
    @SerializedName("latestVersion")
    private int latestVersion; // 最新版本号
    @SerializedName("versionName")
    private String versionName; // 新版本名称
    /**
     * Opened by UpdateDownloader as an HttpURLConnection URL.
     */
    @SerializedName("downloadUrl")
    private String downloadUrl; // 安装包下载地址
    @SerializedName("description")
    private String description; //更新描述


    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setForceUpgrade(int forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public int getAppType() {
        return appType;
    }

    public void setLatestVersion(int latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Returns the raw integer; use isForceUpgrade for the flag.
     */
    public int getForceUpgrade() {
        return forceUpgrade;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * True only when the value is exactly 1, so 0, 2 or -1 all read as not forced.
     */
    public boolean isForceUpgrade() {
        return forceUpgrade == 1;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getLatestVersion() {
        return latestVersion;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getResult() {
        return result;
    }

    public long getSize() {
        return size;
    }
}
