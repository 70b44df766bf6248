/*
 * Exposes selected SDK state as JSON. getAllValue builds one object holding the constants, the
 * current access token and the game language under their three keys. getValue returns a key/value
 * pair for one requested key. Both return null if org.json rejects a value.
 */
package com.fenvozo.auth

import android.content.Context
import androidx.annotation.Keep
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import org.json.JSONException
import org.json.JSONObject

/* SDK에서 내부적으로 사용하는 데이터들을 외부로 제공하기 위한 class */
object SdkInfo {

    @Keep
    @JvmStatic
    fun getAllValue(context: Context): JSONObject? {
        val rootJsonObject = JSONObject()

        try {
            rootJsonObject.put(StoveValueConstants, Constants.constants)
            // The token is exported as JSON without refresh_token. With no current token, the
            // value is an empty string instead.
            val accessTokenJsonObject = Auth.accessToken?.toJSONObject()?.apply {
                remove("refresh_token")
            } ?: ""
            rootJsonObject.put(StoveValueAccessToken, accessTokenJsonObject)
            rootJsonObject.put(StoveValueGameLanguage, Localization.getLanguageString(context))
        } catch (e: JSONException) {
            return null
        }

        return rootJsonObject
    }

    @Keep
    @JvmStatic
    fun getValue(context: Context, args: String?): JSONObject? {
        val jsonObject = JSONObject()

        // JSONObject.put returns the same object, so the try yields the filled object, or null on
        // JSONException.
        return try {
            jsonObject.put("key", args ?: "")

            // A null or unrecognized key gets an empty-string value; for example, getValue(ctx,
            // "foo") gives {"key":"foo","value":""}.
            val valueJsonObject = when (args) {
                StoveValueConstants -> Constants.constants
                StoveValueAccessToken -> {
                    Auth.accessToken?.toJSONObject()?.apply {
                        remove("refresh_token")
                    } ?: ""
                }
                StoveValueGameLanguage -> {
                    Localization.getLanguageString(context)
                }
                else -> {
                    ""
                }
            }
            jsonObject.put("value", valueJsonObject)
        } catch (e: JSONException) {
            null
        }
    }

    /* Constants */
    @Keep
    const val StoveValueConstants = "constants"

    /* AccessToken */
    @Keep
    const val StoveValueAccessToken = "access_token"

    /* GameLanguage */
    @Keep
    const val StoveValueGameLanguage = "game_language"
}
