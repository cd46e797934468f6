/*
 * Shared Kotlin helpers: log tags built from TAG_PREFIX and the receiver's class name, a
 * stack-based method name for tracing and error logs, JSON conversion with a fresh Gson on each
 * call, a runner that logs failures and may rethrow them, and a toast through the application
 * instance.
 */
package com.lanretix.android.mieruka.common

import android.util.Log
import android.widget.Toast

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanretix.android.mieruka.EvassApplication

const val TAG_PREFIX = "audenki_"

/**
 * For a MainActivity instance this gives "audenki_MainActivity"; an anonymous object has no simple
 * name, which gives "audenki_null".
 */
fun Any.getEvassLogTag() = "$TAG_PREFIX${this::class.simpleName}"

@get:JvmName("evassLogTag")
val Any.evassLogTag get() = getEvassLogTag()

fun Any.trace() =
    Log.d(getEvassLogTag(), "trace method: ${calcCallerMethod(3)}")

inline fun <reified T> String.deserializeByJson(): T {
    val gson = Gson()
    // The anonymous TypeToken subclass keeps the reified generic type, so element types of List<T>
    // and similar survive deserialization.
    return gson.fromJson<T>(this, object : TypeToken<T>() {}.type)
}

fun Any.serializeToJson(): String {
    val gson = Gson()
    return gson.toJson(this)
}

/**
 * 処理の結果を返す、例外はon throwでしかキャッチできない
 * throwが有効な場合、例外時の処理を行ってからthrow
 */
fun runLoggingError(rethrow: Boolean = false, f: () -> Unit): Boolean =
    kotlin.runCatching(f)
        .onFailure {
            // The tag reads "audenki__JsIf", with two underscores, because TAG_PREFIX already ends
            // in one.
            Log.e("${TAG_PREFIX}_JsIf", "JSON Error on ${calcCallerMethod(1)}", it)
            // The failure is logged before the rethrow; without rethrow it is swallowed and false
            // is returned.
            if (rethrow) { throw it }
        }
        .isSuccess

/**
 * Reads stack frame offset + 1; an out-of-range index yields "unknown" instead of throwing.
 */
private fun calcCallerMethod(offset: Int = 0) =
    kotlin.runCatching { Thread.currentThread().stackTrace[offset + 1].methodName }.getOrDefault("unknown")


fun echo(msg: String) {
    val ctx = EvassApplication.instance
    // Toast.makeText needs a thread with a Looper, so call this from the main thread.
    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
}
