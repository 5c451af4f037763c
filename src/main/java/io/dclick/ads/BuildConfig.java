package io.dclick.ads;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "io.dclick.ads";
  public static final String BUILD_TYPE = "release";
  public static final String AD_URL = "9EEADi^^2A:]54=:4<]:@^Ga";
}
