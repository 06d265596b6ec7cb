/*
 * Fluent builder for one analytics event. Free-form key/value pairs go into a JSON object, and
 * build() requires a page name, element id and event type before adding them under fixed keys.
 */
package com.lib.fentadex.common.statistics;

import android.text.TextUtils;

import org.json.JSONObject;

import log.error.ParamsEmptyException;

public class LogEventBuilder {

	JSONObject params = new JSONObject();

	private String pageName;

	private String elementId;

	private String eventType;

	public LogEventBuilder tap() {
		return eventType("tap");
	}

	public LogEventBuilder userId(long userId) {
		return putLong("user_id", userId);
	}

	public LogEventBuilder pageName(String name) {
		pageName = name;
		return this;
	}

	/**
	 * JSONObject.put failures, such as a null key, are printed and skipped so the call chain keeps
	 * going.
	 */
	public LogEventBuilder putInt(String key, int value) {
		try {
			params.put(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	public LogEventBuilder putLong(String key, long value) {
		try {
			params.put(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	public LogEventBuilder putString(String key, String value) {
		try {
			params.put(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	public LogEventBuilder view() {
		return eventType("view");
	}

	public LogEventBuilder elementId(String id) {
		elementId = id;
		return this;
	}

	public LogEventBuilder eventType(String type) {
		eventType = type;
		return this;
	}

	public JSONObject build() {
		// A null or empty value for any of the three throws here, before anything is added.
		if (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(elementId) || TextUtils.isEmpty(eventType)) {
			throw new ParamsEmptyException(pageName, elementId, eventType);
		}
		// These are written last, so they overwrite any same-named keys put earlier; the returned
		// object is the builder's own, so a second build() returns the same instance.
		putString("page_name", pageName);
		putString("element_id", elementId);
		putString("event_type", eventType);
		return params;
	}
}
