package com.lorvara.bike.core.utils;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String S3_TELEMETRY_ACCESS_KEY = "";

  public static final String S3_TELEMETRY_BUCKET = "";

  public static final String S3_TELEMETRY_REGION = "";

  public static final String S3_TELEMETRY_SECRET_KEY = "";

  public static final boolean TELEMETRY_ENABLED = false;

  public static final String ZENDESK_CHANNEL_KEY = "YOUR_ZENDESK_CHANNEL_KEY";

  public static final String MAPS_API_KEY = "YOUR_MAPS_API_KEY";

  public static final String BUILD_TYPE = "release";

  public static final String LIBRARY_PACKAGE_NAME = "com.lorvara.bike.core.utils";
}
