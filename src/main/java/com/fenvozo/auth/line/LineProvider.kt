/*
 * Starts LINE login for a caller and hands the outcome back on the UI thread. A non-empty map
 * short-circuits login with a cached success, and a missing channel id gives a config error.
 * Otherwise the listener and a map-storing callback go into companion fields and LineLoginActivity
 * is launched. Its tasks later call loginResult, which stores the map and then posts the listener.
 */
package com.fenvozo.auth.line

import android.app.Activity
import android.content.Intent

import androidx.annotation.Keep

import com.fenvozo.auth.Provider
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils

class LineProvider : Provider {
    @get:Keep
    override val providerType: Int
        get() = 13

    @get:Keep
    override val providerCode: String
        get() = "LINE"

    @Keep
    override var map: Map<String, String> = mapOf()

    @Keep
    var scopes: List<String> = listOf("openid")

    @Keep
    override fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        // A map stored by an earlier success is reused. Failed or canceled logins store an empty
        // map, so they do not block a retry.
        if (map.isNotEmpty()) {
            ThreadHelper.runOnUiThread(DeliverCachedResultTask(listener, this))
            return
        }

        val channelId = Utils.getStringFromMetaData(activity.applicationContext, ChannelIdKey)
        if (channelId.isNullOrEmpty()) {
            ThreadHelper.runOnUiThread(LineConfigErrorTask(listener))
            return
        }

        // Companion fields are shared by all instances; a second login before the first finishes
        // replaces both, so only the latest listener is called.
        pendingListener = listener
        mapCallback = StoreLoginMapCallback(this)

        val intent = Intent(activity.applicationContext, LineLoginActivity::class.java)
        intent.putExtra("channelId", channelId)
        intent.putExtra("scopes", scopes.toTypedArray())
        activity.startActivity(intent)
    }

    @Keep
    companion object {
        @Keep
        const val Domain = "com.fenvozo.auth.line"

        @Keep
        const val RequestCodeSignIn = 3070

        @Keep
        const val ChannelIdKey = "com.fenvozo.auth.line.channel_id"

        @Keep
        const val LineConfigError: Int = 30701

        @Keep
        const val LineServerError: Int = 30702

        private var pendingListener: ((Result, Map<String, String>) -> Unit)? = null
        private var mapCallback: ((Map<String, String>) -> Unit)? = null

        /**
         * lazy builds the config-error Result on first access and returns that same instance
         * afterwards.
         */
        private val lineConfigErrorResultLazy = lazy(LineConfigErrorResultFactory)
        internal val lineConfigErrorResult: Result
            get() = lineConfigErrorResultLazy.value

        internal fun makeServerErrorResult(errorDesc: String): Result {
            return Result(Domain, LineServerError, "LineServerError", mapOf("errorDesc" to errorDesc))
        }

        internal fun loginResult(result: Result, map: Map<String, String>) {
            // The map is stored before the listener is posted, so the listener sees provider.map
            // already updated. Each callback is nulled before use so it runs once.
            mapCallback?.also {
                mapCallback = null

                it.invoke(map)
            }

            pendingListener?.also {
                pendingListener = null

                ThreadHelper.runOnUiThread(DeliverLoginResultTask(it, result, map))
            }
        }
    }
}
