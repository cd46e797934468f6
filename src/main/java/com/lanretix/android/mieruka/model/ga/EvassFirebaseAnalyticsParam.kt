/*
 * Defines the parameter key strings for Firebase Analytics events as compile-time constants in a
 * companion object.
 */
package com.lanretix.android.mieruka.model.ga

class EvassFirebaseAnalyticsParam {
    companion object {
        const val SCREEN_NAME = "screen_name"
        const val SCREEN = "screen"
        const val CATEGORY = "category"
        const val ACTION = "action"
        const val LABEL = "label"
        const val ERROR_MESSAGE = "error_message"
    }
}
