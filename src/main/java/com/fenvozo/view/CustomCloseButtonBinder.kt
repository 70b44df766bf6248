/*
 * Applies a background that swaps between the pressed and normal bitmaps, with a localized content
 * description, to the close button view; CloseButtonImageLoader posts it to the UI thread.
 */
package com.fenvozo.view

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet
import android.view.View

class CustomCloseButtonBinder(
    val view: View,
    val pressedBitmap: Bitmap,
    val normalBitmap: Bitmap
) : () -> Unit {

    override fun invoke() {
        val stateListDrawable = StateListDrawable()

        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_pressed),
            BitmapDrawable(view.resources, pressedBitmap)
        )

        // Added last because StateListDrawable picks the first matching entry; a wildcard added
        // first would hide the pressed image.
        stateListDrawable.addState(
            StateSet.WILD_CARD,
            BitmapDrawable(view.resources, normalBitmap)
        )

        view.background = stateListDrawable

        view.contentDescription =
            Utils.getString(view.context, "stove_view_close_button_custom")
    }
}
