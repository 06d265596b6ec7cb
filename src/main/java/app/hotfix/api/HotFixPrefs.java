/*
 * Typed entries in the private preference file hotFix; versionCode defaults to 0 and both strings
 * to empty, and addPatch writes lastPatchFile.
 */
package app.hotfix.api;

import android.content.Context;

import com.lorvonix.lib.util.SharedPrefs;

public interface HotFixPrefs {
    SharedPrefs prefs = new SharedPrefs("hotFix", Context.MODE_PRIVATE);
    SharedPrefs.Entry<Integer> versionCode = prefs.entry("hotfixVersionCode", 0);
    SharedPrefs.Entry<String> lastPatchSec = prefs.entry("lastPatchSec", "");
    SharedPrefs.Entry<String> lastPatchFile = prefs.entry("lastPatchFile", "");
}
