/*
 * Re-exports the app_name string resource id from app.R as a constant.
 */
package app.resources;

import app.R;

public final class LibraryResourceIds {


    public static final class LibraryStringIds {

        public static final int app_name = R.string.app_name;
    }
}
