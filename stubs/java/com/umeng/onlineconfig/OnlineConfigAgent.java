// Stand-in for Umeng online config (com.umeng.onlineconfig.OnlineConfigAgent), see below.
package com.umeng.onlineconfig;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Stand-in for Umeng online config (com.umeng.onlineconfig). The values come from a setting file
 * instead of Umeng's server: the properties file named by the system property "umeng.config",
 * else umeng.properties in the app's files folder (UTF-8; "\n" in a value separates lines).
 * updateOnlineConfig reads it again; getConfigParams returns null for a key it does not hold.
 */
public class OnlineConfigAgent {
    private static final String TAG = "OnlineConfigAgent";
    private static final OnlineConfigAgent instance = new OnlineConfigAgent();

    private final Properties params = new Properties();
    private boolean debug;

    public static OnlineConfigAgent getInstance() {
        return instance;
    }

    public void setDebugMode(boolean debug) {
        this.debug = debug;
    }

    public synchronized void updateOnlineConfig(Context context) {
        params.clear();
        File file = settingFile(context);
        if (!file.isFile()) {
            return;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                params.load(new InputStreamReader(in, "UTF-8"));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "cannot read " + file, e);
        }
        if (debug) {
            Log.i(TAG, "online config: " + params);
        }
    }

    public synchronized String getConfigParams(Context context, String key) {
        return params.getProperty(key);
    }

    public static File settingFile(Context context) {
        String path = System.getProperty("umeng.config");
        if (path != null && path.length() > 0) {
            return new File(path);
        }
        return new File(context.getFilesDir(), "umeng.properties");
    }
}
