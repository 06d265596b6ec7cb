/*
 * Holds the name of the custom permission used for push messages.
 */
package com.bradatra.company;

public final class Permissions {

    public static final class JpushPermission {

        public static final String JPUSH_MESSAGE_PERMISSION = "com.bradatra.company.permission.JPUSH_MESSAGE";

    }

}
