/*
 * Ignores the result and user info and only clears ViewUI.unrealOverlayRef when invoked.
 */
package com.fenvozo.view

import com.fenvozo.base.result.Result

internal object ClearCurrentPopupCallback : (Result, Map<String, Any>) -> Unit {
    override fun invoke(result: Result, userInfo: Map<String, Any>) {
        ViewUI.unrealOverlayRef = null
    }
}
