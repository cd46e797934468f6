package com.lanretix.android.mieruka.model.opo

/**
 * Methods return nothing, so callers cannot learn whether the work succeeded.
 */
interface OpoService {
    fun kpp2Provision()
    fun kpp2Deprovision()
    fun updateDeviceToken()
    fun registerAppPermission()
    fun registerPushResultReport(pushId: String, contentPull: Boolean, pushSetting: Boolean)
    fun registerClickThroughReport(pushId: String, reaction: Boolean)
}
