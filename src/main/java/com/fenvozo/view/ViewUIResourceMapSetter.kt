package com.fenvozo.view

/**
 * View UI 리소스 맵을 설정합니다.
 */
object ViewUIResourceMapSetter : (Map<String, String>) -> Unit {

    /**
     * @suppress
     */
    override fun invoke(result: Map<String, String>) {
        // Passes the received map straight to ViewUI without checking it here.
        ViewUI.viewUIResourceMap = result
    }
}
