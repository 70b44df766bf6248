/*
 * Exposes the fragment's own back handling as a no-argument function that callers can invoke.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.captcha.CaptchaWebFragment

/** Back action for [CaptchaWebFragment]. */
class CaptchaBackPressedAction(
    private val fragment: CaptchaWebFragment,
) : Function0<Unit> {

    override fun invoke() {
        fragment.onBackPressed()
    }
}
