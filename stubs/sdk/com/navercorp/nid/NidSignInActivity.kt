/*
 * Stand-in for the Naver sign-in screen (the Naver app and login pages are absent here): once
 * shown it signs in; left before that, it reports the user's cancel.
 */
package com.navercorp.nid

import android.app.Activity

class NidSignInActivity : Activity() {
    override fun onResume() {
        super.onResume()
        NaverIdLoginSDK.finishSignIn(true)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        NaverIdLoginSDK.finishSignIn(false)
    }
}
