/*
 * Maps the server environment name, read from the app's manifest meta-data under one key, to a
 * provisioning web API base URL, and lists the environment names accepted as valid. getMetaInfo
 * supplies the name, ENV_LIST is checked against it, and getValue looks the name up in
 * WEBAPI_LIST.
 */
package com.lanretix.android.kpp2lib.internal

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.lanretix.android.kpp2lib.internal.util.LogUtil

internal object Constants {

    private const val WEBAPI_PROVISION = "https://prod.provision.example:9133/provi/v1/api"
    private const val WEBAPI_PROVISION_K1 = "https://test.provision.example:9133/provi/v1/api"

    const val ENV_RELEASE = "release"
    private const val ENV_K1 = "test_k1"

    /**
     * Only these two names pass the environment check, so any other meta-data value, including an
     * empty one, fails it.
     */
    val ENV_LIST = listOf(ENV_RELEASE, ENV_K1)
    const val META_DATA_SERVER_ENV_KEY = "KPP2LibEnv"
    const val PROVISIONING_VALIDITY_DAYS = 30

    val WEBAPI_LIST = mapOf(ENV_RELEASE to WEBAPI_PROVISION, ENV_K1 to WEBAPI_PROVISION_K1)

    fun getValue(key: String, list: Map<String, String>): String {
        // A key absent from the map gives the literal string "null", since toString on a null
        // value returns that text rather than throwing.
        return list[key].toString()
    }

    /**
     * Method to get meta information
     *
     * @param context Application context
     * @param key     meta-information defined in Gradle
     * @return Returns blank string on error
     */
    @Suppress("SameParameterValue")
    fun getMetaInfo(context: Context, key: String, defaultValue: String = ""): String {
        LogUtil.methodStart("")

        return try {
            val ai =
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                    context.packageManager.getApplicationInfo(
                        context.packageName,
                        PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
                } else {
                    @Suppress("DEPRECATION")
                    context.packageManager.getApplicationInfo(context.packageName,
                        PackageManager.GET_META_DATA)
                }
            // A key that is not present, or no meta-data at all, yields defaultValue.
            ai.metaData?.getString(key, defaultValue) ?: defaultValue
        } catch (e: PackageManager.NameNotFoundException) {
            // When the package cannot be found, the result is an empty string whatever
            // defaultValue was passed.
            LogUtil.printStackTrace(e)
            ""
        } finally {
            LogUtil.methodEnd("")
        }
    }
}
