/*
 * Exposes the app's version name as a fixed string through a companion property.
 */
package com.lanretix.android.mieruka.model

class AppDescription {
    companion object {
        val versionName: String
            get() = "3.9.3"
    }
}
