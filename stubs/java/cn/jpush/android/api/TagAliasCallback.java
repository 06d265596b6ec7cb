// Stand-in for the JPush Android SDK (cn.jpush.android.api.TagAliasCallback), which is not served.
package cn.jpush.android.api;

import java.util.Set;

/**
 * Told the result of setAlias; responseCode 0 is success.
 */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
