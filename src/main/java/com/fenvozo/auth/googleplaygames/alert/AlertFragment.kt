/*
 * Shows a dialog with an optional title and message and up to three buttons. A button click only
 * records which button was chosen. The listener runs once, from onDismiss, with the recorded
 * value. Because buttonResult starts as Negative, closing the dialog without pressing any button
 * reports Negative. The companion factory sets the plain properties that onCreateDialog reads when
 * it builds the dialog.
 */
package com.fenvozo.auth.googleplaygames.alert

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import com.fenvozo.auth.googleplaygames.R

class AlertFragment : DialogFragment() {
    companion object {
        /**
         * Positive, Negative and Neutral are the values passed to listener.
         */
        const val Positive = 1
        const val Negative = 2
        const val Neutral = 3

        /**
         * Any button whose text is left null is not added to the dialog.
         */
        fun getAlertFragment(title: String? = null, message: String? = null, positiveButtonText: String? = null, negativeButtonText: String? = null, neutralButtonText: String? = null, listener: ((Int) -> Unit)? = null): DialogFragment {
            val alertFragment = AlertFragment()
            alertFragment.title = title
            alertFragment.message = message
            alertFragment.positiveButtonText = positiveButtonText
            alertFragment.negativeButtonText = negativeButtonText
            alertFragment.neutralButtonText = neutralButtonText
            alertFragment.listener = listener
            return alertFragment
        }
    }

    internal var title: String? = null
    internal var message: String? = null
    internal var positiveButtonText: String? = null
    internal var negativeButtonText: String? = null
    internal var neutralButtonText: String? = null
    internal var listener: ((Int) -> Unit)? = null

    /**
     * Holds the last button pressed; Negative stays the reported value when the dialog closes some
     * other way.
     */
    private var buttonResult = Negative

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val theme = ContextThemeWrapper(requireActivity(), R.style.Stove_Auth_GooglePlayGames_Alert)
        val builder = AlertDialog.Builder(theme)
                .setTitle(title)
                .setMessage(message)

        // Each button is added only when its text is non-null, and each click handler records its
        // own constant.
        positiveButtonText?.let { builder.setPositiveButton(it) { dialog, which -> handlePositiveClick(dialog, which) } }
        negativeButtonText?.let { builder.setNegativeButton(it) { dialog, which -> handleNegativeClick(dialog, which) } }
        neutralButtonText?.let { builder.setNeutralButton(it) { dialog, which -> handleNeutralClick(dialog, which) } }

        return builder.create()
    }

    /**
     * An AlertDialog button click runs its handler before the dialog dismisses, so buttonResult is
     * already set when the listener is called here.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        listener?.invoke(buttonResult)
    }

    /**
     * The dialog and which arguments are unused; only the recorded constant matters.
     */
    private fun handlePositiveClick(dialog: DialogInterface, which: Int) {
        buttonResult = Positive
    }

    private fun handleNegativeClick(dialog: DialogInterface, which: Int) {
        buttonResult = Negative
    }

    private fun handleNeutralClick(dialog: DialogInterface, which: Int) {
        buttonResult = Neutral
    }
}
