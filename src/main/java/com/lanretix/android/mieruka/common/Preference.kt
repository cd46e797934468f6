/*
 * Turns one private SharedPreferences file into Kotlin property delegates. A class can declare a
 * field with `by preference.string(key)` or `by preference.boolean(key)`, and each read or write
 * then goes straight to storage under that key.
 */
package com.lanretix.android.mieruka.common

import android.content.Context
import android.content.SharedPreferences

import com.lanretix.android.mieruka.EvassApplication

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class Preference(
    context: Context = EvassApplication.instance
) {

    private val preferences: SharedPreferences = context.getSharedPreferences("user_info_data", Context.MODE_PRIVATE)

    /**
     * Each read queries the store again, so values written elsewhere are seen. The default is
     * returned while the key is absent.
     */
    fun string(key: String, defaultValue: String? = null) =
        object : ReadWriteProperty<Any, String?> {
            override fun getValue(thisRef: Any, property: KProperty<*>) =
                preferences.getString(key, defaultValue)

            override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
                // Assigning null leaves the stored value untouched, so this delegate cannot clear
                // the key.
                if (value != null) {
                    preferences.edit()
                        .putString(key, value)
                        .apply()
                }
            }
        }

    fun boolean(key: String, defaultValue: Boolean = false) =
        object : ReadWriteProperty<Any, Boolean> {
            override fun getValue(thisRef: Any, property: KProperty<*>) =
                preferences.getBoolean(key, defaultValue)

            override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
                // apply() updates the in-memory map at once and writes to disk in the background.
                preferences.edit()
                    .putBoolean(key, value)
                    .apply()
            }

        }

}
