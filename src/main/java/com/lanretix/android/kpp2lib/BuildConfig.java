package com.lanretix.android.kpp2lib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public final static boolean DEBUG = false;
    public final static String LIBRARY_PACKAGE_NAME = "com.lanretix.android.kpp2lib";
    public final static String BUILD_TYPE = "release";
    public final static String KPP2Lib_aVERSION = "04.00.00a";
}
