/*
 * Parses JSON text into a JsonObject with one shared Gson instance, and reads keyed values out of
 * it as the few Kotlin types the cast helper supports.
 */
package com.lanretix.android.mieruka.model

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlin.reflect.KClass

internal val gson = Gson()

fun Gson.fromJson(json: String): JsonObject {
  return fromJson(json, JsonObject::class.java)
}

/**
 * Returns one slot per requested pair, in request order. A missing key or a JSON null gives null
 * in that slot, and any unsupported type throws.
 */
fun JsonObject.getValues(keyConfigs: Array<out Pair<String, KClass<*>>>): Array<Any?> {
  return keyConfigs.map {
    if (has(it.first)) {
      val value = get(it.first)
      cast(value, it.second)
    } else {
      null
    }
  }.toTypedArray()
}

private fun cast(element: JsonElement, clazz: KClass<*>): Any? {
  if (element.isJsonNull) {
    return null
  }
  return when (clazz) {
    String::class -> {
      element.asString
    }
    Int::class -> {
      element.asInt
    }
    Boolean::class -> {
      element.asBoolean
    }
    JsonArray::class -> {
      element.asJsonArray
    }
    JsonObject::class -> {
      element.asJsonObject
    }
    else -> {
      throw UnsupportedOperationException()
    }
  }
}
