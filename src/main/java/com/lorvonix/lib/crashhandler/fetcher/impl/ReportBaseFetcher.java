package com.lorvonix.lib.crashhandler.fetcher.impl;

import com.lorvonix.lib.crashhandler.fetcher.Fetch;
import com.lorvonix.lib.crashhandler.fetcher.Fetcher;
import com.lorvonix.lib.crashhandler.fetcher.IReportItemFetcher;
import com.lorvonix.lib.crashhandler.model.ReportItemType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Items of the report itself: a new id and the crash time.
 */
@Fetcher
public class ReportBaseFetcher implements IReportItemFetcher {

    @Override
    @Fetch({ReportItemType.REPORT_ID, ReportItemType.APP_CRASH_DATE})
    public Object fetch(ReportItemType t) {
        if (ReportItemType.REPORT_ID.equals(t)) {
            return UUID.randomUUID().toString();
        } else if (ReportItemType.APP_CRASH_DATE.equals(t)) {
            return formatDate(System.currentTimeMillis());
        }
        return "";
    }

    static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
