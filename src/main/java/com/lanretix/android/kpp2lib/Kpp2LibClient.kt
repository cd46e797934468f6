package com.lanretix.android.kpp2lib

import android.content.Context
import com.lanretix.android.kpp2lib.internal.Client

/**
 * Class used to call kpp2lib.aar
 */
class Kpp2LibClient private constructor() {

    private lateinit var client: Client

    companion object Factory {
        private val instance = Kpp2LibClient()

        /**
         * Returns an instance of the Kpp2LibClient class.
         * @param context Context
         * @return Kpp2LibClient instance
         */
        @JvmStatic
        fun getInstance(context: Context): Kpp2LibClient {
            // Locking on the single instance makes the check and the creation of the client one
            // step, so concurrent first calls build only one Client.
            synchronized(instance) {
                // Only the context from the first successful call is kept; later calls return the
                // same client whatever context they pass.
                if (!instance::client.isInitialized) {
                    // If the Client constructor throws, client stays uninitialized and the next
                    // getInstance call tries again.
                    instance.client = Client(context)
                }
            }
            return instance
        }

        /**
         * Returns the kpp2lib.aar version.
         */
        @JvmStatic
        fun getVersion(): String = "04.00.00a"
    }

    /**
     * This is Callback interface.
     */
    interface Callback {
        /**
         * Called when an Asynchronous setting has completed
         * @param result result
         */
        fun onResult(result: Result)
    }

    /**
     * This is Result class.
     */
    class Result(val code: Int, val message: String = "") {
        /**
         * Client returns these codes as soon as a request is made, or later through Callback once
         * the asynchronous work ends.
         */
        companion object ResultList {
            /* success */
            const val SUCCESS: Int = 0

            /* failure */
            const val RESULT_ERR_PARAM: Int = 1
            const val RESULT_ERR_SETTING: Int = 2
            const val RESULT_ERR_INTERNAL: Int = 3
            /**
             * The request was refused rather than queued, so no callback follows for it.
             */
            const val RESULT_ERR_QUEUE_FULL: Int = 4

            /* Async request failure   */
            const val ERR_INTERNAL: Int = 51
            const val ERR_NETWORK: Int = 52
            const val ERR_NEED_RETRY: Int = 53
            const val ERR_NEED_REFRESH: Int = 54
            const val ERR_OTHER: Int = 55
        }
    }

    /**
     * This is the method to provisioning kpp2lib.
     * @param idToken user ID authentication token
     * @param deviceToken PUSH notification token
     * @param callback callback method
     * @return Result
     */
    fun provisioning(idToken: String, deviceToken: String, callback: Callback): Result =
        client.provisioning(idToken, deviceToken, callback)

    /**
     * This is the method to de-provisioning kpp2lib.
     * @param callback callback method
     * @return Result
     */
    fun deProvisioning(callback: Callback): Result = client.deProvisioning(callback)

    /**
     * This is the method to forceProvisioning kpp2lib.
     * @param idToken user ID authentication token
     * @param deviceToken PUSH notification token
     * @param callback callback method
     * @return Result
     */
    fun forceProvisioning(idToken: String, deviceToken: String, callback: Callback): Result =
        client.forceProvisioning(idToken, deviceToken, callback)

    /**
     * This is the method to validate PUSH.
     * @param payload PUSH data
     * @return boolean true:success false:failure
     */
    fun validatePush(payload: Map<String, String>): Boolean = client.validatePush(payload)

    /**
     * This is the method to confirm provisioning is completed.
     * @return boolean true:PROVISIONED false:UNPROVISIONED
     */
    fun isProvisioned(): Boolean = client.isProvisioned()
}
