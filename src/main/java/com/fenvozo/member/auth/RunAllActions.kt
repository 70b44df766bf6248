/*
 * Runs each given action in array order; an exception thrown by one action stops the rest.
 */
package com.fenvozo.member.auth


internal class RunAllActions(private val actions: Array<() -> Unit>) : () -> Unit {
    override fun invoke() {
        actions.forEach { action ->
            action.invoke()
        }
    }
}
