@file:JvmName("JSONObjectExtension")

package com.fenvozo.base.json

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Puts the value, ignoring the JSONException that put throws for an invalid key or number.
 */
fun JSONObject.putIgnoreException(key: String, value: Any?) {
    try {
        put(key, value)
    } catch (e: JSONException) {
        // ignored
    }
}

@JvmName("putIgnoreExceptionInto")
fun putIgnoreException(json: JSONObject, key: String, value: Any?) = json.putIgnoreException(key, value)

/**
 * Nested objects and arrays become maps and lists; JSON null values are left out.
 */
fun JSONObject.toMap(): Map<String, Any> {
    val map = LinkedHashMap<String, Any>()
    for (key in keys()) {
        toValue(opt(key))?.let { map[key] = it }
    }
    return map
}

private fun toValue(value: Any?): Any? = when (value) {
    null, JSONObject.NULL -> null
    is JSONObject -> value.toMap()
    is JSONArray -> (0 until value.length()).mapNotNull { toValue(value.opt(it)) }
    else -> value
}
