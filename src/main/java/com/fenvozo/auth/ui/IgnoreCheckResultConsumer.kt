/*
 * A stateless singleton that takes any Result and does nothing with it.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

object IgnoreCheckResultConsumer : (Result) -> Unit {
    override fun invoke(result: Result) {}
}
