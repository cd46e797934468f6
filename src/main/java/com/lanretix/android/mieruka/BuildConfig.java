package com.lanretix.android.mieruka;

/**
 * Build constants of the app.
 */
public final class BuildConfig {
  /**
   * The version 3.9.3 as a number, sent to Repro as the appVersionNumber profile.
   */
  public static final int VERSION_VALUE = 393;
}
