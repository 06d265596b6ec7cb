/*
 * Response hook that saves the session cookie and, for encrypted requests, decodes and decrypts
 * the body. For requests that are not encrypted, parseResponse always returns null. Decryption
 * reads the Thread header set by RequestEncryptor and unwraps the tmp/var envelope through
 * SecurityCenter. It reports failures back to SecurityCenter with notifyAuthStatus.
 */
package net;

import util.CharsetUtils;

import android.text.TextUtils;

import app.pref.AppPrefs;
import app.util.Logger;
import auth.SecurityCenter;

import request.ImageRequest;
import request.ResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ResponseParser implements ResponseHandler {

	@Override
	public String parseResponse(ImageRequest request, Map<String, String> headers, byte[] responseData) {

		if (headers != null && request.isSaveCookie()) {
			String cookieString = headers.get("Set-Cookie");

			if (cookieString != null) {
				String[] cookies = cookieString.split(";");
				for (int i = 0; i < cookies.length; i++) {
					// For example, "SESSION=abc; Path=/" saves abc and skips Path=/. A value that
					// contains "=" splits into three parts and is ignored.
					String[] autCookie = cookies[i].trim().split("=");
					if (autCookie.length == 2) {
						if (autCookie[0].equalsIgnoreCase("SESSION")) {
							AppPrefs.saveCookieToken(autCookie[1]);
						}
					}
				}
			}
		}

		// 解析返回数据
		String body = null;
		if (request.isEncrypt()) {
			try {
				// 从http的远程返回头信息中获取charset(字符集)
				body = new String(responseData, CharsetUtils.getCharset(headers, "utf-8"));
				body = decryptBody(body, request);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Logger.debug(body);
		}

		return body;
	}

	public String decryptBody(String body, ImageRequest request) {
		try {
			JSONObject json = new JSONObject(body);
			// A missing Thread header makes parseInt throw, and the catch then returns the body as
			// received.
			Integer threadNum = Integer.parseInt(request.headers.get("Thread"));
			String keyStr = json.optString("tmp");
			String cipherText = json.optString("var");

			// && binds tighter than ||: this reports when overload is "-1", or when a non-zero
			// thread got no cipher text.
			if ("-1".equals(json.optString("overload")) || threadNum != 0 && TextUtils.isEmpty(cipherText)) {
				SecurityCenter.getInstance().notifyAuthStatus(threadNum);
			}

			// For thread 0 the body is returned as received.
			if (threadNum != 0) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("path", new URL(request.getUrl()).getPath());
				byte[] decryptData = SecurityCenter.getInstance().fetchBytes(threadNum, cipherText, params, keyStr);
				if (decryptData != null && decryptData.length > 0) {
					// The decrypted bytes are parsed again as JSON, so plaintext that is not JSON
					// throws, and the envelope string is returned.
					body = new JSONObject(new String(decryptData, "UTF-8")).toString();
				}
				else {
					// An empty decryption result is reported and gives a null body.
					SecurityCenter.getInstance().notifyAuthStatus(threadNum);
					body = null;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return body;
	}
}
