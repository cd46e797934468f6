/*
 * Starts the Repro SDK for the application, enables push, and writes user profiles. These cover
 * the OS name, push version, app version number and, when one package is installed, a test-user
 * flag. Repro.setup runs first, and every other Repro call in setupUserProfiles follows it.
 */
package com.lanretix.android.mieruka.model.repro

import com.lanretix.android.mieruka.BuildConfig
import com.lanretix.android.mieruka.EvassApplication
import com.lanretix.android.mieruka.common.hasApp

import io.repro.android.Repro

class ReproProfileClientImpl(val application : EvassApplication) : ReproProfileClient {

    companion object {
        private const val PROF_DEVICE_OS_NAME = "deviceOSName"
        private const val PROF_APP_PUSH_VERSION = "appPushVersion"
        private const val PROF_APP_PUSH_VERSION_VALUE = "v2"
        private const val PROF_APP_VERSION_NUMBER = "appVersionNumber"

        private const val PROF_TEST_USER = "testUserProf"
        private const val PROF_YES_TEST_USER = "YES"
    }

    override fun setupUserProfiles() {
        Repro.setup(application, "YOUR_REPRO_SDK_TOKEN")
        Repro.enablePushNotification()
        // The user ID is the Repro device ID, so each device gets its own ID.
        Repro.setUserID(Repro.getDeviceID())
        Repro.setStringUserProfile(PROF_DEVICE_OS_NAME, "Android/google")
        Repro.setStringUserProfile(PROF_APP_PUSH_VERSION, PROF_APP_PUSH_VERSION_VALUE)
        // Passed to setIntUserProfile, so this build constant must be an Int.
        val versionCode = BuildConfig.VERSION_VALUE
        Repro.setIntUserProfile(PROF_APP_VERSION_NUMBER, versionCode)
        // Flags devices that have the Repro test app installed as test users
        if(application.hasApp("au.denki.repro.test")) {
            Repro.setStringUserProfile(PROF_TEST_USER, PROF_YES_TEST_USER)
        }
    }
}
