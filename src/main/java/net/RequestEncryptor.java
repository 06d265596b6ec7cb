/*
 * Request hook for requests marked for encryption: it replaces the body with an encrypted JSON
 * envelope and then drops the params. The URL path and the body go to SecurityCenter. Its result
 * map gives the cipher text, a random value, and a number that is sent as the Thread header, which
 * ResponseParser later reads.
 */
package net;

import auth.SecurityCenter;

import request.ImageRequest;
import request.RequestHandler;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestEncryptor implements RequestHandler {
	
	private void encryptRequest(ImageRequest request) {
		Map<String, Object> resources = null;
		Map<String, String> params = new HashMap<String, String>();
		try {
			// A malformed URL only prints the error; encryption goes ahead without the path.
			params.put("path", new URL(request.getUrl()).getPath());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		if (request.getBody() != null) {
			resources = SecurityCenter.getInstance().request(request.getBody().getBytes(), params);
		}
		
		JSONObject cipherJson = new JSONObject();
		String cipherText = null;
		if (resources != null) {
			int threadNum = (Integer) resources.get("number");
			// A zero number leaves the body and headers unchanged. Otherwise a body such as
			// {"a":1} becomes {"tmp":random,"var":cipher}.
			if (threadNum != 0) {
				try {
					cipherText = new String((byte[]) resources.get("encrypt"), "UTF-8");
					cipherJson.put("tmp", resources.get("random"));
					cipherJson.put("var", cipherText);
					// request.headers must already exist at this point.
					request.headers.put("Thread", resources.get("number").toString());
					request.setBody(cipherJson.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		else {
			// Reached when the body is null or SecurityCenter returns no map, and status 0 is
			// reported.
			SecurityCenter.getInstance().notifyAuthStatus(0);
		}

	}

	@Override
	public void onBeforeRequest(ImageRequest request) {
		
		if (request.isEncrypt()) {
			encryptRequest(request);
			// Params are cleared only after encryption, so the encrypted body carries the data.
			request.params = null;
		}

	}

}
