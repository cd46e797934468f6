/*
 * Parses a JSON argument string and calls a callback with zero to three values taken out by key.
 * Each value is cast to the type paired with its key. The overloads differ only in how many pairs
 * they take. Results are handed over positionally, index 0 for the first pair.
 */
package com.lanretix.android.mieruka.model

import com.google.gson.JsonObject

import kotlin.reflect.KClass

internal class JsonArgParser {
    fun invokeByJsonArgs(
        jsonArgs: String,
        method: () -> Unit
    ) {
        // The parsed result is discarded, but parsing still happens before the callback runs.
        gson.fromJson(jsonArgs)

        method.invoke()
    }

    fun <S : Any> invokeByJsonArgs(
        jsonArgs: String,
        p1: Pair<String, KClass<S>>,
        method: (S?) -> Unit
    ) {
        val json: JsonObject = gson.fromJson(jsonArgs)
        json.getValues(arrayOf(p1)).let {
            // The unchecked cast assumes each returned value has the type named in its pair; a
            // missing key gives null.
            method(it[0] as S?)
        }
    }

    fun <S : Any, U : Any> invokeByJsonArgs(
        jsonArgs: String,
        p1: Pair<String, KClass<S>>,
        p2: Pair<String, KClass<U>>,
        method: (S?, U?) -> Unit
    ) {
        val json: JsonObject = gson.fromJson(jsonArgs)
        // it[0] belongs to p1 and it[1] to p2, so the pair order decides the argument order.
        json.getValues(arrayOf(p1, p2)).let {
            method(
                it[0] as S?,
                it[1] as U?)
        }
    }

    fun <S : Any, U : Any, V : Any> invokeByJsonArgs(
        jsonArgs: String,
        p1: Pair<String, KClass<S>>,
        p2: Pair<String, KClass<U>>,
        p3: Pair<String, KClass<V>>,
        method: (S?, U?, V?) -> Unit
    ) {
        val json: JsonObject = gson.fromJson(jsonArgs)
        json.getValues(arrayOf(p1, p2, p3)).let {
            method(
                it[0] as S?,
                it[1] as U?,
                it[2] as V?)
        }
    }
}
