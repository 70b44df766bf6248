package com.fenvozo.base.log

import org.json.JSONObject

/**
 * Maps an already built [JSONObject] to its string form.
 */
internal object JsonToStringMapper : (JSONObject) -> String {
    /**
     * Lets JSON be passed wherever a (JSONObject) -> String function is expected.
     */
    override fun invoke(json: JSONObject): String = json.toString()
}
