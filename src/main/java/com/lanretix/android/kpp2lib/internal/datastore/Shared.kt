/*
 * Wraps one app-private SharedPreferences file that holds the library's small persistent values
 * under the KEY_ constants, including the next ring-buffer slot used by ReceivedOpoPush. set
 * stores String, Int or Long values, and the typed getters read them back, returning a default
 * when the key is absent.
 */
package com.lanretix.android.kpp2lib.internal.datastore

import android.content.Context
import com.lanretix.android.kpp2lib.internal.util.LogUtil

object Shared {
    private const val FILE_NAME = "com.lanretix.android.kpp2lib.shared"

    const val KEY_STATE = "key_state"
    const val KEY_PROVISIONED_DT = "key_p_dt"
    const val KEY_PROVISIONED_TIME = "key_p_time"
    const val KEY_DE_PROVISIONING_FAILED_DT = "key_d_failed_dt"
    const val KEY_RECEIVE_OPO_ID_INDEX = "key_r_pop_push_index"


    fun set(context: Context, key: String, value: Any) : Boolean {
        val editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
        if (value is String) editor.putString(key, value)
        else if (value is Int) editor.putInt(key, value)
        else if (value is Long) editor.putLong(key, value)
        else {
            // Any other value type is logged and rejected with false, leaving the preferences
            // unchanged.
            LogUtil.e("invalid value key=$key value=$value value type=${value::class}")
            return false
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following get in the same process sees the new value.
        editor.apply()
        return true
    }

    fun getString(context: Context, key: String, defValue: String = "") : String {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defValue) ?: defValue
    }

    fun getInt(context: Context, key: String, defValue: Int = 0) : Int {
        // If the key was stored under a different type, SharedPreferences throws
        // ClassCastException rather than returning the default.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getInt(key, defValue)
    }
    fun getLong(context: Context, key: String, defValue: Long = 0) : Long {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getLong(key, defValue)
    }
}
