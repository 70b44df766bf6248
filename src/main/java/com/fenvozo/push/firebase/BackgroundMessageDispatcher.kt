/*
 * Callable that forwards its data map to Firebase.messageListener when one is set.
 */
package com.fenvozo.push.firebase

internal class BackgroundMessageDispatcher(private val data: Map<String, Any?>) : () -> Unit {

    override fun invoke() {
        Firebase.messageListener?.invoke(data)
    }
}
