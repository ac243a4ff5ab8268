package com.tencent.sportsgames;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tencent.sportsgames";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 16;
  public static final String VERSION_NAME = "V.0.0.16";
  public static final String PLATFORM = "all";
  public static final String MESSAGE = "I am the base apk";
}
