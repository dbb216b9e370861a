package com.test.zenrero;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "dogs.pelvaFen";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 354;
  public static final String VERSION_NAME = "5.7.91";
}
