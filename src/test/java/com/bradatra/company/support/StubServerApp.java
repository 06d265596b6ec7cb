package com.bradatra.company.support;

import com.bradatra.company.CompanyApplication;

import app.pref.AppPrefs;
import stubserver.StubServer;

/**
 * The app's own CompanyApplication, started against the in-process stub server: before the
 * app's onCreate runs, the server is started afresh (seed data, ephemeral port) for the test, and
 * the server URLs are written into the prefs that EnvSwitchFragment writes.
 * Use with @Config(application = StubServerApp.class).
 */
public class StubServerApp extends CompanyApplication {

    @Override
    public void onCreate() {
        // each test starts from the seed data, as the app starts with empty prefs, and on a port of
        // its own: URL-keyed caches that outlive a test (Glide's disk cache) then ask the server again
        StubServer.stop();
        StubServer server = StubServerSupport.server();
        String base = server.baseUrl();
        AppPrefs.initPrefStore(this);
        AppPrefs.saveWebServerUrl(base);
        AppPrefs.saveFileServerUrl(base + "/file");
        AppPrefs.saveCheckUpdateServerUrl(base + "/update/check");
        AppPrefs.saveFirstKeyServerUrl(base + "/key/first");
        AppPrefs.saveSecondKeyServerUrl(base + "/key/second");
        super.onCreate();
    }
}
