package com.pritario.h5game;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.mu_mjzjqjmu_tt_hy";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "qiji_zyzg_hy";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final double SdkVer = 1.4;
  public static final int GameId = 1;
  public static final String ChannelId = "";
  public static final int CacheSize = 1000;
  public static final String Cid = "0";
  public static final String AppSecretKey = "";
  public static final String UrlHeadersReferer = "https://h5game.example/";
  public static final String UserActionSetId = "";
  public static final String TurboAppId = "";
  public static final String TurboAppChannel = "";
  public static final String TurboAppName = "";
  public static final int AppLogAid = 179374;
  public static final String AppLogChannel = "qijimu01";
  public static final boolean isNeedLoadAssetsRes = Boolean.parseBoolean("false");
  public static final boolean isShowSplashAnim = Boolean.parseBoolean("false");
}
