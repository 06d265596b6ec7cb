/*
 * Fixed values for this release build: package name, build type, channel, version code and version
 * name, with debugging switched off.
 */
package com.bradatra.company;

public final class BuildConstants {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.bradatra.company";
  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL_NAME = "appCompanyOnline";
  public static final int VERSION_CODE = 119;
  public static final String VERSION_NAME = "1.1.9";
}
