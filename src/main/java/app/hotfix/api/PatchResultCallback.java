package app.hotfix.api;

import java.util.Map;

/**
 * 热修复结果回调
 */
public interface PatchResultCallback {
    /**
     * @param crash  是否因为crash导致的回滚
     */
    void onResult(Map<String, String> result, boolean crash);
}
