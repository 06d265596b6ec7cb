package app.hotfix.model;

/**
 * One hot-fix patch offered by the update server: where to get it, its MD5 and its version.
 */
public class PatchInfo {
    private String url;
    private String md5;
    private int versionCode;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
