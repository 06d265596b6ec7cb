package com.lorvonix.lib.crashhandler;

/**
 * How much a report holds; each level includes the items of the levels before it.
 */
public enum ReportFormPolicy {
    BASIC,
    ABUNDANT,
    FULL
}
