/*
 * Two output modes for logging; LogSettings starts with FULL.
 */
package app.logger;

public enum LogDisplayMode {

    FULL,
    NONE

}
