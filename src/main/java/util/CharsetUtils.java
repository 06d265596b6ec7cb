package util;

import java.util.Map;

import com.android.volley.toolbox.HttpHeaderParser;

/**
 * Charset of a reply from its Content-Type header.
 */
public class CharsetUtils {
    public static String getCharset(Map<String, String> headers, String defaultCharset) {
        return HttpHeaderParser.parseCharset(headers, defaultCharset);
    }
}
