package com.renleria.ucgm;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renleria.ucgm";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ucgm";
  public static final int VERSION_CODE = 244;
  public static final String VERSION_NAME = "1.1.6";
}
