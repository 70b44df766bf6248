package com.fenvozo.view

import com.fenvozo.base.result.Result

internal object ViewUiResourceMapUpdater : Function2<Result, Map<String, Any?>, Unit> {
    override fun invoke(result: Result, map: Map<String, Any?>) {
        if (result.isSuccessful) {
            ViewUI.setViewUIResourceMap(map)
        }
    }
}
