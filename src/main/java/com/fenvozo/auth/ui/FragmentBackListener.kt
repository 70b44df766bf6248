package com.fenvozo.auth.ui

/**
 * A screen that handles the back key itself. AuthUIActivity hands the key to the last added
 * fragment when it implements this.
 */
interface FragmentBackListener {
    fun onBackPressed()
}
