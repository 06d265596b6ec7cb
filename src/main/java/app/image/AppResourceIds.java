/*
 * Re-exports string resource ids from another R class as constants under AppStringIds.
 */
package app.image;

import com.bradatra.common.R;

public final class AppResourceIds {

    public static final class AppStringIds {

        public static final int app_name = R.string.app_name;

        public static final int connect_server_error = R.string.connect_server_error;

    }
}
