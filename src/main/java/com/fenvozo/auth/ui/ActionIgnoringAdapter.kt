/*
 * Adapts a no-argument action to a one-argument callback, discarding the argument.
 */
package com.fenvozo.auth.ui

class ActionIgnoringAdapter(
    val action: () -> Unit
) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        action.invoke()
    }
}
