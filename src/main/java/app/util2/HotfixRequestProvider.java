/*
 * Supplies the update library with a hot-fix check request. It combines the stored request
 * parameters, the current update policy and the device code into one HTTP request. The response is
 * passed back to the library's listener through ResponseCallback.
 */
package app.util2;

import app.upgrade.UpgradeManager;
import app.util.UniqueIds;
import request.ImageRequest;
import net.evberex.HotfixProvider;
import net.evberex.UpdateResponseListener;
import net.welrolor.UpdatePolicy;

final class HotfixRequestProvider implements HotfixProvider {
    /**
     * Holds the URL, app code and app version, which are filled in by the caller and read on every
     * request.
     */
    final UpdateConfig.UpdateRequestBuilder params;

    HotfixRequestProvider(UpdateConfig.UpdateRequestBuilder params) {
        this.params = params;
    }

    @Override
    public void requestHotfix(final UpdateResponseListener callback) {
        // The current policy supplies the hotFixVersion value and the policy's last update time.
        UpdatePolicy policy = UpgradeManager.getUpdateInfo();

        ImageRequest.Builder.newBuilder().setUrl(params.getUrl()).put("appCode", params.getAppCode())
                .put("appVersion", params.getAppVersion())
                .put("hotFixVersion", policy.getStatus())
                .put("policyLastUpdateTime", policy.getPolicyLastUpdateTime())
                .put("appType", "android")
                .put("deviceCode", UniqueIds.getDeviceCode(UpdateConfig.appContext))
                .addHeader("Content-Type", "application/json").addHeader("Accept", "application/json")
                .setLoadingEnabled(false).setCookieEnabled(false)
                .setRetryEnabled(false).setCacheEnabled(false)
                .build()
                .execute(new ResponseCallback(this, callback));
    }
}
