/*
 * Logging entry points that take a message or throwable and drop it, since every body is empty,
 * while isLogSettingValid returns true for any server environment.
 */
package com.lanretix.android.kpp2lib.internal.util

/**
* Globalのログローティングに当てる部分
*/
internal object LogUtil {
    fun d(msg: String) {

    }
    fun w(msg: String) {

    }
    fun i(msg: String) {

    }

    fun releaseE(msg: String?){

    }

    fun e(msg: String) {

    }

    fun printStackTrace(e: Throwable) {

    }

    fun methodStart(msg: String = "") {

   }

    fun methodEnd(msg: String = "") {

    }

    fun isLogSettingValid(serverEnv:String): Boolean{
        return true
    }
}
