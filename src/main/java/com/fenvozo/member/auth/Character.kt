/*
 * Holds a character record and moves it between a Kotlin object and org.json form. from parses
 * JSON text and returns null for malformed input or a missing required key, and toJSONObject emits
 * the same keys again. fetchTargetAccessToken lazily parses the nested JSON text in
 * targetAccessToken into an AccessToken. Equality and hashing treat extras by its serialized
 * content, not by array identity.
 */
package com.fenvozo.member.auth

import androidx.annotation.Keep
import com.fenvozo.base.json.putIgnoreException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Keep
data class Character(
    val memberNumber: Long,
    val token: String,
    val characterNumber: Long,
    val world: String,
    val nickname: String,
    val lastLoginTimeMillis: Long,
    val extras: JSONArray,
    internal val targetCharacterNumber: Long,
    internal val targetAccessToken: String
) {
    @Keep
    companion object {
        /**
         * from reads and toJSONObject writes with these constants, so both sides of the format
         * change together.
         */
        const val MemberNumberKey = "memberNumber"
        const val TokenKey = "token"
        const val CharacterNumberKey = "characterNumber"
        const val WorldKey = "world"
        const val NickNameKey = "nickname"
        const val LastLoginTimeMillisKey = "lastLoginTimeMillis"
        const val TargetCharacterNumberKey = "targetCharacterNumber"
        const val TargetAccessTokenKey = "targetAccessToken"
        const val ExtrasKey = "extras"

        @Keep
        fun from(jsonString: String): Character? = try {
            JSONObject(jsonString).let { jsonObject ->
                Character(
                    memberNumber = jsonObject.getLong(MemberNumberKey),
                    token = jsonObject.getString(TokenKey),
                    characterNumber = jsonObject.getLong(CharacterNumberKey),
                    world = jsonObject.optString(WorldKey),
                    nickname = jsonObject.getString(NickNameKey),
                    lastLoginTimeMillis = jsonObject.getLong(LastLoginTimeMillisKey),
                    extras = if (jsonObject.has(ExtrasKey)) jsonObject.getJSONArray(ExtrasKey) else JSONArray(),
                    targetCharacterNumber = jsonObject.optLong(TargetCharacterNumberKey),
                    targetAccessToken = jsonObject.optString(TargetAccessTokenKey)
                )
            }
        } catch (e: JSONException) {
            // Malformed JSON and any missing or wrongly typed required key arrive here as
            // JSONException.
            null
        }
    }

    /**
     * The text is re-parsed on every call, and null comes back whenever it is not a JSON object.
     */
    internal fun fetchTargetAccessToken(): AccessToken? = try {
        (JSONObject(targetAccessToken))
            .let { AccessToken(it) }
    } catch (e: JSONException) {
        null
    }

    // JSONArray has no value equality, so extras are compared by their JSON text
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Character

        if (memberNumber != other.memberNumber) return false
        if (token != other.token) return false
        if (characterNumber != other.characterNumber) return false
        if (world != other.world) return false
        if (nickname != other.nickname) return false
        if (lastLoginTimeMillis != other.lastLoginTimeMillis) return false
        // The JSON text of each extras array is compared, so two arrays holding the same values in
        // a different order are unequal.
        if (extras.toString() != other.extras.toString()) return false
        if (targetCharacterNumber != other.targetCharacterNumber) return false
        if (targetAccessToken != other.targetAccessToken) return false

        return true
    }

    override fun hashCode(): Int {
        var result = memberNumber.hashCode()
        result = 31 * result + token.hashCode()
        result = 31 * result + characterNumber.hashCode()
        result = 31 * result + world.hashCode()
        result = 31 * result + nickname.hashCode()
        result = 31 * result + lastLoginTimeMillis.hashCode()
        // extras contributes its JSON text hash, matching what equals compares.
        result = 31 * result + extras.toString().hashCode()
        result = 31 * result + targetCharacterNumber.hashCode()
        result = 31 * result + targetAccessToken.hashCode()
        return result
    }

    @Keep
    fun toJSONObject(): JSONObject = JSONObject().apply {
        putIgnoreException(MemberNumberKey, memberNumber)
        putIgnoreException(TokenKey, token)
        putIgnoreException(CharacterNumberKey, characterNumber)
        putIgnoreException(WorldKey, world)
        putIgnoreException(NickNameKey, nickname)
        putIgnoreException(LastLoginTimeMillisKey, lastLoginTimeMillis)
        putIgnoreException(ExtrasKey, extras)
        putIgnoreException(TargetCharacterNumberKey, targetCharacterNumber)
        putIgnoreException(TargetAccessTokenKey, targetAccessToken)
    }
}
