/*
 * Adapts a match flag to a two-argument callback, passing its negation with the fixed string
 * value.
 */
package com.fenvozo.auth

internal class InvertedBooleanCallback(
    private val callback: (Boolean, String) -> Unit,
    private val value: String,
) : (Boolean) -> Unit {
    override fun invoke(match: Boolean) {
        if (match) {
            callback(false, value)
        } else {
            callback(true, value)
        }
    }
}
