/*
 * Passes a no-argument back action on to the web view fragment's own back-press handling.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.WebViewFragment
import kotlin.jvm.internal.Lambda

class WebViewBackAction(private val mFragment: WebViewFragment) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        mFragment.onBackPressed()
    }
}
