/*
 * A FrameLayout built on an Activity context, with no added behaviour.
 */
package com.fenvozo.view

import android.app.Activity
import android.widget.FrameLayout

internal class ActivityFrameLayout(ctx: Activity) : FrameLayout(ctx)
