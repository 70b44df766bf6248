/*
 * Shows an AlertDialog built from fields that the factory methods set, and reports the closing
 * button to listener from onDismiss. Button clicks only record dismissResult, and onDismiss
 * delivers it. A dismissal without any click therefore reports the default Negative, or the value
 * restored from saved state. The texts and dismissResult are saved to the Bundle and restored in
 * onCreate. The listener is not saved, so after recreation it stays null unless set again.
 */
package com.fenvozo.auth.ui.alert

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class AlertFragment : DialogFragment() {

    /**
     * These codes are passed to listener to identify which button closed the dialog.
     */
    companion object {
        const val Positive = 1
        const val Negative = 2
        const val Neutral = 3

        /**
         * Sets a plain-text message. linkInfo becomes the neutral button's label.
         */
        fun getAlertFragment(
            title: String? = null,
            message: String? = null,
            confirmText: String? = null,
            cancelText: String? = null,
            linkInfo: String? = null,
            listener: ((Int) -> Unit)? = null
        ): DialogFragment {
            return AlertFragment().also { fragment ->
                fragment.title = title
                fragment.message = message
                fragment.positiveButtonText = confirmText
                fragment.negativeButtonText = cancelText
                fragment.neutralButtonText = linkInfo
                fragment.listener = listener
            }
        }

        /**
         * Same as the other factory, but sets a Spannable message, which onCreateDialog prefers
         * over the plain one.
         */
        fun getAlertFragment(
            title: String? = null,
            spannableMessage: Spannable? = null,
            confirmText: String? = null,
            cancelText: String? = null,
            linkInfo: String? = null,
            listener: ((Int) -> Unit)? = null
        ): DialogFragment {
            return AlertFragment().also { fragment ->
                fragment.title = title
                fragment.spannableMessage = spannableMessage
                fragment.positiveButtonText = confirmText
                fragment.negativeButtonText = cancelText
                fragment.neutralButtonText = linkInfo
                fragment.listener = listener
            }
        }
    }

    internal var title: String? = null
    internal var message: String? = null
    internal var spannableMessage: Spannable? = null
    internal var positiveButtonText: String? = null
    internal var negativeButtonText: String? = null
    internal var neutralButtonText: String? = null
    internal var listener: ((Int) -> Unit)? = null
    /**
     * Starts as Negative, so a dismissal without a button press reports Negative.
     */
    private var dismissResult: Int = Negative

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { state ->
            title = state.getString("title")
            message = state.getString("message")
            // The restored CharSequence is wrapped in a SpannableString because the field is typed
            // Spannable.
            spannableMessage = state.getCharSequence("spannableMessage")?.let { SpannableString(it) }
            positiveButtonText = state.getString("positiveButtonText")
            negativeButtonText = state.getString("negativeButtonText")
            neutralButtonText = state.getString("neutralButtonText")
            // Falls back to Negative when the key is absent.
            dismissResult = state.getInt("dismissResult", Negative)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("title", title)
        outState.putString("message", message)
        outState.putCharSequence("spannableMessage", spannableMessage)
        outState.putString("positiveButtonText", positiveButtonText)
        outState.putString("negativeButtonText", negativeButtonText)
        outState.putString("neutralButtonText", neutralButtonText)
        outState.putInt("dismissResult", dismissResult)
    }

    /**
     * The which argument is ignored. Each click handler just records its own constant for
     * onDismiss to report.
     */
    private fun onPositiveClicked(dialog: DialogInterface, which: Int) {
        dismissResult = Positive
    }

    private fun onNegativeClicked(dialog: DialogInterface, which: Int) {
        dismissResult = Negative
    }

    private fun onNeutralClicked(dialog: DialogInterface, which: Int) {
        dismissResult = Neutral
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
            .setTitle(title)
        // When spannableMessage is non-null it wins; otherwise the plain message (possibly null)
        // is shown.
        builder.setMessage(spannableMessage ?: message)
        // A button is added only when its text is non-null, so with no texts the dialog has no
        // buttons.
        positiveButtonText?.let {
            builder.setPositiveButton(it, ::onPositiveClicked)
        }
        negativeButtonText?.let {
            builder.setNegativeButton(it, ::onNegativeClicked)
        }
        neutralButtonText?.let {
            builder.setNeutralButton(it, ::onNeutralClicked)
        }
        return builder.create()
    }

    /**
     * The listener runs after the superclass handles the dismissal, receiving whichever result the
     * last click recorded.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.invoke(dismissResult)
    }
}
