package com.lib.fentadex.common.statistics;

import org.json.JSONObject;

/**
 * Decides whether an event is stored; set on LogManager.
 */
public interface LogFilter {
	boolean accept(JSONObject event);
}
