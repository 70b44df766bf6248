/*
 * Holds one linked provider account and converts it to and from JSON using its companion key
 * names, the same keys MegaGateway.convert writes into providerUsers.
 */
package com.fenvozo.member.auth

import androidx.annotation.Keep
import com.fenvozo.base.json.putIgnoreException
import org.json.JSONException
import org.json.JSONObject

@Keep
data class ProviderUser(
    val type: Int,
    val userId: String,
    val email: String?,
    val verifiedEmail: Boolean?
) {
    @Keep
    companion object {
        const val TypeKey = "type"
        const val UserIdKey = "userId"
        const val EmailKey = "email"
        const val VerifiedEmailKey = "verifiedEmail"

        @Keep
        fun from(jsonString: String): ProviderUser? {
            try {
                val jsonObject = JSONObject(jsonString)
                val type = jsonObject.getInt(TypeKey)
                val userId = jsonObject.getString(UserIdKey)
                val email = if (jsonObject.has(EmailKey)) jsonObject.getString(EmailKey) else null
                val verifiedEmail = if (jsonObject.has(VerifiedEmailKey)) jsonObject.getBoolean(VerifiedEmailKey) else null
                return ProviderUser(type, userId, email, verifiedEmail)
            } catch (exception: JSONException) {
                return null
            }
        }
    }

    @Keep
    fun toJSONObject(): JSONObject {
        val result = JSONObject()
        result.putIgnoreException(TypeKey, type)
        result.putIgnoreException(UserIdKey, userId)
        result.putIgnoreException(EmailKey, email)
        result.putIgnoreException(VerifiedEmailKey, verifiedEmail)
        return result
    }
}
