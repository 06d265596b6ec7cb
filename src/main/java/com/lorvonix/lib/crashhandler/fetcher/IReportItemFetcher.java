package com.lorvonix.lib.crashhandler.fetcher;

import com.lorvonix.lib.crashhandler.model.ReportItemType;

/**
 * Reads the value of report items; its fetch method names the items with @Fetch.
 */
public interface IReportItemFetcher {
    Object fetch(ReportItemType type);
}
