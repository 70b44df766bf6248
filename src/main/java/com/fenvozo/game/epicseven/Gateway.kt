/*
 * Builds HTTP requests for three gateway endpoints and passes each one to Network.performRequest
 * with a handler for that response shape. Each method joins a fixed path to the server URL and
 * sends a bearer Authorization header only when the token is non-empty. For POST calls, the JSON
 * body is turned into bytes with Kotlin's default UTF-8 encoding. CharacterInfoListHandler,
 * SimpleResultHandler and OfferwallExistHandler turn the responses back into listener calls.
 */
package com.fenvozo.game.epicseven

import android.content.Context
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import org.json.JSONArray
import org.json.JSONObject

internal class Gateway {
    companion object {

        fun fetchCharacter(serverUrl: String, memberNo: Long, gameId: String, worldId: String?, token: String, listener: (result: Result, list: JSONArray) -> Unit) {
            // The member number goes into the path through %s. For example, 12345 gives
            // /mmember/v2/character/member_no/12345.
            val uri = String.format("/mmember/v2/character/member_no/%s", memberNo)
            var advanceUrl = "$serverUrl$uri?game_id=${gameId}"
            // With world "w1", the URL ends in ?game_id=<gameId>&world_id=w1. Without a world, it
            // stops after game_id.
            if (worldId != null)
                advanceUrl = "$advanceUrl&world_id=${worldId}"

            val headers = mutableMapOf<String, String>()
            // An empty token means no Authorization header at all, not an empty bearer value.
            if (token.isNotEmpty())
                headers["Authorization"] = "bearer $token"

            val request = Request(advanceUrl, HttpMethod.GET, headers = headers)

            // The character list reaches the listener only through CharacterInfoListHandler.
            Network.performRequest(request, listener = CharacterInfoListHandler(listener))
        }

        fun withdrawGame(serverUrl: String, requestBody: JSONObject, token: String, listener: (result: Result) -> Unit) {
            val advanceUrl = "$serverUrl/mmember/v2/unregister"

            val headers = mutableMapOf<String, String>()
            if (token.isNotEmpty())
                headers["Authorization"] = "bearer $token"

            val body = requestBody.toString().toByteArray()

            val request = Request(advanceUrl, HttpMethod.POST, body, "application/json", headers)
            Network.performRequest(request, listener = SimpleResultHandler(listener))
        }

        fun existOfferwal(context: Context, serverUrl: String, requestBody: JSONObject, token: String, listener: (result: Result, isExist: Boolean) -> Unit) {
            val advanceUrl = "${serverUrl}/ads/v1/ExistOfferwall"
            val language = Localization.getLanguageString(context)

            val headers = mutableMapOf<String, String>()
            if (token.isNotEmpty())
                headers["Authorization"] = "bearer $token"
            // The accept-language header is sent only when Localization returns a language.
            if (language != null)
                headers["accept-language"] = language

            val body = requestBody.toString().toByteArray()
            val request = Request(advanceUrl, HttpMethod.POST, body, "application/json", headers)

            // OfferwallExistHandler turns the response into the Result and isExist pair that the
            // listener takes.
            Network.performRequest(request, listener = OfferwallExistHandler(listener))
        }
    }
}
