package com.fenvozo.push

import android.content.Context
import android.content.Intent

import androidx.annotation.Keep

import uf.l_2
import uf.p_2

/**
 * Push forwards each call to the single implementation registered through setProvider.
 */
@Keep
interface Provider {
    @Keep
    fun fetchPushSettings(context: Context, listener: p_2)

    @Keep
    fun fetchToken(context: Context, listener: p_2)

    fun getProviderCode(): String
    @Keep
    fun handleIntent(context: Context, intent: Intent?)

    @Keep
    fun registerPush(context: Context, token: String, listener: l_2)

    @Keep
    fun setMessageListener(context: Context, listener: l_2)

    @Keep
    fun updatePushSettings(
            context: Context,
            settings: PushSettings,
            listener: p_2
    )
}
