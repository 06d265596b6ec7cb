/*
 * Supplies the PatchInfo that a check-and-download run works from.
 */
package app.hotfix.api;

import app.hotfix.model.PatchInfo;

public interface ConfigProvider {
    PatchInfo getConfig();
}
