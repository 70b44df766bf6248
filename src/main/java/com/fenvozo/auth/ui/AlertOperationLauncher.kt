/*
 * Opens the auth UI activity in alert mode to show a given result, keeping the caller's callback
 * in OperationUI's shared static field.
 */
package com.fenvozo.auth.ui

import android.app.Activity
import android.content.Intent
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result
import kotlin.jvm.internal.Lambda

class AlertOperationLauncher(private val mActivity: Activity, private val mCallback: (Result) -> Unit) : Lambda<Unit>(1), (Result) -> Unit {
    override fun invoke(result: Result) {
        // Set before the activity starts because the callback goes through this shared field, not
        // the Intent; a second launch replaces it.
        OperationUI.callback = mCallback
        val intent = Intent(mActivity.applicationContext, AuthUIActivity::class.java)
        intent.putExtra("type", "alert")
        val r = OperationUI.convert(mActivity.applicationContext, result)
        intent.putExtra("result", r)
        mActivity.startActivity(intent)
    }
}
