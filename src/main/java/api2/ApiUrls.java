/*
 * Builds the request URLs for each server endpoint by appending a fixed path to the web server
 * base URL, which is read from CompanyPrefs on every call rather than cached, so a changed base
 * URL applies to the next URL built. resolveStoragePath instead joins a stored file path onto the
 * file server base URL. bonusRulesUrl is the one method that returns a fixed absolute address that
 * ignores both stored base URLs.
 */
package api2;

import android.text.TextUtils;

import app.storage.CompanyPrefs;

import java.io.File;

/**
 * Each endpoint method concatenates strings only, so it never checks that a base URL has been
 * saved; with none stored, the result is whatever getWebServerUrl returns plus the path.
 */
public class ApiUrls {
    public static String loginUrl() {
        return CompanyPrefs.getWebServerUrl() + "/user/login";
    }

    /**
     * Joins a file path onto the file server base with exactly one separator between them:
     * "a/b.png" becomes base + "/" + "a/b.png", while "/a/b.png" is appended as is, giving the
     * same result without a doubled slash.
     */
    public static String resolveStoragePath(String filePath) {
        // A null or empty path yields an empty string rather than the bare file server base, so
        // callers get no usable address for a missing file.
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        String baseUrl = CompanyPrefs.getFileServerUrl();
        // File.separator is "/" on Android, so this check matches the leading slash of a
        // server-relative path.
        if (filePath.startsWith(File.separator)) {
            return baseUrl + filePath;
        }
        return baseUrl + File.separator + filePath;
    }

    public static String logoutUrl() {
        return CompanyPrefs.getWebServerUrl() + "/user/logout";
    }

    public static String companyUrl() {
        return CompanyPrefs.getWebServerUrl() + "/user/company";
    }

    public static String changePwdUrl() {
        return CompanyPrefs.getWebServerUrl() + "/user/changePwd";
    }

    public static String newOrderListUrl() {
        return CompanyPrefs.getWebServerUrl() + "/order/newlist";
    }

    public static String bidOrderListUrl() {
        return CompanyPrefs.getWebServerUrl() + "/order/bidOrderList";
    }

    public static String bidOrderDetailUrl() {
        return CompanyPrefs.getWebServerUrl() + "/order/bidOrderDetail";
    }

    public static String bannerListUrl() {
        return CompanyPrefs.getWebServerUrl() + "/webpage/getBannerList";
    }

    public static String accomplishOrderUrl() {
        return CompanyPrefs.getWebServerUrl() + "/order/accomplish";
    }

    public static String payFreightUrl() {
        return CompanyPrefs.getWebServerUrl() + "/file/payFreight";
    }

    public static String deliveryUrl() {
        return CompanyPrefs.getWebServerUrl() + "/order/delivery";
    }

    public static String commentAddUrl() {
        return CompanyPrefs.getWebServerUrl() + "/comment/add";
    }

    public static String orderDetailUrl() {
        return CompanyPrefs.getWebServerUrl() + "/order/detail";
    }

    public static String cargoUrl() {
        return CompanyPrefs.getWebServerUrl() + "/order/cargo";
    }

    public static String cancelOrderUrl() {
        return CompanyPrefs.getWebServerUrl() + "/order/cancel";
    }

    public static String replayOrderUrl() {
        return CompanyPrefs.getWebServerUrl() + "/order/replay";
    }

    public static String driverPositionUrl() {
        return CompanyPrefs.getWebServerUrl() + "/order/driverPosition";
    }

    public static String driverPositionLogUrl() {
        return CompanyPrefs.getWebServerUrl() + "/order/driverPositionLog";
    }

    public static String publishOrderUrl() {
        return CompanyPrefs.getWebServerUrl() + "/order/publish";
    }

    public static String tenderListUrl() {
        return CompanyPrefs.getWebServerUrl() + "/tender/list";
    }

    public static String tenderAddUrl() {
        return CompanyPrefs.getWebServerUrl() + "/tender/add";
    }

    public static String tenderDetailUrl() {
        return CompanyPrefs.getWebServerUrl() + "/tender/detail";
    }

    public static String tenderDeleteUrl() {
        return CompanyPrefs.getWebServerUrl() + "/tender/delete";
    }

    public static String tenderUpdateUrl() {
        return CompanyPrefs.getWebServerUrl() + "/tender/update";
    }

    /**
     * The account group of endpoints (wallet, red amount, withdraw, red detail) shares the same
     * base URL as the order and user endpoints.
     */
    public static String walletUrl(){
        return CompanyPrefs.getWebServerUrl() + "/account/mywallet";
    }
    public static String redAmountUrl(){
        return CompanyPrefs.getWebServerUrl() + "/account/myRedAmount";
    }
    public static String applyWithdrawUrl(){
        return CompanyPrefs.getWebServerUrl() + "/account/applyWithDraw";
    }
    /**
     * Unlike every other URL here, this one does not follow the configured web server, so a server
     * change does not move it.
     */
    public static String bonusRulesUrl(){
        return "http://portal.example/image/bonusRules.html";
    }
    public static String redDetailUrl(){
        return CompanyPrefs.getWebServerUrl() + "/account/redDetail";
    }
}
