package com.fenvozo.auth.ui

internal class NewLoginScrollAction(private val fragment: NewLoginFragment) : () -> Unit {
	/**
	 * Posting lets the scroll run after layout, when the more button's bottom is known.
	 */
	fun postScrollToMoreButton() {
		fragment.binding?.scrollView?.post {
			scrollToMoreButton(fragment)
		}
	}

	override fun invoke() {
		postScrollToMoreButton()
	}

	companion object {
		fun scrollToMoreButton(fragment: NewLoginFragment) {
			// Scrolls just below the "more" button, or to the top when it is missing.
			val scrollY: Int = fragment.binding?.moreButton?.let { it.bottom + 10 } ?: 0

			// For example, a button bottom of 400 scrolls to 410.
			fragment.binding?.scrollView?.smoothScrollTo(0, scrollY)
		}
	}
}
