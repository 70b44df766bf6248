/*
 * Callable that passes the captured data map to Firebase.messageListener, or does nothing when no
 * listener is registered.
 */
package com.fenvozo.push.firebase

internal class MessageDispatcher(private val data: Map<String, Any?>) :
    () -> Unit {

    override fun invoke() {
        Firebase.messageListener?.invoke(data)
    }
}
