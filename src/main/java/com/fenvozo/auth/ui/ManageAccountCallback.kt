/*
 * Holds one Result and, when invoked without arguments, passes it to AuthUI.manageAccountCallback.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * 전달받은 결과를 AuthUI.manageAccountCallback으로 전달
 */
internal class ManageAccountCallback(private val result: Result): () -> Unit {
    override fun invoke() {
        AuthUI.manageAccountCallback(result)
    }
}
