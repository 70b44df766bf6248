/*
 * Passes the negated boolean to the callback, together with the key fixed at construction.
 */
package com.fenvozo.member.auth

internal class InvertBooleanCallback(
    private val callback: (Boolean, String) -> Unit,
    private val key: String
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            callback(false, key)
        } else {
            callback(true, key)
        }
    }
}
