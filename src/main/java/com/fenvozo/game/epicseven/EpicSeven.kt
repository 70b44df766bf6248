/*
 * Exposes static entry points that ask a remote gateway for the signed-in member's characters,
 * unregister the member, and check whether an offerwall exists. Each public method logs the call
 * and wraps the caller's listener in an inner callback. That callback traces the result, records a
 * log event, and then calls the listener through ThreadHelper.runOnUiThread. Request inputs come
 * from Constants and Auth.accessToken. A missing member number becomes 0, a missing token becomes
 * an empty string, and a missing world id is left out. Gateway builds and sends the actual HTTP
 * requests.
 */
package com.fenvozo.game.epicseven

import android.content.Context
import androidx.annotation.Keep
import com.fenvozo.auth.Auth
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class EpicSeven {
    companion object {

        @Keep
        @JvmStatic
        fun fetchCharacter(context: Context, listener: (result: Result, characterList: JSONArray) -> Unit) {
            Logger.trace(LogLevel.INFO, "EpicSeven.fetchCharacter", logTagList(LogTag.CALL), mapOf(
                "context" to context
            ))

            // Every response passes through this wrapper in a fixed order: trace, then log event,
            // then the listener on the UI thread. The trailing Unit makes the lambda's type end in
            // Unit whatever runOnUiThread returns, so it matches the listener type that
            // fetchCharacterByWorld expects.
            val inner = { result: Result, characterList: JSONArray ->
                Logger.trace(LogLevel.INFO, "EpicSeven.fetchCharacter", logTagList(LogTag.CALLBACK), mapOf(
                    "result" to result.toJSONObject(),
                    "character_list" to characterList
                ))

                addLogEvent(context, "EpicSeven.fetchCharacter", result)

                ThreadHelper.runOnUiThread { listener(result, characterList) }
                Unit
            }

            // This is null when there is no token, user or game profile. In that case Gateway
            // sends no world_id and the query is not filtered by world.
            val worldId = Auth.accessToken?.user?.gameProfile?.world
            fetchCharacterByWorld(worldId, inner)
        }

        @Keep
        @JvmStatic
        fun fetchCharacter(context: Context, worldId: String?, listener: (result: Result, characterList: JSONArray) -> Unit) {
            Logger.trace(LogLevel.INFO, "EpicSeven.fetchCharacter", logTagList(LogTag.CALL), mapOf(
                "context" to context,
                "world_id" to worldId
            ))

            val inner = { result: Result, characterList: JSONArray ->
                Logger.trace(LogLevel.INFO, "EpicSeven.fetchCharacter", logTagList(LogTag.CALLBACK), mapOf(
                    "result" to result.toJSONObject(),
                    "character_list" to characterList
                ))

                addLogEvent(context, "EpicSeven.fetchCharacter", result)

                ThreadHelper.runOnUiThread { listener(result, characterList) }
                Unit
            }
            fetchCharacterByWorld(worldId, inner)
        }

        /**
         * Both fetchCharacter overloads use this shared path, so they differ only in where worldId
         * comes from.
         */
        private fun fetchCharacterByWorld(worldId: String?, listener: (result: Result, characterList: JSONArray) -> Unit) {
            val gatewayUrl = Constants.get("gateway_url", "https://api.onstove.com")
            // The member number falls back to 0 when no one is signed in. The request is still
            // sent, with 0 in the URL path.
            val serviceId = Auth.accessToken?.user?.memberNumber ?: 0L
            val gameId = ""
            val token = Auth.accessToken?.token ?: ""
            // The gateway result and list are forwarded unchanged to the wrapper built by the
            // public overload.
            Gateway.fetchCharacter(gatewayUrl, serviceId, gameId, worldId, token) { result, characterList ->
                listener(result, characterList)
            }
        }

        // Records the call's result as a log event and flushes the log afterwards
        private fun addLogEvent(context: Context, name: String, result: Result) {
            val params = JSONObject()
            // Only the Result is recorded. The character list or flag is not stored in the event.
            params.putIgnoreException("result", result.toJSONObject())
            Log.add(context, LogEvent(name, null, null, null, params, null, false)) { Log.flush(context) }
        }

        @Keep
        @JvmStatic
        fun withdrawGame(context: Context, listener: (result: Result) -> Unit) {
            Logger.trace(LogLevel.INFO, "EpicSeven.withdrawGame", logTagList(LogTag.CALL), mapOf(
                "context" to context
            ))

            // This follows the same wrapper pattern as fetchCharacter, but the listener receives
            // only a Result.
            val inner = { result: Result ->
                Logger.trace(LogLevel.INFO, "EpicSeven.withdrawGame", logTagList(LogTag.CALLBACK), mapOf(
                    "result" to result.toJSONObject()
                ))

                addLogEvent(context, "EpicSeven.withdrawGame", result)

                ThreadHelper.runOnUiThread { listener(result) }
                Unit
            }

            val gatewayUrl = Constants.get("gateway_url", "https://api.onstove.com")
            // If the constant is unset, market_game_id is sent as the default from Constants.get.
            val marketGameId = Constants.get("market_game_id", "")
            val serviceId = Auth.accessToken?.user?.memberNumber ?: 0L
            val token = Auth.accessToken?.token ?: ""

            // The request body has three fields. drop_type is always the constant 0, and member_no
            // is the same member number used elsewhere, or 0 without a token.
            val params = JSONObject()
            params.putIgnoreException("drop_type", 0)
            params.putIgnoreException("market_game_id", marketGameId)
            params.putIgnoreException("member_no", serviceId)
            // Gateway wraps inner in SimpleResultHandler, so inner runs when the response is
            // handled.
            Gateway.withdrawGame(gatewayUrl, params, token, inner)
        }

        @Keep
        @JvmStatic
        fun existOfferwall(context: Context, listener: (result: Result, isExist: Boolean) -> Unit) {
            Logger.trace(LogLevel.INFO, "EpicSeven.existOfferwall", logTagList(LogTag.CALL), mapOf(
                "context" to context
            ))

            val inner = { result: Result, isExist: Boolean ->
                Logger.trace(LogLevel.INFO, "EpicSeven.existOfferwall", logTagList(LogTag.CALLBACK), mapOf(
                    "result" to result.toJSONObject(),
                    "is_exist" to isExist
                ))

                addLogEvent(context, "EpicSeven.existOfferwall", result)

                ThreadHelper.runOnUiThread { listener(result, isExist) }
                Unit
            }

            // Only parsing game_config can throw JSONException here. In that case the catch still
            // calls inner exactly once, so the listener always gets an answer.
            try {
                val gameConfigText = Constants.get("game_config", "{}")
                // If game_config is unset, the default "{}" parses to an empty object, so
                // optString returns the fallback URL.
                val gameConfig = JSONObject(gameConfigText)
                val serverUrl = gameConfig.optString(
                    "onstove_api_url",
                    "https://api.onstove.com"
                )

                val params = JSONObject()
                val serviceId = Constants.get("service_id", "")
                params.putIgnoreException("service_id", serviceId)
                // os_type is always sent as the constant 1.
                params.putIgnoreException("os_type", 1)
                params.putIgnoreException("device_id", Utils.getDeviceId(context))

                val userToken = Auth.accessToken?.token ?: ""
                val worldId = Auth.accessToken?.user?.gameProfile?.world

                // world_id is added only when the token carries a world. Otherwise the field is
                // absent from the body, not sent as null.
                if (worldId != null)
                    params.putIgnoreException("world_id", worldId)

                Gateway.existOfferwal(context, serverUrl, params, userToken, inner)
            } catch (e: JSONException) {
                // A malformed config is reported as a server error with code -1 and isExist false,
                // and it passes through the same trace, log and UI-thread path.
                inner(Result.makeServerErrorResult(-1, e.toString()), false)
            }
        }
    }
}
