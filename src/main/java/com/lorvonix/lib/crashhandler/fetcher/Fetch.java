package com.lorvonix.lib.crashhandler.fetcher;

import com.lorvonix.lib.crashhandler.model.ReportItemType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The report items a fetcher's fetch method supplies.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Fetch {
    ReportItemType[] value();
}
