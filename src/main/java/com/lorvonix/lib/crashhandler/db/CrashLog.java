/*
 * Holds one crash-log row: a nullable id, a feature string and a report time. CrashLogDao copies
 * these three fields to and from the CRASH_LOG table columns.
 */
package com.lorvonix.lib.crashhandler.db;

public class CrashLog {

    /**
     * Stays null until the row is inserted. CrashLogDao.updateKeyAfterInsert then sets it to the
     * row id that SQLite assigned.
     */
    private Long id;
    private String feature;
    private java.util.Date report_time;

    public CrashLog() {
    }

    public CrashLog(Long id) {
        this.id = id;
    }

    public CrashLog(Long id, String feature, java.util.Date report_time) {
        this.id = id;
        this.feature = feature;
        this.report_time = report_time;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getReport_time() {
        return report_time;
    }

    public void setReport_time(java.util.Date report_time) {
        this.report_time = report_time;
    }

}
