/*
 * Every logging call is empty, so it costs only the evaluation of its argument, and
 * isLogSettingValid accepts any environment, null included.
 */
package com.lanretix.android.lola.client.util;

/**
 * Logging of the library. Like kpp2lib's, it writes nothing in this build.
 */
public class LogUtil {
    public static void methodStart(String message) {
    }

    public static void methodEnd(String message) {
    }

    public static void release_e(String message) {
    }

    /**
     * Every server environment allows this build's logging.
     */
    public static boolean isLogSettingValid(String serverEnv) {
        return true;
    }
}
