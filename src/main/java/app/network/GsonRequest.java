/*
 * Volley request that sends a string body, optionally zlib-compressed, and turns the response text
 * into the type the caller's ListCallback reports: a raw String, a JSONObject, a JSONArray or any
 * class Gson can map. An optional data key selects one field of a JSON object reply before
 * conversion. setHeaders, setListener and setDataKey must be called before the request is queued,
 * because getHeaders, getBody and parseNetworkResponse read those fields once Volley runs it.
 * Results go to the success listener given at construction, which may be a RequestFuture for
 * blocking calls.
 */
package app.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;

import com.android.volley.toolbox.HttpHeaderParser;

import android.text.TextUtils;
import android.util.Log;

import app.compression.CompressionUtils;

import core.FeatureFlags;

import request.ImageRequest;
import callback.ListCallback;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GsonRequest<T> extends Request<T> {
    public final String tag = "GsonRequest";
    private Gson gson;
    private String params;
    private Map<String, String> headers;

    private String dataKey;

    private Response.Listener<T> successListener;
    private final ImageRequest request;
    private ListCallback<T> listener;

    private Type responseType;

    public GsonRequest(int httpMethod,
            ImageRequest imageRequest, String params,
                       Response.Listener<T> successListener,
                       Response.ErrorListener errorListener) {
        super(httpMethod, imageRequest.getUrl(), errorListener);
        request = imageRequest;
        gson = new Gson();
        this.successListener = successListener;
        this.params = params;
    }

    public String getDataKey() {
        return dataKey;
    }

    /**
     * 解析请求响应
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String charset = null;
            // A listener may decode the body itself; a null result falls back to decoding the
            // bytes with the charset parseCharset picks from the headers and "utf-8".
            if (listener != null) {
                charset = listener.decode(response.headers, response.data);
            }
            if (charset == null) {
                charset = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            }

            if (FeatureFlags.enabled) {
                Log.i(tag, getOriginUrl());
                Log.i(tag, "params:" + this.params);
                Log.i(tag, "result:" + charset);
            }

            Object result = null;
            // With a String type the untrimmed text is returned as is, and dataKey is ignored.
            if (responseType == String.class) {
                result = charset;
            } else {
                charset = charset.trim();
                // Example with dataKey "data" and body {"data":{"id":1}}: a JSONObject type yields
                // the inner object, while any type other than JSONObject or JSONArray takes the
                // inner text {"id":1} and hands it to Gson below.
                if (!TextUtils.isEmpty(dataKey) && charset.startsWith("{")) {
                    JSONObject jobj = new JSONObject(charset);
                    if (responseType == JSONObject.class) {
                        result = jobj.optJSONObject(dataKey);
                    } else if (responseType == JSONArray.class) {
                        result = jobj.optJSONArray(dataKey);
                    } else {
                        charset = jobj.optString(dataKey);
                    }
                } else if (responseType == JSONObject.class) {
                    result = new JSONObject(charset);
                } else if (responseType == JSONArray.class) {
                    result = new JSONArray(charset);
                }

                // If the key is missing for a JSONObject or JSONArray type, result is still null
                // here and Gson is tried on the whole body.
                if (result == null) {
                    result = gson.fromJson(charset, responseType);
                }
            }
            // The cast is unchecked, so a mismatch between the callback's type and the value built
            // here shows up only where the listener uses it. Any parse failure above becomes a
            // ParseError for the error listener.
            return Response.success((T) result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    public void setListener(ListCallback<T> listener) {
        this.listener = listener;
        if (listener != null) {
            responseType = listener.getType();
        }
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    protected void deliverResponse(T response) {
        successListener.onResponse(response);
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        // A supplied map replaces the default headers entirely rather than adding to them.
        return headers == null ? super.getHeaders() : headers;
    }

    @Override
    public String getBodyContentType() {
        if (headers != null) {
            String contentType = headers.get("Content-Type");
            if (contentType != null) {
                return contentType;
            }
        }
        return super.getBodyContentType();
    }

    @Override
    public byte[] getBody() {
        byte[] body = null;
        try {
            if (this.params != null) {
                // Compressed bodies are encoded with the params encoding before deflating, and
                // uncompressed ones use the platform default charset. An empty params string
                // deflates to null, and any failure is only logged, so in both cases the body is
                // null.
                body = request.isCompressed() ?
                        CompressionUtils.deflate(this.params.getBytes(getParamsEncoding()))
                        : this.params.getBytes();
            }
        } catch (Exception uee) {
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
                    params, getParamsEncoding());
        }
        return body;
    }
}
