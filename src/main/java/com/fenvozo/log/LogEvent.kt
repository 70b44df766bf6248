/*
 * Holds one log event (a required name, two optional categories, an optional float and two
 * optional JSON objects) and converts it to and from JSON. Equality and hashing compare the JSON
 * fields by their serialized text, so two events built separately from equal content match.
 * toJSONObject writes only the non-null fields, and from parses such text back, returning null
 * when it cannot.
 */
package com.fenvozo.log

import androidx.annotation.Keep
import com.fenvozo.base.json.putIgnoreException
import org.json.JSONException
import org.json.JSONObject

@Keep
data class LogEvent(
    val name: String,
    val category1: String? = null,
    val category2: String? = null,
    val simpleValue: Float? = null,
    val parameters: JSONObject? = null,
    val additionalParameters: JSONObject? = null,
    internal val isCustomAction: Boolean = true,
) {
    /**
     * Compares the JSON fields through toString. A null field yields the text "null", so two
     * events that both lack parameters are equal here.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LogEvent

        if (name != other.name) return false
        if (category1 != other.category1) return false
        if (category2 != other.category2) return false
        if (simpleValue != other.simpleValue) return false
        if (parameters.toString() != other.parameters.toString()) return false
        if (additionalParameters.toString() != other.additionalParameters.toString()) return false
        if (isCustomAction != other.isCustomAction) return false

        return true
    }

    /**
     * Hashes the same string forms that equals compares, so equal events always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (category1?.hashCode() ?: 0)
        result = 31 * result + (category2?.hashCode() ?: 0)
        result = 31 * result + (simpleValue?.hashCode() ?: 0)
        result = 31 * result + parameters.toString().hashCode()
        result = 31 * result + additionalParameters.toString().hashCode()
        result = 31 * result + isCustomAction.hashCode()
        return result
    }

    /**
     * isCustomAction is not written, so an event passed back through from comes out with true.
     */
    fun toJSONObject(): JSONObject {
        val json = JSONObject()
        json.putIgnoreException(NameKey, name)
        category1?.also {
            json.putIgnoreException(Category1Key, it)
        }
        category2?.also {
            json.putIgnoreException(Category2Key, it)
        }
        simpleValue?.also {
            json.putIgnoreException(SimpleValueKey, it)
        }
        parameters?.also {
            json.putIgnoreException(ParametersKey, it)
        }
        additionalParameters?.also {
            json.putIgnoreException(additionalParametersKey, it)
        }
        return json
    }
    @Keep
    companion object {
        private const val NameKey = "name"
        private const val Category1Key = "category1"
        private const val Category2Key = "category2"
        private const val SimpleValueKey = "simpleValue"
        private const val ParametersKey = "parameters"
        private const val additionalParametersKey = "additionalParameters"
        private const val IsCustomActionKey = "isCustomAction"
        @Keep
        fun from(jsonString: String): LogEvent? = try {
            val json = JSONObject(jsonString)

            // Optional keys that are absent become null. simpleValue is read as a double and
            // narrowed to Float. The nested objects are taken as text and parsed again, so a
            // failure there also ends in null. isCustomAction defaults to true when missing.
            LogEvent(
                name = json.getString(NameKey),
                category1 = if (json.has(Category1Key)) json.getString(Category1Key) else null,
                category2 = if (json.has(Category2Key)) json.getString(Category2Key) else null,
                simpleValue = if (json.has(SimpleValueKey)) json.getDouble(SimpleValueKey).toFloat() else null,
                parameters = if (json.has(ParametersKey)) JSONObject(json.getString(ParametersKey)) else null,
                additionalParameters = if (json.has(additionalParametersKey)) JSONObject(json.getString(additionalParametersKey)) else null,
                isCustomAction = if (json.has(IsCustomActionKey)) json.optBoolean(IsCustomActionKey) else true,
            )
        } catch (e: JSONException) {
            null
        }
    }
}
