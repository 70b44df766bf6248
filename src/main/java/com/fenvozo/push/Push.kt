package com.fenvozo.push

import android.content.Context
import android.content.Intent

import androidx.annotation.Keep

import uf.l_2
import uf.p_2

/**
 * Every call is a no-op while no provider is set, so listeners are then never invoked.
 */
object Push {
    /**
     * Public field, so it can be assigned directly without going through setProvider.
     */
    @JvmField
    var currentProvider: Provider? = null
    @Keep
    @JvmStatic
    fun fetchPushSettings(context: Context, listener: p_2) {
        currentProvider?.fetchPushSettings(context, listener)
    }

    @Keep
    @JvmStatic
    fun fetchToken(context: Context, listener: p_2) {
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
    fun registerPush(context: Context, token: String, listener: l_2) {
        currentProvider?.registerPush(context, token, listener)
    }
    @Keep
    @JvmStatic
    fun removeProvider() {
        // Afterwards all forwarding calls silently do nothing.
        currentProvider = null
    }
    @Keep
    @JvmStatic
    fun setMessageListener(context: Context, listener: l_2) {
        currentProvider?.setMessageListener(context, listener)
    }
    @Keep
    @JvmStatic
    fun setProvider(provider: Provider) {
        currentProvider = provider
    }

    @Keep
    @JvmStatic
    fun updatePushSettings(
            context: Context,
            settings: PushSettings,
            listener: p_2
    ) {
        currentProvider?.updatePushSettings(context, settings, listener)
    }
}
