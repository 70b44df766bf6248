/*
 * Loads the normal and pressed bitmaps named by a CloseButtonImage, then posts a binder to the UI
 * thread: a custom two-state background when both load, otherwise the template close button.
 */
package com.fenvozo.view

import android.graphics.Bitmap
import android.view.View
import com.fenvozo.base.helper.ThreadHelper

// 뷰 종료 버튼 이미지 로딩
class CloseButtonImageLoader(
    val image: CloseButtonImage,
    val view: View
) : () -> Unit {

    override fun invoke() {
        val normal: Bitmap?
        val pressed: Bitmap?

        run {
            val normalImageUrl = image.normalImageUrl
            val pressedImageUrl = image.pressedImageUrl
            normal = ViewBindingAdapter.getPictureFromUrl(normalImageUrl)
            pressed = ViewBindingAdapter.getPictureFromUrl(pressedImageUrl)
        }

        // 이미지 로딩 성공 여부
        val success = normal != null && pressed != null
        if (success) {
            // The !! holds because success checked both bitmaps for null; the binder takes pressed
            // before normal.
            ThreadHelper.runOnUiThread(CustomCloseButtonBinder(view, pressed!!, normal!!))
        } else {
            ThreadHelper.runOnUiThread(TemplateCloseButtonBinder(view))
        }
    }
}
