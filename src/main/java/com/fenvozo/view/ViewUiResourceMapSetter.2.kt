package com.fenvozo.view

internal object ViewUiResourceMapSetter : Function1<Map<String, Any?>, Unit> {
    override fun invoke(map: Map<String, Any?>) {
        ViewUI.setViewUIResourceMap(map)
    }
}
