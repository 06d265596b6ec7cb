/*
 * Gson model for a list of web pages: WebpageList wraps the array found under the JSON key
 * "webpageList", and each Webpage maps snake_case keys such as "page_id" and "app_code" onto
 * camelCase fields. No value is checked or converted beyond Gson's own type binding, and absent
 * keys leave fields at 0 or null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import co.ApiResponse;

import java.util.ArrayList;

public class WebpageList extends ApiResponse {

    /**
     * The field name differs from the JSON key; only the annotation value decides which key fills
     * it, and the list stays null when that key is absent.
     */
    @SerializedName("webpageList")
    private ArrayList<Webpage> webpages;

    public ArrayList<Webpage> getWebpages() {
        return webpages;
    }

    public void setWebpages(ArrayList<Webpage> webpages) {
        this.webpages = webpages;
    }

    public static class Webpage {
        /**
         * A long, so ids beyond the int range still parse.
         */
        @SerializedName("page_id")
        private long pageId;
        @SerializedName("app_code")
        private String appCode;
        @SerializedName("picture")
        private String picture;
        @SerializedName("url")
        private String url;
        @SerializedName("description")
        private String description;
        @SerializedName("name")
        private String name;

        public long getPageId() {
            return pageId;
        }

        public void setPageId(long pageId) {
            this.pageId = pageId;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        public String getAppCode() {
            return appCode;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getPicture() {
            return picture;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
