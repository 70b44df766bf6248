/*
 * Holds a character number, a world and a free-form properties object. It writes them as JSON to
 * storage under one key and rebuilds them from that JSON. Properties sit outside the constructor,
 * so only setProperties and from set them, and equality and hashing compare them by their JSON
 * text. Under Constants.enableGUID, setProperties stores locally and notifies
 * propertiesChangedListener; otherwise the change goes to the profile behind the member access
 * token.
 */
package com.fenvozo.auth

import android.content.Context

import androidx.annotation.Keep

import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException

import org.json.JSONException
import org.json.JSONObject

@Keep
data class GameProfile(
    @Keep
    val characterNumber: Long?,

    @Keep
    val world: String?
) {
    /**
     * This returns the live object, so edits made through it change this profile without firing
     * the listener.
     */
    @get:Keep
    val properties: JSONObject
        get() = internalProperties

    private var internalProperties: JSONObject = JSONObject()

    /**
     * It receives the context passed to setProperties; when it is null, local changes go
     * unannounced.
     */
    internal var propertiesChangedListener: ((Context) -> Unit)? = null

    internal fun saveAtStorage(context: Context) {
        // This is the same shape that from reads, so saving and loading round-trip.
        val keyValue = toJSONObject().toString()
        AuthHelper.saveAtStorage(context, StorageKey, keyValue)
    }

    @Keep
    fun toJSONObject(): JSONObject {
        val json = JSONObject()
        json.putIgnoreException(CharacterNumberKey, characterNumber)
        json.putIgnoreException(WorldKey, world)
        json.putIgnoreException(PropertiesKey, internalProperties)
        return json
    }

    @Keep
    fun setProperties(context: Context, properties: JSONObject) {
        if (Constants.enableGUID) {
            internalProperties = properties
            propertiesChangedListener?.invoke(context)
        } else {
            // This instance stays untouched: the change lands on whatever profile the member token
            // holds, and on nothing if there is no token.
            com.fenvozo.member.auth.Auth.getAccessToken()?.user?.gameProfile?.setProperties(context, properties)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GameProfile

        if (characterNumber != other.characterNumber) return false
        if (world != other.world) return false
        // JSONObject has no value equality, so the text is compared. The same entries inserted in
        // a different order can therefore compare unequal.
        if (internalProperties.toString() != other.internalProperties.toString()) return false

        return true
    }

    override fun hashCode(): Int {
        var result = characterNumber?.hashCode() ?: 0
        result = 31 * result + (world?.hashCode() ?: 0)
        // This hashes the same text that equals compares, keeping the two consistent.
        result = 31 * result + internalProperties.toString().hashCode()
        return result
    }

    override fun toString(): String {
        return "GameProfile(characterNumber=$characterNumber, world=$world, properties=$internalProperties)"
    }

    @Keep
    companion object {
        private const val StorageKey = "gameProfile"
        private const val CharacterNumberKey = "characterNumber"
        private const val WorldKey = "world"
        private const val PropertiesKey = "properties"

        @Keep
        const val LevelKey = "level"

        internal fun deleteFromStorage(context: Context) {
            AuthHelper.deleteFromStorage(context, StorageKey)
        }

        internal fun getGameProfileFromStorage(context: Context): GameProfile? {
            // A missing key gives null, and stored text that fails to parse also gives null
            // through from.
            val keyValue = AuthHelper.loadFromStorage(context, StorageKey, null)
                ?: return null
            return from(keyValue)
        }

        @Keep
        fun from(jsonString: String): GameProfile? {
            try {
                val json = JSONObject(jsonString)
                // Each field is optional, and a missing key leaves it null. A present key of the
                // wrong type throws, making the whole parse return null: {"characterNumber":7}
                // gives 7 with a null world and empty properties, while {"properties":5} gives
                // null.
                val characterNumber = if (json.has(CharacterNumberKey)) {
                    json.getLong(CharacterNumberKey)
                } else null
                val world = if (json.has(WorldKey)) {
                    json.getString(WorldKey)
                } else null
                val properties = if (json.has(PropertiesKey)) {
                    json.getJSONObject(PropertiesKey)
                } else null
                val gameProfile = GameProfile(characterNumber = characterNumber, world = world)
                if (properties != null) {
                    gameProfile.internalProperties = properties
                }
                return gameProfile
            } catch (_: JSONException) {
                return null
            }
        }
    }
}
