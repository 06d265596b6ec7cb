/*
 * Gson model of the update server's reply, with a result code, an optional data block and the
 * request fields around them. The data block holds an app section, read by UpdatePromptCallback
 * and checkAppUpdate, and a hotfix section, read by HotfixInfoProvider and HotfixStateListener.
 * Each field maps to the JSON key in its SerializedName, so renaming a Java field leaves parsing
 * unchanged, but changing a key stops it from being filled.
 */
package net.welrolor;

import com.google.gson.annotations.SerializedName;

public class UpdateResponse2 {
    @SerializedName("tmp")
    private String tmp;
    @SerializedName("var")
    private String var;
    @SerializedName("overload")
    private String overload;
    @SerializedName("errorMsg")
    private String errorMsg;
    /**
     * UpdateCheckCallback goes on only when this is 1; when the key is missing Gson leaves it at
     * 0.
     */
    @SerializedName("result")
    private int result;
    /**
     * Can be null in a reply, and UpdateCheckCallback then stops.
     */
    @SerializedName("data")
    private UpdateData data;
    @SerializedName("requestId")
    private String requestId;

    public String getTmp() {
        return tmp;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setData(UpdateData data) {
        this.data = data;
    }

    public void setTmp(String tmp) {
        this.tmp = tmp;
    }

    public String getVar() {
        return var;
    }

    public void setVar(String var) {
        this.var = var;
    }

    public String getOverload() {
        return overload;
    }

    public void setOverload(String overload) {
        this.overload = overload;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getResult() {
        return result;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public UpdateData getData() {
        return data;
    }

    public String getRequestId() {
        return requestId;
    }


    /**
     * Either section can be absent in the JSON and then stays null.
     */
    public static class UpdateData {
        @SerializedName("app")
        private AppInfo app;
        @SerializedName("hotfix")
        private HotfixInfo hotfix;

        public AppInfo getApp() {
            return app;
        }

        public void setApp(AppInfo app) {
            this.app = app;
        }

        public void setHotfix(HotfixInfo hotfix) {
            this.hotfix = hotfix;
        }

        public HotfixInfo getHotfix() {
            return hotfix;
        }

        /**
         * Hotfix section; its version code, MD5 and URL become the PatchInfo, and its policy time
         * is saved after a patch loads.
         */
        public static class HotfixInfo {
            @SerializedName("policyLastUpdateTime")
            private long policyLastUpdateTime;
            @SerializedName("hotfixVersionCode")
            private int versionCode;
            @SerializedName("hotfixVersionName")
            private String versionName;
            @SerializedName("hotfixVersionDesc")
            private String versionDesc;
            /**
             * Passed to PatchInfo.setMd5 as sent.
             */
            @SerializedName("hotFixFileMD5")
            private String fileMd5;
            /**
             * Both sections read their own downLoadURL key, so the app and hotfix URLs stay
             * separate.
             */
            @SerializedName("downLoadURL")
            private String downloadUrl;

            public long getPolicyLastUpdateTime() {
                return policyLastUpdateTime;
            }

            public void setVersionCode(int versionCode) {
                this.versionCode = versionCode;
            }

            public void setPolicyLastUpdateTime(long policyLastUpdateTime) {
                this.policyLastUpdateTime = policyLastUpdateTime;
            }

            public void setVersionName(String versionName) {
                this.versionName = versionName;
            }

            public int getVersionCode() {
                return versionCode;
            }

            public void setVersionDesc(String versionDesc) {
                this.versionDesc = versionDesc;
            }

            public String getVersionName() {
                return versionName;
            }

            public void setFileMd5(String fileMd5) {
                this.fileMd5 = fileMd5;
            }

            public String getVersionDesc() {
                return versionDesc;
            }

            public void setDownloadUrl(String downloadUrl) {
                this.downloadUrl = downloadUrl;
            }

            public String getFileMd5() {
                return fileMd5;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }
        }

        /**
         * App section; UpdatePromptCallback copies it into the updater's UpdateInfo.
         */
        public static class AppInfo {
            @SerializedName("isNeedUpdate")
            private int needUpdate;

            @SerializedName("updateReason")
            private String updateReason;

            @SerializedName("downLoadURL")
            private String downloadUrl;

            @SerializedName("latestVersionCode")
            private int latestVersionCode;

            @SerializedName("latestVersionName")
            private String latestVersionName;

            @SerializedName("latestVersionDesc")
            private String latestVersionDesc;

            public int getNeedUpdate() {
                return needUpdate;
            }

            public void setNeedUpdate(int needUpdate) {
                this.needUpdate = needUpdate;
            }

            public void setUpdateReason(String updateReason) {
                this.updateReason = updateReason;
            }

            public String getUpdateReason() {
                return updateReason;
            }


            public void setLatestVersionCode(int latestVersionCode) {
                this.latestVersionCode = latestVersionCode;
            }


            public void setDownloadUrl(String downloadUrl) {
                this.downloadUrl = downloadUrl;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }


            public void setLatestVersionName(String latestVersionName) {
                this.latestVersionName = latestVersionName;
            }

            public int getLatestVersionCode() {
                return latestVersionCode;
            }


            public void setLatestVersionDesc(String latestVersionDesc) {
                this.latestVersionDesc = latestVersionDesc;
            }


            public String getLatestVersionName() {
                return latestVersionName;
            }

            public String getLatestVersionDesc() {
                return latestVersionDesc;
            }
        }
    }


}
