/*
 * String constants for request-flag headers in "Name:Value" form, where the value is "1" for
 * enabled and "0" for disabled.
 */
package app.network2;

public final class HeaderNames {

    public static final String VALUE_ENABLED = "1";

    public static final String VALUE_DISABLED = "0";

    /**
     * No space is added around the separator, so WITH_AUTH_ENABLED is "With-Auth:1" and
     * SET_COOKIE_DISABLED is "Set-Cookie:0".
     */
    public static final String SEPARATOR = ":";

    public static final String WITH_AUTH = "With-Auth";

    public static final String WITH_AUTH_DISABLED = WITH_AUTH + SEPARATOR + VALUE_DISABLED;

    public static final String WITH_AUTH_ENABLED = WITH_AUTH + SEPARATOR + VALUE_ENABLED;

    public static final String SET_COOKIE = "Set-Cookie";

    public static final String SET_COOKIE_DISABLED = SET_COOKIE + SEPARATOR + VALUE_DISABLED;

    public static final String SET_COOKIE_ENABLED = SET_COOKIE + SEPARATOR + VALUE_ENABLED;

    public static final String ENABLE_REQUEST_DEFLATE = "Enable-Request-Deflate";

    public static final String ENABLE_REQUEST_DEFLATE_DISABLED = ENABLE_REQUEST_DEFLATE + SEPARATOR + VALUE_DISABLED;

    public static final String ENABLE_REQUEST_DEFLATE_ENABLED = ENABLE_REQUEST_DEFLATE + SEPARATOR + VALUE_ENABLED;

    // 是否加密
    public static final String IS_ENCRYPT = "Is-Encrypt";

    public static final String IS_ENCRYPT_DISABLED = IS_ENCRYPT + SEPARATOR + VALUE_DISABLED;

    public static final String IS_ENCRYPT_ENABLED = IS_ENCRYPT + SEPARATOR + VALUE_ENABLED;

}
