/*
 * Handles a fetched operation result: if the fragment is detached it reports success, otherwise it
 * converts the result and lets OperationUI present it.
 */
package com.fenvozo.auth.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

class OperationFetchHandler(private val fragment: Fragment,
                            private val callback: (Result) -> Unit,
                            private val context: Context,
                            private val activity: FragmentActivity) : (Result) -> Unit {
    override fun invoke(result: Result) {
        // A detached fragment cannot show anything, so the fetched result is dropped and success
        // is reported in its place.
        if (OperationUI.isFragmentNotAdded(fragment)) {
            callback(Result.successResult)
        } else {
            val fragmentManager = activity.supportFragmentManager
            val operationResult = OperationUI.convert(context, result)
            // The outcome of presenting the result reaches the callback through ResultForwarder5.
            OperationUI.handleResult(context, fragmentManager, operationResult,
                    ResultForwarder5(callback))
        }
    }
}
