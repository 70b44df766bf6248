/*
 * Static helpers that apply sizes and texts to views at runtime. The layout setters write a pixel
 * value into the view's existing layout params and assign them back. The text setters look a key
 * up in AuthUI.authUIResourceMap and render the string they find as HTML. A key with no entry
 * leaves the view unchanged.
 */
package com.fenvozo.auth.ui

import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

/**
 * Stove에서 지원하는 정적 리소스 적용을 위한 runtime resource binder.
 */
internal object ResourceBindingAdapter {

    @JvmStatic
    fun setLayoutHeight(view: View, height: Float) {
        // The params are read, changed and assigned back so that the view lays out again. The view
        // must already have layout params, because a null here would throw.
        val layoutParams = view.layoutParams
        // toInt truncates toward zero, so 12.7f becomes 12 pixels. Negative values -1 and -2 would
        // act as MATCH_PARENT and WRAP_CONTENT.
        layoutParams.height = height.toInt()
        view.layoutParams = layoutParams
    }

    /**
     * Only margin-capable params are changed. A view with no params is left alone, while params of
     * another type make the cast throw ClassCastException.
     */
    @JvmStatic
    fun setLayoutMarginBottom(view: View, dimen: Float) {
        (view.layoutParams as ViewGroup.MarginLayoutParams?)?.let {
            val publicMarginLayoutParams = it
            publicMarginLayoutParams.bottomMargin = dimen.toInt()
            view.layoutParams = publicMarginLayoutParams
        }
    }

    /**
     * Same pattern as the bottom margin. marginEnd follows the layout direction, so it is the left
     * side in right-to-left layouts.
     */
    @JvmStatic
    fun setLayoutMarginEnd(view: View, dimen: Float) {
        (view.layoutParams as ViewGroup.MarginLayoutParams?)?.let {
            val publicMarginLayoutParams = it
            publicMarginLayoutParams.marginEnd = dimen.toInt()
            view.layoutParams = publicMarginLayoutParams
        }
    }

    /**
     * Same pattern for the start margin, which is the right side in right-to-left layouts.
     */
    @JvmStatic
    fun setLayoutMarginStart(view: View, dimen: Float) {
        (view.layoutParams as ViewGroup.MarginLayoutParams?)?.let {
            val publicMarginLayoutParams = it
            publicMarginLayoutParams.marginStart = dimen.toInt()
            view.layoutParams = publicMarginLayoutParams
        }
    }

    /**
     * Same pattern as the other margin setters, applied to the top margin.
     */
    @JvmStatic
    fun setLayoutMarginTop(view: View, dimen: Float) {
        (view.layoutParams as ViewGroup.MarginLayoutParams?)?.let {
            val publicMarginLayoutParams = it
            publicMarginLayoutParams.topMargin = dimen.toInt()
            view.layoutParams = publicMarginLayoutParams
        }
    }

    /**
     * Counterpart of setLayoutHeight for width, with the same truncation and the same need for
     * existing params.
     */
    @JvmStatic
    fun setLayoutWidth(view: View, width: Float) {
        val layoutParams = view.layoutParams
        layoutParams.width = width.toInt()
        view.layoutParams = layoutParams
    }

    /**
     * 정적 리소스 적용을 위한 setStoveHint 구현
     * hint 적용
     */
    @JvmStatic
    fun setStoveHint(view: View, key: String) {
        val value = AuthUI.authUIResourceMap[key]
        value?.let {
            // The resource value is cast to String, so a non-string entry for the key throws
            // ClassCastException.
            val text = it as String
            // Flag 0 is Html.FROM_HTML_MODE_LEGACY, and this overload of fromHtml needs API 24.
            val htmlText = Html.fromHtml(text, 0)
            // The plain text is set first and then replaced by the HTML-rendered version below,
            // because Button and EditText both extend TextView. Views that are not TextViews get
            // neither.
            if (view is TextView) {
                view.hint = text
            }
            when (view) {
                is Button -> {
                    view.hint = htmlText
                }
                is EditText -> {
                    view.hint = htmlText
                }
                is TextView -> {
                    view.hint = htmlText
                }
            }
        }
    }

    /**
     * 정적 리소스 적용을 위한 setStoveText 구현
     */
    @JvmStatic
    fun setStoveText(view: View, key: String) {
        val value = AuthUI.authUIResourceMap[key]
        value?.let {
            // Same lookup and String cast as setStoveHint. Markup in the resource is rendered as
            // styled text.
            val htmlText = Html.fromHtml(it as String, 0)
            when (view) {
                is Button -> {
                    view.text = htmlText
                }
                is EditText -> {
                    // EditText exposes its text as Editable, so the Spanned from fromHtml is set
                    // through setText instead of assigning the property.
                    view.setText(htmlText)
                }
                is TextView -> {
                    view.text = htmlText
                }
            }
        }
    }

    /**
     * 정적 리소스 적용을 위한 setStoveText 구현
     */
    @JvmStatic
    fun setStoveText(view: View, key: String, params: Any?) {
        val value = AuthUI.authUIResourceMap[key]
        value?.let {
            val text = it as String
            val format = Html.fromHtml(
                if (params != null) {
                    // The resource string is used as a format pattern with params as its single
                    // argument. For example, "%d codes left" with 3 gives "3 codes left". The
                    // result is then parsed as HTML.
                    String.format(text, params)
                }
                else {
                    // Without params the pattern is rendered as it is, so its % signs stay
                    // literal.
                    text
                },
                0
            )
            when (view) {
                is Button -> {
                    view.text = format
                }
                is EditText -> {
                    view.setText(format)
                }
                is TextView -> {
                    view.text = format
                }
            }
        }
    }
}
