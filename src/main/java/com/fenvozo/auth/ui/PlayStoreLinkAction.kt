/*
 * Handles a dialog's button choice for a provider. A value of 1 logs a confirm view event and
 * opens an app's store page. Any other value logs a cancel event only.
 */
package com.fenvozo.auth.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.fenvozo.auth.Provider

internal class PlayStoreLinkAction(
    private val fragment: NewLoginFragment,
    private val provider: Provider
) : Function1<Int, Unit> {

    override fun invoke(pressed: Int) {
        if (pressed == 1) {

            try {
                fragment.sendViewLog("click.signin.normal.noti.stoveapp.confirm", provider)
                val link = "https://play.google.com/store/apps/details?id=com.fenvozo.mstove.google"

                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(link)
                // The intent is pinned to the Play Store app package, so where it is absent
                // startActivity throws ActivityNotFoundException and the unsupported-environment
                // alert is shown.
                intent.setPackage("com.android.vending")
                fragment.startActivity(intent)

            } catch (e: ActivityNotFoundException) {
                fragment.showNotSupportedEnvironmentAlert()
            }
        } else {
            fragment.sendViewLog("click.signin.normal.noti.stoveapp.cancel", provider)
        }
    }
}
