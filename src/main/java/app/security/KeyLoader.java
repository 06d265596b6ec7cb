package app.security;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.fentadex.logistics.solibs.CharmManager;
import com.bradatra.common.R;

import app.pref.AppPrefs;

import httperror.NetworkTimeoutException;
import httperror.ServerConnectException;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

public class KeyLoader {

    private static KeyLoader instance = new KeyLoader();

    public static KeyLoader getInstance() {
        return instance;
    }

    private void translateException(Exception exception) throws Exception {

        if (exception instanceof UnknownHostException) {
            throw new ServerConnectException();
        } else if (exception instanceof SocketException) {
            throw new ServerConnectException();
        } else if (exception instanceof ConnectTimeoutException) {
            throw new NetworkTimeoutException();
        } else {
            throw exception;
        }
    }

    public Boolean fetchFromServers(Context context) throws Exception {

        String url1 = AppPrefs.getFirstKeyServerUrl();
        String url2 = AppPrefs.getSecondKeyServerUrl();
        boolean r = false;
        int retry = 2;
        StringBuilder sb = new StringBuilder();
        // Two rounds, each trying both servers; all failures are collected into one message
        while(retry > 0) {
            try {
                r = fetchFromUrl(context, url1);
            } catch (Exception e1) {
                r = false;
                sb.append("错误").append((3-retry)*2+1).append(":").append(e1.getMessage()).append("\n");
            }
            if (r) {
                return true;
            }
            try {
                r = fetchFromUrl(context, url2);
            } catch (Exception e2) {
                r = false;
                sb.append("错误").append((3-retry)*2+2).append(":").append(e2.getMessage()).append("\n");
            }
            if (r) {
                return true;
            }
            retry--;
        }
        throw new Exception(sb.toString());
    }

    public boolean fetchFromUrl(Context appContext, String url) throws Exception {
        if (!TextUtils.isEmpty(url)) {
            InputStream is = null;
            try {
                URL url1 = new URL(url);
                URLConnection conn1 = url1.openConnection();
                conn1.setRequestProperty("Accept-Encoding", "plain");
                conn1.setConnectTimeout(10*1000);
                conn1.setReadTimeout(20*1000);
                is = conn1.getInputStream();
                // The 77 key bytes are stored at offset 1110 of the downloaded file
                long s1 = is.skip(1110);
                while (s1 < 1110) {
                    long skipped = is.skip(1110 - s1);
                    if (skipped <= 0) {
                        break;
                    }
                    s1 += skipped;
                }
                byte[] key = new byte[77];
                if (s1 == 1110) {
                    int read2 = 0;
                    while (read2 < 77) {
                        int count = is.read(key, read2, 77 - read2);
                        if (count < 0) {
                            break;
                        }
                        read2 += count;
                    }
                    if (read2 == 77) {
                        Context ctx = appContext.getApplicationContext();
                        CharmManager instance = CharmManager.getInstance(ctx);
                        instance.initPolicy(key);
                        AppPrefs.saveXShieldConfig(key);
                    }
                }
                return true;
            } catch (Exception e) {
                translateException(e);
                return false;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    public boolean loadCachedKey(Context context) {

        boolean r = false;

        byte[] keyBytes = AppPrefs.getXShieldConfig();
        if (keyBytes != null && keyBytes.length == 77) {
            Context ctx = context.getApplicationContext();
            CharmManager instance = CharmManager.getInstance(ctx);
            instance.initPolicy(keyBytes);
            r = true;
        }
        return r;
    }


    public boolean loadFromRawResource(Context context) throws Exception {
        boolean r = false;
        Resources res = context.getResources();
        InputStream is = null;
        try {
            is = res.openRawResource(R.drawable.logo);
            // The 77 key bytes are stored at offset 1110 of the bundled image
            long s1 = is.skip(1110);
            while (s1 < 1110) {
                long skipped = is.skip(1110 - s1);
                if (skipped <= 0) {
                    break;
                }
                s1 += skipped;
            }
            byte[] key = new byte[77];
            if (s1 == 1110) {
                int read2 = 0;
                while (read2 < 77) {
                    int count = is.read(key, read2, 77 - read2);
                    if (count < 0) {
                        break;
                    }
                    read2 += count;
                }
                if (read2 == 77) {
                    Context ctx = context.getApplicationContext();
                    CharmManager instance = CharmManager.getInstance(ctx);
                    instance.initPolicy(key);
                    AppPrefs.saveXShieldConfig(key);
                }
            }
            r = true;
        }catch (Exception e){
            translateException(e);
            r = false;
        }finally {
            if(is != null)
                try {
                    is.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
        }
        return r;
    }
}
