/*
 * Process-wide singleton that wraps CharmManager encryption and decryption of network payloads,
 * stores the basic-auth string and session value in SecurePrefs, and relays auth events to
 * registered listeners. init must receive a Context before the first getInstance call, because the
 * constructor opens SecurePrefs with that context. When encrypt or decrypt raises
 * PolicyUnavailableException, the failure is logged, the AuthListener is told through
 * notifyAuthStatus, and an empty result is returned instead of an exception. Each listener is a
 * single slot, so registering again replaces the previous one.
 */
package auth;

import android.content.Context;

import com.fentadex.logistics.solibs.CharmManager;

import java.util.HashMap;
import java.util.Map;

import dg.SecurePrefs;

/**
 * 监听认证状态变化
 */
public class SecurityCenter {

    public static final String BASIC_AUTH_KEY = "KEY_BASIC_AUTH";
    public static final String SESSION_KEY = "KEY_YSESSION";
    /**
     * response处理监听
     */
    private AuthListener authListener;
    private SessionProvider sessionProvider;
    /**
     * Created lazily in getInstance with double-checked locking; volatile makes the fully built
     * instance visible to other threads.
     */
    private static volatile SecurityCenter instance = null;


    private AuthErrorListener authErrorListener;
    private static Context appContext;

    /**
     * Puts one object into all three listener slots; dispatchAuthError is the setter for the
     * AuthListener slot.
     */
    public void registerAll(AuthCallbacks all) {
        dispatchAuthError(all);
        setAuthErrorListener(all);
        setSessionProvider(all);
    }

    private SecurityCenter() {
        prefs = new SecurePrefs(appContext, prefsName, Context.MODE_PRIVATE);
    }

    public static SecurityCenter getInstance() {
        if (appContext == null) {
            throw new RuntimeException("SecurityCenter not initialized!");
        }

        if (instance == null) {
            synchronized (SecurityCenter.class) {
                if (instance == null) {
                    instance = new SecurityCenter();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before getInstance. A Context passed after the instance exists is used for
     * CharmManager calls, but prefs stays opened with the earlier one.
     */
    public static void init(Context context) {
        SecurityCenter.appContext = context;
    }


    /**
     * 解析Charm网络请求返回
     *
     * @param body        请求带过来的body
     * @param httpHeaders 请求带过来的headers
     */
    public Map<String, Object> request(byte[] body, Map<String, String> httpHeaders) {
        // Starts as an empty map so that a policy failure yields an empty result rather than null.
        Map<String, Object> charmish = new HashMap<>();
        try {
            charmish = CharmManager.getInstance(appContext).encrypt(body, httpHeaders);
        } catch (CharmManager.PolicyUnavailableException e) {
            e.printStackTrace();
            // 通知刷新Policy
            notifyAuthStatus(CharmManager.getInstance(appContext).getCurrentNumber());
        }
        return charmish;
    }

    /**
     * 注册监听处理接口
     */
    public void dispatchAuthError(AuthListener authListener) {
        this.authListener = authListener;
    }

    /**
     * 注册Session读取器
     */
    public void setSessionProvider(SessionProvider s) {
        sessionProvider = s;
    }

    /**
     * 广播鉴权信息
     */
    public void notifyAuthError(AuthResults.AuthStatus s) {
        if (authErrorListener != null) authErrorListener.onAuthError(s);
    }

    /**
     * 注册错误信息的处理
     */
    public void setAuthErrorListener(AuthErrorListener e) {
        authErrorListener = e;
    }

    /**
     * 主动通知刷新Policy
     */
    public void notifyAuthStatus(Integer number) {
        if (authListener != null) authListener.onAuthStatus(number);
    }

    private static String prefsName = "security_file";

    /**
     * Assigned in the constructor; instance initializers run before the constructor body, so this
     * null is always overwritten.
     */
    SecurePrefs prefs = null;

    /**
     * 存储Basic Auth
     */
    public void saveBasicAuth(String authString) {
        prefs.save(BASIC_AUTH_KEY, authString);
    }

    /**
     * 在请求policy接口返回中使用
     */
    public void sendData(byte[] bytes) {
        CharmManager.getInstance(appContext).initPolicy(bytes);
    }

    /**
     * 解析Charm网络请求返回
     *
     * @param _index      charm给的回调index
     * @param body        回调带过来的body
     * @param httpHeaders 回调带过来的charm header
     */
    public byte[] fetchBytes(Integer _index, String body, Map<String, String> httpHeaders, String cookieStr) {

        byte[] response = new byte[0];
        try {
            // The String body is turned into bytes with the platform default charset; a null body
            // throws NullPointerException, which is not caught here.
            response = CharmManager.getInstance(appContext).decrypt(_index, body.getBytes(), httpHeaders, cookieStr);
        } catch (CharmManager.PolicyUnavailableException e) {
            e.printStackTrace();
            // 通知刷新Policy
            notifyAuthStatus(_index);
        }
        return response;
    }


    /**
     * 读取当前Session值
     */
    public String getSessionId() {
        // Without a registered SessionProvider the value "0" is returned; otherwise whatever the
        // provider gives, null included.
        String sessionId = "0";
        if (sessionProvider != null) {
            sessionId = sessionProvider.provideSessionId();
        }
        return sessionId;
    }

    public void saveSessionId(String sessionId) {
        prefs.save(SESSION_KEY, sessionId);
    }

    /**
     * Both loaders return an empty string when nothing has been saved under the key.
     */
    public String getBasicAuth() {
        return prefs.load(BASIC_AUTH_KEY, "");
    }

    public String getSessionCookie() {
        return prefs.load(SESSION_KEY, "");
    }

}
