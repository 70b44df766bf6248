package com.fenvozo.view

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.volley.toolbox.ImageRequest
import com.android.volley.toolbox.RequestFuture
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.network.Network
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Binding adapters the view layouts' binding classes call.
 */
@Keep
object ViewBindingAdapter {
    private const val PictureTimeoutSec = 10L

    private val templateDrawables = mapOf(
        TopCloseButtonType.Template1 to R.drawable.stove_view_close_button_template_1,
        TopCloseButtonType.Template2 to R.drawable.stove_view_close_button_template_2,
        TopCloseButtonType.Template3 to R.drawable.stove_view_close_button_template_3,
        TopCloseButtonType.Template4 to R.drawable.stove_view_close_button_template_4,
        TopCloseButtonType.Template5 to R.drawable.stove_view_close_button_template_5,
        TopCloseButtonType.Template6 to R.drawable.stove_view_close_button_template_6
    )

    @JvmStatic
    fun setConstraintDimensionRatio(view: View, ratio: String?) {
        val params = view.layoutParams as? ConstraintLayout.LayoutParams ?: return
        params.dimensionRatio = ratio
        view.layoutParams = params
    }

    private fun setMargins(view: View, block: (ViewGroup.MarginLayoutParams) -> Unit) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        block(params)
        view.layoutParams = params
    }

    @JvmStatic
    fun setLayoutMarginTop(view: View, margin: Float) = setMargins(view) { it.topMargin = margin.toInt() }

    @JvmStatic
    fun setLayoutMarginBottom(view: View, margin: Float) = setMargins(view) { it.bottomMargin = margin.toInt() }

    @JvmStatic
    fun setLayoutMarginStart(view: View, margin: Float) = setMargins(view) { it.marginStart = margin.toInt() }

    @JvmStatic
    fun setLayoutMarginEnd(view: View, margin: Float) = setMargins(view) { it.marginEnd = margin.toInt() }

    /**
     * Sets the text found under [key] (downloaded resources first, then the app's strings). An
     * empty key leaves the text as it is; [argument] fills the text's format field when given.
     */
    @JvmStatic
    fun setStoveText(view: TextView, key: String?, argument: Int?) {
        if (key.isNullOrEmpty()) {
            return
        }
        val text = Utils.getString(view.context, key)
        view.text = if (argument != null) String.format(text, argument) else text
    }

    /**
     * A custom button loads its two images off the UI thread; the templates use their drawables.
     */
    @JvmStatic
    fun setTopCloseButton(view: ImageView, type: TopCloseButtonType?, image: CloseButtonImage?) {
        if (type == null) {
            return
        }
        if (type == TopCloseButtonType.Custom) {
            if (image != null) {
                ThreadHelper.runOnDefaultThread(CloseButtonImageLoader(image, view))
            } else {
                TemplateCloseButtonBinder(view).invoke()
            }
            return
        }
        view.setBackgroundResource(templateDrawables.getValue(type))
        view.contentDescription = Utils.getString(view.context, "stove_view_close_button")
    }

    /**
     * Loads [url] through the request queue, which answers on the UI thread, and shows it in
     * [view]; a failure leaves the image as it is.
     */
    @JvmStatic
    fun setImageUrl(view: ImageView, url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        Network.getRequestQueue().add(
            ImageRequest(url, { view.setImageBitmap(it) }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, null)
        )
    }

    /**
     * Blocks the caller until the image is loaded; a failure or timeout gives null.
     */
    @JvmStatic
    fun getPictureFromUrl(url: String): Bitmap? {
        return try {
            val future = RequestFuture.newFuture<Bitmap>()
            val request = ImageRequest(url, future, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, future)
            Network.getRequestQueue().add(request)
            future.get(PictureTimeoutSec, TimeUnit.SECONDS)
        } catch (e: InterruptedException) {
            null
        } catch (e: TimeoutException) {
            null
        } catch (e: ExecutionException) {
            null
        }
    }
}
