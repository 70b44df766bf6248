/*
 * Holds login-screen switches plus a prepared customer-support text. Its companion builds styled
 * `SpannableString` values from localized strings. Each builder looks up a full message and a link
 * phrase, then underlines the phrase's first occurrence inside the message. It also makes that
 * phrase clickable so a tap invokes the supplied listener. The two builders follow identical steps
 * and differ only in the string keys they read.
 */
package com.fenvozo.auth.ui

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View

/**
 * The three `Boolean` fields are `var`, so they can be changed on an existing instance;
 * `customerSupportString` cannot be reassigned.
 */
internal data class LoginData(
    var showAppLogin: Boolean,
    val customerSupportString: SpannableString,
    var enableGuestStartButton: Boolean,
    var enableRegisterButton: Boolean
) {
    companion object {

        internal fun makeCaptchaRefreshString(
            context: Context,
            listener: () -> Unit
        ): SpannableString {
            val s = Utils.getString(context, "stove_auth_ui_captcha_refresh_message")
            val refreshString = Utils.getString(context, "stove_auth_ui_captcha_refresh")
            val refresh = SpannableString(s)
            // `indexOf` returns only the first match. If the phrase does not occur in the message,
            // it yields -1.
            val firstIndex = refresh.indexOf(refreshString)
            // The end index is exclusive. For example, a phrase starting at 12 with length 7 gives
            // spans over 12..19, covering characters 12 through 18.
            val lastIndex = firstIndex + refreshString.length
            // When the phrase is missing, the message is returned as plain text with no underline
            // and no click target. The `lastIndex` computed from -1 is then never used.
            if (firstIndex != -1) {
                refresh.setSpan(
                    UnderlineSpan(),
                    firstIndex,
                    lastIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // A `ClickableSpan` only fires when the hosting `TextView` uses a movement method
                // such as `LinkMovementMethod`.
                refresh.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        listener.invoke()
                    }
                }, firstIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return refresh
        }

        internal fun makeCustomerSupportString(
            context: Context,
            listener: () -> Unit
        ): SpannableString {
            val s = Utils.getString(context, "stove_auth_ui_customer_support_message")
            val customerSupportString = Utils.getString(context, "stove_auth_ui_customer_support")
            val customerSupport = SpannableString(s)
            // Same first-match lookup as the captcha builder. A missing phrase leaves the support
            // message unstyled.
            val firstIndex = customerSupport.indexOf(customerSupportString)
            val lastIndex = firstIndex + customerSupportString.length
            if (firstIndex != -1) {
                customerSupport.setSpan(
                    UnderlineSpan(),
                    firstIndex,
                    lastIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                customerSupport.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        listener.invoke()
                    }
                }, firstIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return customerSupport
        }
    }
}
