/*
 * Relays the result and request list to the wrapped callback without changing either or switching
 * threads.
 */
package com.fenvozo.view

import com.fenvozo.base.result.Result

internal class OpeningPopupCallback(private val callback: (Result, List<ViewRequest>) -> Unit) :
    (Result, List<ViewRequest>) -> Unit {
    override fun invoke(result: Result, list: List<ViewRequest>) {
        callback(result, list)
    }
}
