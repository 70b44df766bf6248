/*
 * Hosts the Google Play Games account alert in a full-screen immersive activity and reports how it
 * ended. When the activity is launched with the load-alert type, onCreate shows the alert through
 * GPGProvider.loadInternal. Code that finishes the activity can register a callback, which runs
 * once in onDestroy. The finished flag separates an explicit finish from a destroy the system
 * started; in the second case the load flow is sent result code 3.
 */
package com.fenvozo.auth.googleplaygames

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import com.fenvozo.base.localization.Localization

class GPGActivity : AppCompatActivity() {

    internal var finished = false
    private val alertType by lazy(IntentTypeReader(this))
    internal var finishCallback: (() -> Unit)? = null

    @Keep
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Localization.createConfigurationContext(newBase))
    }

    override fun finish() {
        super.finish()
        // Set after super.finish so onDestroy can tell an explicit finish from a system-initiated
        // destroy.
        finished = true
    }

    // The callback runs in onDestroy; finish only if not already finishing
    internal fun setCallbackAndFinish(callback: () -> Unit) {
        finishCallback = callback
        if (!finished) {
            finish()
        }
    }

    @Keep
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stove_auth_gpg_activity_main)

        if (alertType == LoadAlertType) {
            GPGProvider.loadInternal(baseContext, supportFragmentManager, GPGActivityCallback(this))
        }
    }

    @Keep
    override fun onDestroy() {
        super.onDestroy()

        if (finished.not()) {
            if (alertType == LoadAlertType) {
                // Result code reported when the activity is destroyed before the alert completed
                GPGProvider.callbackFun.invoke(3)
            }
        }

        finishCallback?.let {
            // Cleared before invoking so the same callback cannot run a second time.
            finishCallback = null
            it.invoke()
        }
    }

    override fun onResume() {
        super.onResume()

        // Re-hides the system bars whenever they become visible again, which keeps the activity
        // immersive.
        window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                scheduleHideSystemUi()
            }
        }
    }

    @Keep
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            scheduleHideSystemUi()
        }
    }

    internal fun scheduleHideSystemUi() {
        window.decorView.let { decorView ->
            decorView.post {
                hideSystemUi(decorView)
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun hideSystemUi(decorView: View) {
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    companion object {
        const val TypeKey = "type"
        const val LoadAlertType = "loadAlert"
    }
}
