/*
 * Result handler that ignores every result and user info passed to it.
 */
package com.fenvozo.view

object NoOpResultHandler : Function2<com.fenvozo.base.result.Result, Map<String, Any>, Unit> {

    override fun invoke(result: com.fenvozo.base.result.Result, userInfo: Map<String, Any>) {
        // do nothing
    }
}
