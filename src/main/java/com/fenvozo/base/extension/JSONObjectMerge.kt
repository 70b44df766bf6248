package com.fenvozo.base.extension

import com.fenvozo.base.json.putIgnoreException
import org.json.JSONObject

/**
 * Copies every entry of other into this object (other's value wins on a shared key) and returns
 * this object.
 */
fun JSONObject.merge(other: JSONObject): JSONObject {
    for (key in other.keys()) {
        putIgnoreException(key, other.opt(key))
    }
    return this
}
