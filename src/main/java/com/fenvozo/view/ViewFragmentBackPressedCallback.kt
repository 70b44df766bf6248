/*
 * Back goes back in the fragment's WebView history, or with none left calls closeListener with
 * false and an empty map; a null webView does nothing.
 */
package com.fenvozo.view

import androidx.activity.OnBackPressedCallback

internal class ViewFragmentBackPressedCallback(private val fragment: ViewFragment): OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.webView?.run {
            if (canGoBack()) {
                goBack()
            } else {
                fragment.closeListener?.invoke(false, emptyMap())
            }
        }
    }
}
