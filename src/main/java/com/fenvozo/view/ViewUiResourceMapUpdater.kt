/*
 * Replaces ViewUI.viewUIResourceMap with the loaded map, but only when the load succeeded.
 */
package com.fenvozo.view

import com.fenvozo.base.result.Result

internal object ViewUiResourceMapUpdater : Function2<Result, Map<String, String>, Unit> {
    override fun invoke(result: Result, map: Map<String, String>) {
        if (result.isSuccessful) {
            ViewUI.viewUIResourceMap = map
        }
    }
}
