/*
 * Lets data-bound layouts set android:src to an image URL; the image is fetched through the shared
 * Volley queue.
 */
package com.fenvozo.auth.ui.captcha

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.android.volley.toolbox.ImageRequest
import com.fenvozo.base.network.Network

object ViewBindingAdapter {
    @JvmStatic
    @BindingAdapter("android:src")
    fun setImageUrl(imageView: ImageView, imageUrl: String) {
        // Zero width and height mean no resize limit; the null error listener leaves the image
        // unchanged on failure.
        Network.getRequestQueue().add(
            ImageRequest(
                imageUrl,
                { bitmap -> imageView.setImageBitmap(bitmap) },
                0,
                0,
                ImageView.ScaleType.CENTER_INSIDE,
                Bitmap.Config.RGB_565,
                null)
        )
    }
}
