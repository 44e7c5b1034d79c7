package com.bratedex.crazybox;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bratedex.crazy.dahuatap";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "DaHuaTap";
  public static final int VERSION_CODE = 10003;
  public static final String VERSION_NAME = "1.0.3";
}
