// Stand-in for the Umeng update SDK description of a newer version.
package com.umeng.update;

public class UpdateResponse {
    final String version;
    final String updateLog;
    final String path;

    UpdateResponse(String version, String updateLog, String path) {
        this.version = version;
        this.updateLog = updateLog;
        this.path = path;
    }
}
