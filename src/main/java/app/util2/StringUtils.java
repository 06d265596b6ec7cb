/*
 * Static helpers for strings, streams, spans and display-unit conversion. gzip and ungzip carry
 * compressed bytes to and from a String through ISO-8859-1, where each byte becomes one char, so
 * the round trip keeps every byte. readGzipOrPlain instead sniffs the first two bytes to choose
 * between gunzipping and reading plain UTF-8 text. The isEmpty overloads are shared by
 * firstNonNull and firstNonEmpty.
 */
package app.util2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class StringUtils {
    public static final String TAG = StringUtils.class.getSimpleName();

    public static float getScaledDensity(Context context) {
        return context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int dpToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative values to nearest: 3dp at density 1.5
        // gives 4.5 + 0.5 = 5.0, which becomes 5.
        return (int) (dipValue * scale + 0.5f);
    }

    private static int bytesToShort(byte[] bytes) {
        // Builds a big-endian value from the first two bytes. Masking the low byte stops sign
        // extension, so {0x1f, 0x8b} gives 0x1f00 | 0x8b = 0x1f8b. The high byte is not masked, so
        // a first byte of 0x80 or more gives a negative result.
        return bytes[0] << 8 | bytes[1] & 0xff;
    }

    public static SpannableString replaceWithImage(CharSequence text, String pattern,
                                                   Drawable draw) {
        SpannableString emoticonsResult;
        // An existing SpannableString is changed in place and returned; anything else is copied
        // into a new one.
        if (text instanceof SpannableString) {
            emoticonsResult = (SpannableString) text;
        } else {
            emoticonsResult = new SpannableString(text);
        }

        try {
            // The pattern is compiled on every call; an invalid pattern is logged, and the text is
            // returned without spans.
            Pattern emoticonPattern = Pattern.compile(pattern);
            Matcher matcher = emoticonPattern.matcher(emoticonsResult);
            while (matcher.find()) {
                String emoticon = matcher.group();

                int start = matcher.start();
                // Each match gets its own ImageSpan, but all spans share the single Drawable
                // passed in.
                ImageSpan span = new ImageSpan(draw);
                emoticonsResult.setSpan(span, start, start + emoticon.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return emoticonsResult;
    }

    @SafeVarargs
    public static <T> T firstNonNull(Class<T> clz, T... vals) {
        // A null or empty array, or one holding only nulls, returns null.
        if (!isEmpty(vals)) {
            for (T val : vals) {
                if (val != null) {
                    return val;
                }
            }
        }
        return null;
    }

    public static String gunzip(InputStream in) throws IOException {
        // A null stream returns null rather than throwing.
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPInputStream gunzip = new GZIPInputStream(in);
        byte[] buffer = new byte[256];
        int n;
        while ((n = gunzip.read(buffer)) >= 0) {
            out.write(buffer, 0, n);
        }

        // The decompressed bytes are decoded with the platform default charset.
        return out.toString();
    }

    public static String gzip(String in) throws IOException {
        // Null and empty input are returned as is, with no gzip header added.
        if (in == null || in.length() == 0) {
            return in;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(in.getBytes());
        // Closing writes the gzip trailer, so the buffer is complete only after this call.
        gzip.close();
        // ISO-8859-1 maps each byte value 0 to 255 to exactly one char, which is what lets ungzip
        // restore the same bytes.
        return out.toString("ISO-8859-1");
    }

    public static String stackTraceToString(Throwable E) {
        if (E == null) {
            return "";
        }
        // String.valueOf turns a null message into the text "null". The message line ends with LF,
        // while each frame ends with CRLF.
        StringBuilder builder = new StringBuilder(String.valueOf(E.getMessage())).append("\n");
        for (StackTraceElement se : E.getStackTrace()) {
            builder.append(se.toString()).append("\r\n");
        }
        return builder.toString();
    }

    public static String firstNonEmpty(CharSequence... text) {
        // Returns the first non-null entry as a String, even if that text is empty; it returns
        // null when there is none.
        if (!isEmpty((Object[]) text)) {
            for (CharSequence aText : text) {
                if (aText != null) {
                    return aText.toString();
                }
            }
        }
        return null;
    }

    public static void closeQuietly(Closeable... ins) {
        // Each close runs in its own try, so one failing stream does not stop the rest from
        // closing; null entries are skipped.
        if (ins != null && ins.length > 0) {
            for (Closeable in : ins) {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() <= 0;
    }

    public static boolean equal(Object first, Object second) {
        // Null-safe equality: two nulls are equal, and a null never equals a non-null.
        return first == null ? second == null : first.equals(second);
    }
    
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
    
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
    
    public static boolean isEmpty(int[] array) {
        return array == null || array.length <= 0;
    }
    
    /**
     * True when the array holds at least len elements; null is never long enough.
     */
    public static boolean hasLength(int[] array, int len) {
        return array != null && array.length >= len;
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length <= 0;
    }

    public static boolean hasLength(Object[] array, int len) {
        return array != null && array.length >= len;
    }
    
    public static int pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding as dpToPx in reverse: 5px at density 1.5 gives 3.33 + 0.5, which becomes
        // 3.
        return (int) (pxValue / scale + 0.5f);
    }
    public static int pxToSp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }
    public static String readString(InputStream in) throws IOException {
        StringBuffer out = new StringBuffer();
        
        // Decodes with the default charset and leaves the stream open for the caller to close.
        InputStreamReader reader = new InputStreamReader(in);
        char[] b = new char[4096];
        for (int n; (n = reader.read(b)) != -1; ) {
            out.append(b, 0, n);
        }
        
        return out.toString();
    }
    
    public static String ungzip(String in) throws IOException {
        if (in == null || in.length() == 0) {
            return in;
        }
        // Encoding back with ISO-8859-1 undoes gzip's byte-to-char mapping exactly.
        InputStream bais = new ByteArrayInputStream(in.getBytes("ISO-8859-1"));
        String ret = StringUtils.gunzip(bais);
        return ret;
    }

    public static boolean isBlank(CharSequence text) {
        // Whitespace-only text counts as blank here, unlike isEmpty.
        return text == null || text.toString().trim().length() <= 0;
    }

    public static int spToPx(Context context, float spValue) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }
    public static String readGzipOrPlain(InputStream in) {
        StringBuilder out = new StringBuilder();
        InputStreamReader isr = null;
        InputStream is = null;
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(in);
            // mark(2) lets the two header bytes be read and then pushed back, so the chosen reader
            // sees the stream from its start.
            bis.mark(2);
            // 取前两个字节
            byte[] header = new byte[2];
            // result is -1 only for an empty stream; a one-byte read leaves header[1] at 0.
            int result = bis.read(header);
            // reset输入流到开始位置
            bis.reset(); // 判断是否是GZIP格式
            int headerData = bytesToShort(header);
            // 0x1f8b: the two gzip header bytes in stream order
            if (result != -1 && headerData == 0x1f8b) {
                is = new GZIPInputStream(bis);
            } else {
                is = bis;
            }
            // Gzip and plain content are both decoded as UTF-8.
            isr = new InputStreamReader(is, "utf-8");
            char[] buffer = new char[100];
            int readLength = isr.read(buffer);

            while (readLength > 0) {
                out.append(buffer, 0, readLength);
                readLength = isr.read(buffer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The caller's stream is closed along with the wrappers, so it cannot be reused
            // afterwards.
            closeQuietly(in, bis, isr);
        }

        return out.toString();
    }

    public static String trimToNull(CharSequence in) {
        // Only null maps to null; whitespace-only input returns an empty string.
        if (in == null) {
            return null;
        }
        return in.toString().trim();
    }
}
