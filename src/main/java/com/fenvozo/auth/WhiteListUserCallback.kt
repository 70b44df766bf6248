/*
 * Passes the Boolean to callback unchanged, on the calling thread.
 */
package com.fenvozo.auth

/**
 * Boolean 값을 콜백에 전달
 */
internal class WhiteListUserCallback(private val callback: InvertedBooleanCallback) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        callback.invoke(value)
    }
}
