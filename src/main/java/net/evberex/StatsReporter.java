/*
 * Receives each patch result as a key and value map plus a success flag.
 */
package net.evberex;

import java.util.Map;

public interface StatsReporter {
    void onReport(Map<String, String> var, boolean success);
}
