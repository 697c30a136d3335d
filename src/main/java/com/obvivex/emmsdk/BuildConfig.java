package com.obvivex.emmsdk;

public final class BuildConfig {
  public static final boolean CHECK_CERT = false;
  public static final boolean CHECK_SSL = true;
  public static final int VERSION_CODE = 5325;
  public static final String VERSION_NAME = "5.3.2";
  public static final String APPLICATION_ID = "com.obvivex.emmsdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "standard_noc_disable";
  public static final boolean DEBUG = false;
  public static final boolean IS_JAIL = false;
  public static final boolean IS_POLICE = false;
}
