/*
 * Passes a no-argument back action on to the app update fragment's own back-press handling.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.operation.AppUpdateFragment
import kotlin.jvm.internal.Lambda

class AppUpdateBackAction(private val mFragment: AppUpdateFragment) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        mFragment.onBackPressed()
    }
}
