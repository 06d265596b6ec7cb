/*
 * Holds a generated integer resource id for the application name string.
 */
package app.network;

/**
 * Generated resource ids.
 */
public final class AppResources {

    public static final class Strings {
        public static final int app_name = 2131165262;
    }
}
