/*
 * Holds a character number, a world and a free-form properties JSON object, and converts them to
 * and from one JSON document kept in storage under a single key. from parses that document and
 * toJSONObject produces it. saveAtStorage and getGameProfileFromStorage use them as a round trip
 * through AuthHelper. setProperties is the only member that fires propertiesChangedListener, which
 * starts as null on every instance.
 */
package com.fenvozo.member.auth

import android.content.Context
import androidx.annotation.Keep
import com.fenvozo.base.json.putIgnoreException
import org.json.JSONException
import org.json.JSONObject

/**
 * 게임 프로파일 정보
 */
@Keep
data class GameProfile(
    val characterNumber: Long?,
    val world: String?
) {
    /**
     * 게임 데이터 - 틀별한 keys
     */
    @Keep
    companion object {
        @Keep
        const val LevelKey = "level"

        private const val StorageKey = "gameProfile"
        private const val CharacterNumberKey = "characterNumber"
        private const val WorldKey = "world"
        private const val PropertiesKey = "properties"

        @Keep
        fun from(jsonString: String): GameProfile? {
            // Any JSONException yields null instead of a partly filled profile, whether from
            // malformed text, a non-numeric characterNumber or a properties value that is not an
            // object.
            try {
                val jsonObject = JSONObject(jsonString)

                val characterNumber: Long? = if (jsonObject.has(CharacterNumberKey)) jsonObject.getLong(
                    CharacterNumberKey
                ) else null
                val world = if (jsonObject.has(WorldKey)) jsonObject.getString(WorldKey) else null
                val properties = if (jsonObject.has(PropertiesKey)) jsonObject.getJSONObject(
                    PropertiesKey
                ) else null

                val gameProfile = GameProfile(characterNumber, world)
                properties?.let {
                    // Assigned directly rather than through setProperties, so parsing never calls
                    // a change listener.
                    gameProfile.internalProperties = properties
                }
                return gameProfile
            } catch (ignored: JSONException) {
                return null
            }
        }

        /**
         * Returns null both when nothing is stored under the key and when the stored text fails to
         * parse.
         */
        internal fun getGameProfileFromStorage(context: Context): GameProfile? {
            val jsonString = AuthHelper.loadFromStorage(
                context,
                StorageKey,
                null
            )
                ?: return null
            return from(jsonString)
        }

        internal fun deleteFromStorage(context: Context) {
            AuthHelper.deleteFromStorage(
                context,
                StorageKey
            )
        }
    }

    /**
     * Kept out of the primary constructor, so data-class copy() and componentN ignore it and a
     * copy starts with an empty object; equals and hashCode below include it by hand.
     */
    private var internalProperties: JSONObject = JSONObject()
    internal var propertiesChangedListener: ((Context) -> Unit)? = null

    internal fun saveAtStorage(context: Context) {
        val jsonString = this.toJSONObject().toString()
        AuthHelper.saveAtStorage(context, StorageKey, jsonString)
    }

    /**
     * Returns the held object itself, so editing it in place changes the profile without calling
     * propertiesChangedListener.
     */
    @get:Keep
    val properties: JSONObject
        get() = internalProperties

    @Keep
    fun setProperties(context: Context, properties: JSONObject) {
        internalProperties = properties
        propertiesChangedListener?.invoke(context)
    }

    @Keep
    fun toJSONObject(): JSONObject {
        val jsonObject = JSONObject()

        jsonObject.putIgnoreException(CharacterNumberKey, characterNumber)
        jsonObject.putIgnoreException(WorldKey, world)
        jsonObject.putIgnoreException(PropertiesKey, internalProperties)

        return jsonObject
    }

    // properties 는 내용(문자열) 기준으로 비교한다.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GameProfile

        if (characterNumber != other.characterNumber) return false
        if (world != other.world) return false
        // Because the comparison is on text, two objects with the same pairs but a different
        // serialized key order are unequal.
        if (internalProperties.toString() != other.internalProperties.toString()) return false

        return true
    }

    override fun hashCode(): Int {
        var result = characterNumber?.hashCode() ?: 0
        result = 31 * result + (world?.hashCode() ?: 0)
        // Uses the same text as equals, so equal profiles hash alike; changing properties in place
        // while the profile sits in a hash set alters its hash.
        result = 31 * result + internalProperties.toString().hashCode()
        return result
    }

    override fun toString(): String {
        return "GameProfile(characterNumber=$characterNumber, world=$world, properties=$internalProperties)"
    }
}
