/*
 * Keeps a SharedPrefs store named "place_cache_info" with two string-list preferences, one for
 * frequent start addresses and one for frequent end addresses, each declared with a null default.
 * initialize binds the store to the application context.
 */
package com.lib.fentadex.common.ui.placepicker;

import android.content.Context;

import app.util.SharedPrefs;

import java.util.List;

public class PlaceCache {
  static final String SEPARATOR = "--";

  private static SharedPrefs cache = new SharedPrefs("place_cache_info", 0);

  static boolean initialized;

  static final SharedPrefs.Preference<List<String>> frequentStarts =
    cache.stringListPreference("frequent_address_start", (List) null);
  static final SharedPrefs.Preference<List<String>> frequentEnds =
      cache.stringListPreference("frequent_address_end", (List) null);

  static void initialize(Context appContext) {
    // A null context or a repeat call is ignored, so only the first non-null context is used.
    if (!initialized && appContext != null) {
      cache.setAppContext(appContext.getApplicationContext());
      initialized = true;
    }
  }
}
