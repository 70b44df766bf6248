/*
 * Falls back to the built-in template close button by setting its drawable background and
 * localized accessibility text on the view.
 */
package com.fenvozo.view

import android.view.View

class TemplateCloseButtonBinder(val view: View) : () -> Unit {

    override fun invoke() {
        view.setBackgroundResource(R.drawable.stove_view_close_button_template_1)
        val closeButtonText = Utils.getString(view.context,"stove_view_close_button")
        view.contentDescription = closeButtonText
    }
}
