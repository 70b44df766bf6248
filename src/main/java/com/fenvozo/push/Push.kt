/*
 * Forwards every push call to one shared Provider kept in currentProvider, which setProvider
 * installs and removeProvider clears. Calls made while no provider is set do nothing and never
 * invoke their listener, so setProvider must run before anything that waits on a callback.
 */
package com.fenvozo.push

import android.content.Context
import android.content.Intent

import androidx.annotation.Keep

import com.fenvozo.base.result.Result

object Push {
    @JvmField
    var currentProvider: Provider? = null
    @Keep
    @JvmStatic
    fun fetchPushSettings(context: Context, listener: (Result, PushSettings?) -> Unit) {
        currentProvider?.fetchPushSettings(context, listener)
    }

    @Keep
    @JvmStatic
    fun fetchToken(context: Context, listener: (Result, String?) -> Unit) {
        currentProvider?.fetchToken(context, listener)
    }
    @Keep
    @JvmStatic
    fun getProvider(): Provider? {
        return currentProvider
    }
    @Keep
    @JvmStatic
    fun handleIntent(context: Context, intent: Intent?) {
        currentProvider?.handleIntent(context, intent)
    }
    @Keep
    @JvmStatic
    fun registerPush(context: Context, token: String, listener: (Result) -> Unit) {
        currentProvider?.registerPush(context, token, listener)
    }
    @Keep
    @JvmStatic
    fun removeProvider() {
        currentProvider = null
    }
    @Keep
    @JvmStatic
    fun setMessageListener(context: Context, listener: (Map<String, Any?>) -> Unit) {
        currentProvider?.setMessageListener(context, listener)
    }
    @Keep
    @JvmStatic
    fun setProvider(provider: Provider) {
        // Replaces any earlier provider, and all later calls go to the new one.
        currentProvider = provider
    }

    @Keep
    @JvmStatic
    fun updatePushSettings(
            context: Context,
            settings: PushSettings,
            listener: (Result, PushSettings?) -> Unit
    ) {
        currentProvider?.updatePushSettings(context, settings, listener)
    }
}
