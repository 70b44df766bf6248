/*
 * Hands the boolean straight to the wrapped InvertBooleanCallback, so its callback receives the
 * negated value.
 */
package com.fenvozo.member.auth

internal class WhiteListUserCallback(
    private val target: InvertBooleanCallback
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        target.invoke(result)
    }
}
