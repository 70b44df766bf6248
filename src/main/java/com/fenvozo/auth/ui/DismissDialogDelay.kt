/*
 * Suspends for 1.5 seconds, then dismisses the dialog only if it is still on screen.
 */
package com.fenvozo.auth.ui

import android.app.Dialog
import kotlinx.coroutines.delay

internal suspend fun dismissDialogDelay(dialog: Dialog) {
    delay(1500)
    if (dialog.isShowing) {
        dialog.dismiss()
    }
}
