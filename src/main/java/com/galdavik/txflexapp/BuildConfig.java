package com.galdavik.txflexapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galdavik.txflexapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "skyapp";
  public static final int VERSION_CODE = 2021072105;
  public static final String VERSION_NAME = "4.01.11.2021072105";
  public static final boolean isStandalone = false;
}
