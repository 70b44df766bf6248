package com.fenvozo.auth.ui

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/**
 * Runs action when back is pressed while this fragment's view exists, in whatever activity hosts
 * it. Call it from onViewCreated.
 */
fun Fragment.stoveBackPressed(action: () -> Unit) {
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            action()
        }
    })
}

@JvmName("stoveBackPressedOf")
fun stoveBackPressed(fragment: Fragment, action: () -> Unit) = fragment.stoveBackPressed(action)

/**
 * Pops the activity's back stack unless its state is already saved, when popping would throw.
 */
fun Fragment.popBackStackIfPossible() {
    val fragmentManager = requireActivity().supportFragmentManager
    if (!fragmentManager.isStateSaved) {
        fragmentManager.popBackStack()
    }
}

@JvmName("popBackStackIfPossibleOf")
fun popBackStackIfPossible(fragment: Fragment) = fragment.popBackStackIfPossible()
