package com.garvira.libsportal;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.garvira.libsportal";
  @Deprecated
  public static final String APPLICATION_ID = "com.garvira.libsportal";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.2";
  // Fields from default config.
  public static final String BUILD_TIME = "2022-11-28 23:15:32";
}
