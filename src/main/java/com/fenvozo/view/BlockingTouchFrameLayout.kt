package com.fenvozo.view

import android.annotation.SuppressLint
import android.app.Activity
import android.view.MotionEvent
import android.widget.FrameLayout

// To disable interaction with the activity behind the overlay, this layout blocks touch events.
internal class BlockingTouchFrameLayout(ctx: Activity) : FrameLayout(ctx) {
    @SuppressLint("ClickableViewAccessibility") // We do not interact with this.
    override fun onTouchEvent(evt: MotionEvent): Boolean {
        return true // intercept event to prevent interaction with activity behind.
    }
}
