/*
 * When invoked with a lifecycle owner, adds a back-press callback for the fragment to its
 * activity's dispatcher, tied to that owner's lifecycle.
 */
package com.fenvozo.view

import androidx.lifecycle.LifecycleOwner

internal class ViewFragmentBackPressObserver(private val fragment: ViewFragment) : Function1<LifecycleOwner?, Unit> {
    override fun invoke(owner: LifecycleOwner?) {
        // A null owner or a detached fragment with no activity registers nothing.
        owner?.run {
            fragment.activity?.onBackPressedDispatcher?.addCallback(this, ViewFragmentBackPressedCallback(fragment))
        }
    }
}
