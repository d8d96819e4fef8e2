package com.ellaza.android.mapbarmap;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ellaza.android.mapbarmap";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "T306_1.5.1.0.0";
  public static final String PRODUCT = "sdk";
  public static final String UPDATEFILEPATH = "T306_SDK_Andriod";
  // Fields from build type: release
  public static final String CARAUTHORITY = "com.fenmerex.truck.mobilesdk.mapbarmap.db.CarProvider";
  public static final String ELECTRONEYEAUTHORITY = "com.fenmerex.truck.mobilesdk.mapbarmap.db.ElectronEyeProvider";
  public static final String FAVOURITEAUTHORITY = "com.fenmerex.truck.mobilesdk.mapbarmap.db.FavoriteProvider";
  public static final String CARLOGOAUTHORITY = "com.fenmerex.truck.mobilesdk.mapbarmap.db.CarLogoProvider";
  public static final String MESSAGEAUTHORITY = "com.fenmerex.truck.mobilesdk.mapbarmap.db.MessageProvider";
  public static final String DATASTOREAUTHORITY = "com.fenmerex.truck.mobilesdk.mapbarmap.db.DatastoreProvider";
  public static final String SUGGESTIONAUTHORITY = "com.fenmerex.truck.mobilesdk.mapbarmap.db.SuggestionProvider";
}
