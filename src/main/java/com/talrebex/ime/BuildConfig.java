package com.talrebex.ime;

/**
 * Automatically generated file. DO NOT MODIFY
 */
@SuppressWarnings("ALL")
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.talrebex.ime";
  public static final int VERSION_CODE = 23;
  public static final String VERSION_NAME = "@string/ime_VersioNnumber";
}
