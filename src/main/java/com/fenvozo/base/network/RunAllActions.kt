/*
 * Runs the actions in array order, and an exception stops the later ones.
 */
package com.fenvozo.base.network

internal class RunAllActions(private val actions: Array<out () -> Unit>) : () -> Unit {
    override fun invoke() {
        actions.forEach { it() }
    }
}
