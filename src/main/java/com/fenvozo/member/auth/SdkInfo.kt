/*
 * Exposes SDK values as JSON. getAllValue returns constants, access token and game language
 * together, while getValue returns a single one as a key/value pair. Both return null instead of
 * throwing if any JSONObject.put raises JSONException.
 */
package com.fenvozo.member.auth

import android.content.Context
import androidx.annotation.Keep
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import org.json.JSONException
import org.json.JSONObject

object SdkInfo {
    /**
     * Access token
     */
    @Keep
    const val StoveValueAccessToken = "access_token"

    /**
     * Constants
     */
    @Keep
    const val StoveValueConstants = "constants"

    /**
     * Game language
     */
    @Keep
    const val StoveValueGameLanguage = "game_language"

    /**
     * 제공 가능한 모든 값을 JSON 형태로 제공
     *
     * @param context context
     * @return Value JSON.
     */
    @JvmStatic
    @Keep
    fun getAllValue(context: Context): JSONObject? {
        val json = JSONObject()
        try {
            json.put(StoveValueConstants, Constants.constants)
            json.put(
                StoveValueAccessToken,
                Auth.getAccessToken()?.toJSONObject() ?: ""
            )
            json.put(
                StoveValueGameLanguage,
                Localization.getLanguageString(context)
            )
        } catch (e: JSONException) {
            return null
        }
        return json
    }

    /**
     * 요청한 키 값에 대해 값을 제공한다.
     *
     * @param context context
     * @param args    key
     * @return JSONObject
     */
    @JvmStatic
    @Keep
    fun getValue(context: Context, args: String?): JSONObject? {
        val json = JSONObject()
        try {
            json.put("key", args ?: "")

            // An unknown key still yields an object, with value set to the empty string. A null
            // key is recorded as the empty string and also gets an empty value.
            val value: Any = when (args) {
                StoveValueGameLanguage -> Localization.getLanguageString(
                    context
                )

                StoveValueConstants -> Constants.constants
                StoveValueAccessToken -> Auth.getAccessToken()?.toJSONObject() ?: ""
                else -> ""
            }

            json.put("value", value)
        } catch (e: JSONException) {
            return null
        }
        return json
    }
}
