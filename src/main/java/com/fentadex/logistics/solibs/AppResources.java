/*
 * Holds a fixed integer id for the app name string resource.
 */
package com.fentadex.logistics.solibs;

/**
 * 统一的资源文件id
 *
 */
public final class AppResources {
    public static final class StringRes {
        public static final int app_name = 2131165262;
    }
}
