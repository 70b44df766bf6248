/*
 * For one key, replaces a nested JSONObject value with the output of request.removeSensitiveKeys.
 * Missing keys and values that are not objects are left untouched.
 */
package com.fenvozo.base.network

import org.json.JSONObject

internal class SanitizeJsonEntry(
    private val json: JSONObject,
    private val request: Request,
    private val sensitiveKeys: List<String>,
) : (String) -> Unit {
    override fun invoke(key: String) {
        (json.opt(key) as? JSONObject)
            ?.let { json.put(key, request.removeSensitiveKeys(it, sensitiveKeys)) }
    }
}
