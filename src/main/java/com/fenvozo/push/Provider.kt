/*
 * Defines the callback-based contract a push service implementation supplies, so that Push can
 * forward settings, token, registration, intent and message handling to it. Results arrive through
 * the listener arguments rather than through return values.
 */
package com.fenvozo.push

import android.content.Context
import android.content.Intent

import androidx.annotation.Keep

import com.fenvozo.base.result.Result

@Keep
interface Provider {
    @Keep
    fun fetchPushSettings(context: Context, listener: (Result, PushSettings?) -> Unit)

    @Keep
    fun fetchToken(context: Context, listener: (Result, String?) -> Unit)

    fun getProviderCode(): String
    @Keep
    fun handleIntent(context: Context, intent: Intent?)

    @Keep
    fun registerPush(context: Context, token: String, listener: (Result) -> Unit)

    @Keep
    fun setMessageListener(context: Context, listener: (Map<String, Any?>) -> Unit)

    @Keep
    fun updatePushSettings(
            context: Context,
            settings: PushSettings,
            listener: (Result, PushSettings?) -> Unit
    )
}
