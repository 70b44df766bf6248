/*
 * Represents a Google Play Games sign-in provider bound to a session id, with an optional recall
 * token kept in its map. login links a new account when there is no recall token and otherwise
 * signs in with that token. A load either shows the alert directly through a fragment's manager or
 * launches GPGActivity, which then calls loadInternal. The activity path keeps its listener and a
 * fresh provider in the companion's pendingListener and pendingProvider until the alert completes.
 * toJSONObject writes the session id and map under sessionId and userInfo, and from reads them
 * back.
 */
package com.fenvozo.auth.googleplaygames

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.fenvozo.auth.Provider
import com.fenvozo.auth.googleplaygames.alert.AlertFragment
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GPGProvider @Keep internal constructor(val sessionId: String) : Provider {
    @Keep
    override var map: Map<String, String> = emptyMap()

    @Keep
    internal constructor(sessionId: String, account: JSONObject) : this(sessionId) {
        try {
            // A missing recall_token leaves map empty, which sends login down the link path.
            map = mapOf("recall_token" to account.getString("recall_token"))
        } catch (jse: JSONException) {
            //Ignored.
        }
    }

    @Keep
    fun fetch(context: Context, listener: (Result, JSONArray) -> Unit) {
        Logger.trace(LogLevel.INFO, TAG + ".fetch", logTagList(LogTag.CALL), mapOf("context" to context.toString()))

        RequestTask.fetch(context, sessionId, FetchResultHandler(this, context, listener))
    }

    @Keep
    override val providerCode: String = "GPG"

    @Keep
    override val providerType: Int = 101

    @Keep
    fun load(fragment: Fragment, account: JSONObject, listener: (Result, GPGProvider?) -> Unit) {
        // The account is copied and its recall_token removed before logging, so the token never
        // reaches the trace and the caller's object stays unchanged.
        Logger.trace(
            LogLevel.INFO,
            TAG + ".load",
            logTagList(LogTag.CALL),
            mapOf("fragment" to fragment.toString(), "account" to JSONObject(account.toString()).apply { remove("recall_token") })
        )

        val context = fragment.requireContext()
        val supportFragmentManager = fragment.requireActivity().supportFragmentManager
        loadInternal(
            context,
            supportFragmentManager,
            LoadResultHandler(
                listener,
                this,
                account
            )
        )
    }

    @Keep
    fun load(activity: Activity, account: JSONObject, listener: (Result, GPGProvider?) -> Unit) {
        Logger.trace(
            LogLevel.INFO,
            TAG + ".load",
            data = mapOf("activity" to activity, "account" to JSONObject(account.toString()).apply { remove("recall_token") })
        )

        // Only one activity-based load can be pending: a second call overwrites the listener and
        // provider stored by the first.
        pendingListener = listener
        // The pending provider is built from the account, so it carries the account's recall token
        // rather than this instance's map.
        pendingProvider = GPGProvider(sessionId, account)
        Intent(activity.applicationContext, GPGActivity::class.java).let { intent ->
            intent.putExtra(GPGActivity.TypeKey, GPGActivity.LoadAlertType)
            activity.startActivity(intent)
        }
    }

    @Keep
    override fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        // An empty map means there is no recall token, so the account is linked first; otherwise
        // the stored token is used to sign in on the path chosen by Constants.enableGUID.
        if(map.isEmpty()) {
            RequestTask.link(activity.applicationContext, sessionId, RecallTokenExtractor(listener))
        } else {
            val recallToken = map["recall_token"]
            RequestTask.signIn(activity.applicationContext, if(Constants.enableGUID) "sign/v2.1/game/signin" else "sign/v2.1/mobile/signin", recallToken, ResultMapForwarder(listener))
        }
    }

    @Keep
    fun toJSONObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.putIgnoreException("sessionId", sessionId)
        val userInfo = JSONObject()
        map.entries.forEach { entry ->
            userInfo.putIgnoreException(entry.key, entry.value)
        }
        jsonObject.putIgnoreException("userInfo", userInfo)
        return jsonObject
    }

    @Keep
    companion object {
        internal val TAG = GPGProvider::class.java.simpleName

        @Keep
        const val Domain = "com.fenvozo.auth.googleplaygames"

        @Keep
        @JvmStatic
        fun from(jsonString: String): GPGProvider? {
            // Any JSONException, such as a missing sessionId or a userInfo that is not an object,
            // makes from return null rather than a partial provider.
            try {
                val jsonObject = JSONObject(jsonString)
                val sessionId = jsonObject.getString("sessionId")

                val userInfo = if (jsonObject.has("userInfo")) {
                    val map = mutableMapOf<String, String>()
                    val userInfoJson = jsonObject.getJSONObject("userInfo")
                    userInfoJson.keys().forEach { key ->
                        map[key] = userInfoJson.getString(key)
                    }
                    map
                } else null

                val provider = GPGProvider(sessionId)
                // Without userInfo the map stays empty, as it does with the primary constructor.
                userInfo?.let {
                    provider.map = it
                }
                return provider
            } catch (jse: JSONException) {
                return null
            }
        }

        /**
         * Set by load(activity, ...) before GPGActivity is started.
         */
        internal var pendingProvider: GPGProvider? = null
        internal var pendingListener: ((Result, GPGProvider?) -> Unit)? = null

        internal val callbackFun: (Int) -> Unit
            get() = CallbackDispatcher

        internal fun loadInternal(context: Context, fragmentManager: FragmentManager, listener: (Int) -> Unit) {
            addLogEvent(context, "view.signin.playgoogle")
            val title = context.getString(R.string.stove_auth_google_play_games_continue_message)
            val confirmtext = context.getString(R.string.stove_auth_google_play_games_another_account)
            val canceltext = context.getString(R.string.stove_auth_google_play_games_existing_account)
            // The positive button shows the existing-account string and the negative button shows
            // the another-account string.
            AlertFragment.getAlertFragment(
                message = title,
                positiveButtonText = canceltext,
                negativeButtonText = confirmtext,
                listener = SignInLogListener(context, listener)
            ).show(fragmentManager, "alertFragment")
        }

        internal fun addLogEvent(
            context: Context,
            event: String,
            result: Result? = null
        ) {
            // Without a result the event is logged on its own; with a result, the result's JSON is
            // nested under the key result in the event parameters.
            if (result == null) {
                Log.add(
                    context,
                    LogEvent(
                        name = event,
                        isCustomAction = false
                    )
                )
                return
            }

            val extra = JSONObject()
            extra.putIgnoreException("result", result.toJSONObject())
            Log.add(
                context,
                LogEvent(
                    name = event,
                    parameters = extra,
                    isCustomAction = false
                )
            )
        }
    }
}
