/*
 * Holds two optional strings, userLimitCode and reserved, and converts them to and from a JSON
 * object that uses the same names as keys. Parsing goes through the companion's from, and
 * serializing goes through toJSONObject. Both use the shared key constants so the two directions
 * stay in step.
 */
package com.fenvozo.iap

import androidx.annotation.Keep

import com.fenvozo.base.json.putIgnoreException

import org.json.JSONException
import org.json.JSONObject

@Keep
data class Optional(val userLimitCode: String?, val reserved: String?) {
    @Keep
    companion object {
        private const val UserLimitCodeKey = "userLimitCode"
        private const val ReservedKey = "reserved"

        @Keep
        fun from(jsonString: String): Optional? {
            // An absent key leaves that field null. Malformed JSON makes the whole parse return
            // null instead of throwing.
            try {
                val json = JSONObject(jsonString)
                val userLimitCode =
                    if (json.has(UserLimitCodeKey)) json.getString(
                        UserLimitCodeKey
                    ) else null

                val reserved =
                    if (json.has(ReservedKey)) json.getString(ReservedKey) else null

                return Optional(userLimitCode, reserved)

            } catch (ex: JSONException) {
                return null
            }
        }
    }

    @Keep
    fun toJSONObject(): JSONObject {
        // Both fields are passed to putIgnoreException even when they are null.
        JSONObject().let {
            it.putIgnoreException(UserLimitCodeKey, userLimitCode)
            it.putIgnoreException(ReservedKey, reserved)
            return it
        }
    }

    @Keep
    override fun toString(): String = "Optional(userLimitCode=$userLimitCode, reserved=$reserved)"
}
