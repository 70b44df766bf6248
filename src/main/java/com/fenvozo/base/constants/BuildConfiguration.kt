/*
 * Holds an optional package name, version and environment and converts them to and from a JSON
 * object with the same three keys, so a configuration can be kept as text and read back.
 */
package com.fenvozo.base.constants

import androidx.annotation.Keep

import com.fenvozo.base.json.putIgnoreException

import org.json.JSONException
import org.json.JSONObject

@Keep
data class BuildConfiguration(
    val packageName: String? = null,
    val version: String? = null,
    val environment: String? = null
) {

    @Keep
    companion object {
        private const val PackageNameKey = "packageName"
        private const val VersionKey = "version"
        private const val EnvironmentKey = "environment"

        @Keep
        fun from(jsonString: String): BuildConfiguration? {
            try {
                val jsonObject = JSONObject(jsonString);
                val packageName = jsonObject.optString(PackageNameKey, null)
                val version = jsonObject.optString(VersionKey, null)
                val environment = jsonObject.optString(EnvironmentKey, null)
                return BuildConfiguration(packageName, version, environment)
            } catch (e: JSONException) {
                return null;
            }
        }
    }

    @Keep
    fun toJSONObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.putIgnoreException(PackageNameKey, this.packageName)
        jsonObject.putIgnoreException(VersionKey, this.version)
        jsonObject.putIgnoreException(EnvironmentKey, this.environment)
        return jsonObject
    }
}
