/*
 * Ignores its arguments and only clears ViewUI.overlayRef when a result arrives.
 */
package com.fenvozo.view

import com.fenvozo.base.result.Result

internal object OverlayResultListener : (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, userInfo: Map<String, String>) {
        ViewUI.overlayRef = null
    }
}
