/*
 * Registered as a JUnit run listener, it builds a TLS engine once, when the test run starts.
 */
package com.lanretix.android.mieruka

import org.junit.runner.Description
import org.junit.runner.notification.RunListener
import javax.net.ssl.SSLContext

/**
 * Loads the JDK's TLS classes before any Robolectric test: during a test Robolectric puts Conscrypt
 * first among the security providers, and the JDK's TLS classes then fail to initialise, so the
 * stubs/ servers could not answer.
 */
class TlsWarmUp : RunListener() {
    override fun testRunStarted(description: Description?) = warmUp()

    companion object {
        fun warmUp() {
            // init(null, null, null) takes the default key managers, trust managers and random
            // source, and createSSLEngine loads the engine classes as well.
            SSLContext.getInstance("TLS").apply { init(null, null, null) }.createSSLEngine()
        }
    }
}
