/*
 * Holds one linked provider account and converts it to and from JSON using the camelCase keys in
 * the companion. toJSONObject writes every field. from reads them back, requires only type and
 * userId, and returns null instead of throwing on malformed input.
 */
package com.fenvozo.auth

import androidx.annotation.Keep
import com.fenvozo.base.json.putIgnoreException
import org.json.JSONException
import org.json.JSONObject

@Keep
data class ProviderUser(val type: Int, val userId: String, val email: String?, val verifiedEmail: Boolean?, val code: String, val isMain: Boolean, val isLogin: Boolean) {
    @Keep
    fun toJSONObject(): JSONObject {
        val json = JSONObject()

        json.putIgnoreException(TypeKey, type)
        json.putIgnoreException(UserIdKey, userId)
        json.putIgnoreException(EmailKey, email)
        json.putIgnoreException(VerifiedEmailKey, verifiedEmail)
        json.putIgnoreException(CodeKey, code)
        json.putIgnoreException(IsMainKey, isMain)
        json.putIgnoreException(IsLoginKey, isLogin)

        return json
    }

    @Keep
    companion object {
        const val TypeKey = "type"
        const val UserIdKey = "userId"
        const val EmailKey = "email"
        const val VerifiedEmailKey = "verifiedEmail"
        const val CodeKey = "code"
        const val IsMainKey = "isMain"
        const val IsLoginKey = "isLogin"

        @Keep
        fun from(jsonString : String) : ProviderUser? {
            return try {
                val json = JSONObject(jsonString)

                // type and userId have no defaults, so if either is missing the result is null.
                val type = json.getInt(TypeKey)
                val userId = json.getString(UserIdKey)
                val email = if (json.has(EmailKey)) { json.getString(EmailKey) } else { null }
                val verifiedEmail = if (json.has(VerifiedEmailKey)) { json.getBoolean(VerifiedEmailKey) } else { null }
                val code = if (json.has(CodeKey)) { json.getString(CodeKey) } else { "" }
                val isMain = if (json.has(IsMainKey)) { json.getBoolean(IsMainKey) } else { true }
                val isLogin = if (json.has(IsLoginKey)) { json.getBoolean(IsLoginKey) } else { true }

                ProviderUser(type, userId, email, verifiedEmail, code, isMain, isLogin)
            } catch (jsonTypeException: JSONException) {
                null
            }
        }
    }
}
