/*
 * Passes an Int code unchanged to an optional callback; a null callback drops it.
 */
package com.fenvozo.auth.ui

internal class IntCallbackForwarder(private val callback: ((Int) -> Unit)?) :
    (Int) -> Unit {
    override fun invoke(code: Int) {
        callback?.invoke(code)
    }
}
