/*
 * Answers device and configuration questions for the library. Both settings readers go through
 * getMetaInfo, which reads the app's own ApplicationInfo with its meta-data and takes one string
 * key, turning every kind of absence into null. getUserAgent joins the package name, the library
 * version and the Android release.
 */
package com.lanretix.android.lola.client.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.lanretix.android.lola.client.auIdLoginLOLaInternal;

/**
 * Helpers of the library: device checks and the settings the app gives in its manifest.
 */
public class Util {
    private static final String META_DATA_SERVER_ENV = "LOLaServerEnv";
    private static final String META_DATA_APP_LINKS_PREFIX = "LOLaAppLinksPrefix";

    /**
     * True when the device's preferred ABI is an x86 one.
     */
    public static boolean isX86Abi() {
        // SUPPORTED_ABIS is in preference order, so x86 and x86_64 both match, while an ARM device
        // that lists x86 further down gives false; an empty array also gives false.
        return Build.SUPPORTED_ABIS.length > 0 && Build.SUPPORTED_ABIS[0].startsWith("x86");
    }

    public static boolean isStringValid(String value) {
        return value != null && !value.isEmpty();
    }

    /**
     * The server environment from the manifest's meta-data, or null when it has none.
     */
    public static String getServerEnv(Context context) {
        return getMetaInfo(context, META_DATA_SERVER_ENV);
    }

    /**
     * The App Links prefix from the manifest's meta-data, or null when it has none.
     */
    public static String getAppLinksPrefix(Context context) {
        return getMetaInfo(context, META_DATA_APP_LINKS_PREFIX);
    }

    public static String getUserAgent(String packageName) {
        return packageName + " LOLa/" + auIdLoginLOLaInternal.getInstance().getVersion() + " (Android " + Build.VERSION.RELEASE + ")";
    }

    private static String getMetaInfo(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // An application with no meta-data at all has a null Bundle, and an absent key also
            // reads as null.
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
