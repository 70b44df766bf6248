/*
 * Hosts one authentication screen per launch and reports how it ended to that flow's static
 * callback. uiType picks the flow from the "type" extra. onCreate adds that flow's fragment, bound
 * to a listener object built around this activity, and registers an app-wide lifecycle listener
 * that reloads resources after a language change. finish() and setCallbackAndFinish set `finished`
 * and pendingCallback. onDestroy reads both: it sends a cancel or state-based result only while
 * `finished` is false, and then runs the pending callback. Focus and system UI visibility changes
 * keep the window in immersive full screen.
 */
package com.fenvozo.auth.ui

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import com.fenvozo.auth.Auth
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.captcha.CaptchaUI
import com.fenvozo.auth.ui.captcha.CaptchaWebFragment
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.email.VerifyFragment
import com.fenvozo.auth.ui.guid.ManageDevicesFragment
import com.fenvozo.auth.ui.guid.email.LoginFragment
import com.fenvozo.auth.ui.guid.email.RegisterFragment
import com.fenvozo.auth.ui.operation.AppUpdateFragment
import com.fenvozo.auth.ui.operation.MaintenanceFragment
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.auth.ui.operation.SanctionFragment
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceFragment
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.resources.Resources
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils

class AuthUIActivity : AppCompatActivity() {
    companion object {
        /**
         * Intent extra keys read in onCreate. Launchers must use the same strings, or the values
         * fall back to the defaults shown there (empty string, null or false).
         */
        const val BUNDLE_KEY_TYPE = "type"
        const val BUNDLE_KEY_RESULT = "result"
        const val BUNDLE_KEY_COMPARE_IDENTIFIER = "compareIdentifier"
        const val BUNDLE_KEY_TERMS_OF_SERVICE_DATA_LIST = "termsOfServiceDataList"
        const val BUNDLE_KEY_BIRTH = "birth"
        const val BUNDLE_KEY_NATION = "nation"
        const val BUNDLE_KEY_EMAIL_VERIFY_TOKEN = "emailVerifyToken"
        const val BUNDLE_KEY_PROVIDER_CODE = "providerCode"
        const val BUNDLE_KEY_URL = "url"
        const val BUNDLE_KEY_EMAIL = "email"
        const val BUNDLE_KEY_HEADERS = "headers"
        const val BUNDLE_KEY_SITEKEY = "siteKey"
        const val BUNDLE_KEY_TRANSACTION_ID = "transactionId"

        /**
         * Values of the type extra. Each one selects a branch in onCreate and again in onDestroy.
         * UI_TYPE_LOGIN's value is "uiLogin", not "login".
         */
        const val UI_TYPE_WITHDRAW = "withdraw"
        const val UI_TYPE_MANAGE_ACCOUNT = "manageAccount"
        const val UI_TYPE_REGISTER = "register"
        const val UI_TYPE_TERMS_OF_SERVICE = "termsOfService"
        const val UI_TYPE_LOGIN = "uiLogin"
        const val UI_TYPE_CAPTCHA = "captcha"
        const val UI_TYPE_ALERT = "alert"
        const val UI_TYPE_SWITCH_ACCOUNT = "switchAccount"
        const val UI_TYPE_EMAIL_LOGIN = "emailLogin"
        const val UI_TYPE_MANAGE_DEVICES = "manageDevices"
        const val UI_TYPE_EMAIL_VERIFY = "emailVerify"
        const val UI_TYPE_VERIFY_IDENTIFICATION = "verifyIdentification"
        const val UI_TYPE_LINK = "link"
    }

    /**
     * Set by setCallbackAndFinish. onDestroy runs it once, after the cancel handling, and clears
     * it.
     */
    var pendingCallback: (() -> Unit)? = null
    /**
     * True once finish() has been called. onDestroy sends the per-flow cancel or state result only
     * while this is still false.
     */
    var finished = false

    /**
     * Both are written by the lifecycle listener when the app stops being foreground. lastLanguage
     * holds the language at that moment so the next start can compare against it.
     */
    private var wasInBackground = false
    private var lastLanguage = ""
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null

    @Keep
    override fun attachBaseContext(newBase: Context) {
        // Every resource this activity loads goes through the configuration context that
        // Localization builds from newBase.
        super.attachBaseContext(Localization.createConfigurationContext(newBase))
    }

    /**
     * Maps the extra onto one of the constants. A missing, null or unknown value becomes
     * UI_TYPE_LOGIN, so "foo" gives "uiLogin". Because it is lazy, the intent is read once and the
     * same value serves onCreate and onDestroy.
     */
    private val uiType by lazy {
        when (intent?.getStringExtra(BUNDLE_KEY_TYPE) ?: "") {
            UI_TYPE_WITHDRAW -> UI_TYPE_WITHDRAW
            UI_TYPE_MANAGE_ACCOUNT -> UI_TYPE_MANAGE_ACCOUNT
            UI_TYPE_REGISTER -> UI_TYPE_REGISTER
            UI_TYPE_TERMS_OF_SERVICE -> UI_TYPE_TERMS_OF_SERVICE
            UI_TYPE_LOGIN -> UI_TYPE_LOGIN
            UI_TYPE_CAPTCHA -> UI_TYPE_CAPTCHA
            UI_TYPE_ALERT -> UI_TYPE_ALERT
            UI_TYPE_SWITCH_ACCOUNT -> UI_TYPE_SWITCH_ACCOUNT
            UI_TYPE_EMAIL_LOGIN -> UI_TYPE_EMAIL_LOGIN
            UI_TYPE_MANAGE_DEVICES -> UI_TYPE_MANAGE_DEVICES
            UI_TYPE_EMAIL_VERIFY -> UI_TYPE_EMAIL_VERIFY
            UI_TYPE_LINK -> UI_TYPE_LINK
            UI_TYPE_VERIFY_IDENTIFICATION -> UI_TYPE_VERIFY_IDENTIFICATION
            else -> UI_TYPE_LOGIN
        }
    }

    override fun finish() {
        // The flag is set right after super.finish(), before onDestroy can run, so onDestroy skips
        // the cancel results.
        super.finish()
        finished = true
    }

    // Keeps the callback to run in onDestroy and closes the activity if it is still open.
    internal fun setCallbackAndFinish(callback: () -> Unit) {
        // The callback is stored, not called. onDestroy invokes it, so it runs after the activity
        // is torn down.
        pendingCallback = callback
        // Avoids a second finish() when the activity is already finishing. The callback still runs
        // in the coming onDestroy.
        if (!finished) {
            finish()
        }
    }

    @Keep
    override fun onBackPressed() {
        // Only the most recently added fragment is asked, since every flow adds its screens on
        // top.
        val currentFragment = supportFragmentManager.fragments.lastOrNull()

        // A fragment implementing FragmentBackListener takes over back handling entirely. The
        // default handling runs only for other fragments or when there is none.
        if (currentFragment is FragmentBackListener) {
            (currentFragment as FragmentBackListener).onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    @Keep
    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved fragments are not restored, because their listeners cannot be restored with them;
        // the flow's fragment is added again below.
        super.onCreate(null)
        // The layout provides R.id.frame, which every flow adds its fragment into.
        setContentView(R.layout.stove_auth_ui_activity_main)

        // The application context is used because the listener lives on the application and fires
        // for every activity of the app.
        val context = applicationContext

        val callbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?){
            }

            override fun onActivityStarted(activity: Activity){
                // Only the first start after a background period does the check. Resources reload
                // only if the language changed meanwhile, e.g. "en" when stopped and "ko" now.
                if (wasInBackground) {
                    wasInBackground = false

                    val currentLocale = Localization.getLanguageString(context)
                    if (lastLanguage != currentLocale) {
                        // Reloads the "AuthUI" resource set for the current language through
                        // AuthUIResourceMapSetter.
                        Resources().update(context, "AuthUI", "2.9.1", currentLocale, AuthUIResourceMapSetter)
                    }
                }
            }

            override fun onActivityResumed(activity: Activity){
            }

            override fun onActivityPaused(activity: Activity){
            }

            override fun onActivityStopped(activity: Activity){
                // A stop from any activity counts only when Utils.isForeground returns false. A
                // stop while the app is still in front leaves the flags untouched.
                if (!Utils.isForeground(context)) {
                    wasInBackground = true
                    lastLanguage = Localization.getLanguageString(context)
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle){
            }

            override fun onActivityDestroyed(activity: Activity){
            }
        }
        // Kept so onDestroy can unregister this same instance. Otherwise the application would go
        // on holding the listener and, through it, this activity.
        lifecycleCallbacks = callbacks
        application.registerActivityLifecycleCallbacks(callbacks)

        // Each branch adds one fragment into R.id.frame on the back stack, with a tag and a
        // listener class specific to that flow. The alert branch is the exception: OperationUI
        // shows its own screen.
        when (uiType) {
            UI_TYPE_WITHDRAW -> {
                supportFragmentManager.beginTransaction()
                        .add(R.id.frame, WithdrawFragment().apply { this.listener = AuthUIResultFinisher(this@AuthUIActivity) }, "WithdrawFragment")
                        .addToBackStack(null)
                        .commit()
            }
            UI_TYPE_MANAGE_ACCOUNT -> {
                supportFragmentManager.beginTransaction()
                        .add(R.id.frame, ManageAccountFragment().apply { this.listener = AuthUIActivityResultHandler(this@AuthUIActivity) }, "ManageAccountFragment")
                        .addToBackStack(null)
                        .commit()
            }
            UI_TYPE_REGISTER -> {
                // Constants.enableGUID picks between the guid.email screen variant and the email
                // one. Both receive the same extras but different listener classes.
                if (Constants.enableGUID) {
                    supportFragmentManager.beginTransaction()
                            .add(R.id.frame, RegisterFragment().apply {
                                // Rebuilds the terms list from the parcelable array. Each element
                                // is cast to TermsOfServiceData, so any other type throws. A
                                // missing array leaves the list empty.
                                val termsOfServiceDataList = mutableListOf<TermsOfServiceData>()

                                intent?.getParcelableArrayExtra(BUNDLE_KEY_TERMS_OF_SERVICE_DATA_LIST)?.let {
                                    for (data in it)
                                        termsOfServiceDataList.add(data as TermsOfServiceData)
                                }

                                this.list = termsOfServiceDataList
                                // Absent strings become "", so the fragment never sees null here.
                                this.birth = intent?.getStringExtra(BUNDLE_KEY_BIRTH) ?: ""
                                this.nation = intent?.getStringExtra(BUNDLE_KEY_NATION) ?: ""
                                this.emailVerifyToken = intent?.getStringExtra(BUNDLE_KEY_EMAIL_VERIFY_TOKEN) ?: ""
                                this.listener = AuthUIFinishCallback2(this@AuthUIActivity)
                            }, "RegisterFragment")
                            .addToBackStack(null)
                            .commit()
                } else {
                    supportFragmentManager.beginTransaction()
                            .add(R.id.frame, com.fenvozo.auth.ui.email.RegisterFragment().apply {
                                val termsOfServiceDataList = mutableListOf<TermsOfServiceData>()

                                intent?.getParcelableArrayExtra(BUNDLE_KEY_TERMS_OF_SERVICE_DATA_LIST)?.let {
                                    for (data in it)
                                        termsOfServiceDataList.add(data as TermsOfServiceData)
                                }

                                this.list = termsOfServiceDataList
                                this.birth = intent?.getStringExtra(BUNDLE_KEY_BIRTH) ?: ""
                                this.nation = intent?.getStringExtra(BUNDLE_KEY_NATION) ?: ""
                                this.emailVerifyToken = intent?.getStringExtra(BUNDLE_KEY_EMAIL_VERIFY_TOKEN) ?: ""
                                this.listener = ActivityMapCallbackFinisher(this@AuthUIActivity)
                            }, "RegisterFragment")
                            .addToBackStack(null)
                            .commit()
                }
            }
            UI_TYPE_TERMS_OF_SERVICE -> {
                // Both values may be null and are passed to the fragment unchanged.
                val providerCode = intent?.getStringExtra(BUNDLE_KEY_PROVIDER_CODE)
                val url = intent?.getStringExtra(BUNDLE_KEY_URL)

                supportFragmentManager.beginTransaction()
                        .add(R.id.frame, TermsOfServiceFragment().apply {
                            this.url = url
                            this.providerCode = providerCode
                            this.listener = ActivityCallbackHandler2(this@AuthUIActivity)
                        }, "TermsOfServiceFragment")
                        .addToBackStack(null)
                        .commit()
            }
            UI_TYPE_LOGIN -> {
                // Auth.isVtcoBuild decides which login screen variant is shown.
                if (Auth.isVtcoBuild()) {
                    supportFragmentManager.beginTransaction()
                            .add(R.id.frame, VTCOLoginFragment().apply {
                                // refreshResult is null when no result extra was sent.
                                this.refreshResult = intent.getParcelableExtra(BUNDLE_KEY_RESULT)
                                this.listener = AuthUIActivityCallbackHandler(this@AuthUIActivity)
                            }, "VTCOLoginFragment")
                            .addToBackStack(null)
                            .commit()
                } else {
                    supportFragmentManager.beginTransaction()
                            .add(R.id.frame, NewLoginFragment().apply {
                                this.refreshResult = intent.getParcelableExtra(BUNDLE_KEY_RESULT)
                                this.listener = AuthUIFinishCallback(this@AuthUIActivity)
                            }, "NewLoginFragment")
                            .addToBackStack(null)
                            .commit()
                }
            }
            UI_TYPE_CAPTCHA -> {
                supportFragmentManager.beginTransaction()
                        .add(R.id.frame, CaptchaWebFragment().apply {
                            this.siteKey = intent?.getStringExtra(BUNDLE_KEY_SITEKEY) ?: ""
                            this.listener = ActivityCallbackHandler(this@AuthUIActivity)
                        }, "CaptchaWebFragment")
                        .addToBackStack(null)
                        .commit()
            }
            UI_TYPE_ALERT -> {
                // Without a result extra, Result.successResult is used. No fragment is added here.
                // OperationUI.handleResult gets the fragment manager, the result, and a
                // FinishActivityCallback bound to this activity.
                val result = intent.getParcelableExtra<Result>(BUNDLE_KEY_RESULT) ?: Result.successResult
                OperationUI.handleResult(baseContext, supportFragmentManager, result, FinishActivityCallback(this))
            }
            UI_TYPE_SWITCH_ACCOUNT -> {
                supportFragmentManager.beginTransaction()
                        .add(R.id.frame, SwitchAccountFragment().apply { this.listener = AuthResultFinisher(this@AuthUIActivity) }, "SwitchAccountFragment")
                        .addToBackStack(null)
                        .commit()
            }
            UI_TYPE_EMAIL_LOGIN -> {
                if (Constants.enableGUID) {
                    supportFragmentManager.beginTransaction()
                            .add(R.id.frame, LoginFragment().apply { this.listener = AuthUiCallbackSetter(this@AuthUIActivity)}, "LoginFragment")
                            .addToBackStack(null)
                            .commit()
                } else {
                    supportFragmentManager.beginTransaction()
                            .add(R.id.frame, com.fenvozo.auth.ui.email.LoginFragment().apply { this.listener = CallbackFinishHandler(this@AuthUIActivity) }, "LoginFragment")
                            .addToBackStack(null)
                            .commit()
                }
            }
            UI_TYPE_MANAGE_DEVICES -> {
                supportFragmentManager.beginTransaction()
                        .add(R.id.frame, ManageDevicesFragment().apply { this.listener = AuthResultCallback(this@AuthUIActivity) }, "ManageDevicesFragment")
                        .addToBackStack(null)
                        .commit()
            }
            UI_TYPE_EMAIL_VERIFY -> {
                supportFragmentManager.beginTransaction()
                        .add(R.id.frame, VerifyFragment().apply {
                            this.email = intent?.getStringExtra(BUNDLE_KEY_EMAIL) ?: ""
                            this.listener = ActivityMapCallbackFinisher(this@AuthUIActivity)
                        }, "VerifyFragment")
                        .addToBackStack(null)
                        .commit()
            }
            UI_TYPE_VERIFY_IDENTIFICATION -> {
                supportFragmentManager.beginTransaction()
                        .add(R.id.frame, VerifyIdentificationFragment().apply {
                            // The flag defaults to false when the extra is absent.
                            this.compareIdentifier = intent.getBooleanExtra(BUNDLE_KEY_COMPARE_IDENTIFIER, false)
                            this.listener = ActivityResultCallback(this@AuthUIActivity)
                        }, "VerifyIdentificationFragment")
                        .addToBackStack(null)
                        .commit()
            }
            UI_TYPE_LINK -> {
                if (Constants.enableGUID) {
                    supportFragmentManager.beginTransaction()
                            .add(R.id.frame,
                                    com.fenvozo.auth.ui.guid.LinkFragment().apply {
                                        this.listener = AuthUIFinishCallback3(this@AuthUIActivity)
                                    },
                                    "LinkFragment")
                            .addToBackStack(null)
                            .commit()
                } else {
                    supportFragmentManager.beginTransaction()
                            .add(R.id.frame, LinkFragment().apply { this.listener = AuthUIFinishCallbackTwo(this@AuthUIActivity) }, "LinkFragment")
                            .addToBackStack(null)
                            .commit()
                }
            }
        }
    }

    @Keep
    override fun onDestroy() {
        super.onDestroy()

        // Unregistered first, so the application no longer references this activity through the
        // listener.
        lifecycleCallbacks?.let { application.unregisterActivityLifecycleCallbacks(it) }
        lifecycleCallbacks = null

        // Entered only when finish() was never called, so a flow that closed through finish() is
        // not reported again here.
        if (!finished) {
            // The top fragment drives the operation-screen cleanup below. For withdraw and alert
            // it also decides whether success is reported.
            val lastFragment = supportFragmentManager?.fragments?.lastOrNull()

            // Operation screens are torn down without finishing the activity again.
            // SanctionFragment additionally needs the application context.
            when (lastFragment) {
                is AppUpdateFragment -> {
                    (lastFragment as AppUpdateFragment).destroyWithoutFinish()
                }
                is MaintenanceFragment -> {
                    (lastFragment as MaintenanceFragment).destroyWithoutFinish()
                }
                is SanctionFragment -> {
                    (lastFragment as SanctionFragment).destroyWithoutFinish(applicationContext)
                }
            }

            val canceled = Result.canceledResult
            when (uiType) {
                UI_TYPE_WITHDRAW -> {
                    // Withdrawal counts as success, carrying AuthUI.withdrawal as userInfo, only
                    // when the completed screen is the last fragment.
                    AuthUI.withDrawCallback(
                            if (lastFragment is WithdrawCompletedFragment) Result.successResult.copy(userInfo = AuthUI.withdrawal) else canceled
                    )
                }
                // Manage account always reports this fixed cancel result, whose map carries
                // all_close=true, rather than Result.canceledResult.
                UI_TYPE_MANAGE_ACCOUNT -> {
                    AuthUI.manageAccountCallback(
                            Result(
                                    "com.fenvozo.cancel",
                                    10,
                                    "Canceled",
                                    mapOf("all_close" to "true")
                            )
                    )
                }
                // Register, email login and email verify all report canceled with empty params
                // through EmailUI's shared listener.
                UI_TYPE_REGISTER -> EmailUI.callbackListener().invoke(canceled, mapOf())
                UI_TYPE_TERMS_OF_SERVICE -> {
                    TermsOfServiceUI.callbackFun.invoke(canceled, listOf())
                }
                // Login and link pass canceled with a null second argument.
                UI_TYPE_LOGIN -> AuthUI.loginCallback(canceled, null)
                UI_TYPE_CAPTCHA -> {
                    CaptchaUI.callbackListener(canceled, null)
                }
                UI_TYPE_ALERT -> {
                    // Alert reports success, with AuthUI.sanctioned as userInfo, only when the
                    // sanction screen is on top. Any other top fragment, or none, gives canceled.
                    OperationUI.callbackFun.invoke(if (lastFragment is SanctionFragment)
                        Result.successResult.copy(
                                userInfo = AuthUI.sanctioned
                        )
                    else canceled)
                }
                UI_TYPE_SWITCH_ACCOUNT -> {
                    // Reports the completion flag kept on SwitchAccountFragment's class instead of
                    // a cancel result.
                    AuthUI.switchAccountCallback(SwitchAccountFragment.isSwitchAccountCompleted)
                }
                UI_TYPE_EMAIL_LOGIN -> EmailUI.callbackListener().invoke(canceled, mapOf())
                UI_TYPE_MANAGE_DEVICES -> {
                    AuthUI.manageDevicesCallback(canceled)
                }
                UI_TYPE_EMAIL_VERIFY -> EmailUI.callbackListener().invoke(canceled, mapOf())
                // Reports the verification flag and state kept on VerifyIdentificationFragment's
                // class instead of a cancel result.
                UI_TYPE_VERIFY_IDENTIFICATION -> AuthUI.verifyIdentificationCallback(VerifyIdentificationFragment.isIdentityVerified, VerifyIdentificationFragment.state)
                UI_TYPE_LINK -> AuthUI.linkCallback(canceled, null)
            }
        }

        // Runs whether or not the cancel branch ran. It is cleared before invoking, so it runs at
        // most once.
        pendingCallback?.let {
            pendingCallback = null
            it.invoke()
        }
    }

    @Keep
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Immersive mode is reapplied each time the window regains focus, for example after a
        // dialog closes.
        if (hasFocus) {
            hideSystemUi()
        }
    }

    override fun onResume() {
        super.onResume()

        // The listener is set again on every resume. Whenever the fullscreen bit is cleared, the
        // bars are hidden again.
        window.decorView.setOnSystemUiVisibilityChangeListener { onSystemUiVisibilityChange(it) }
    }

    private fun hideSystemUi() {
        val decorView = window.decorView

        // Posted to the decor view's queue, so the flags are applied after the current event has
        // been handled.
        decorView.post { applyImmersiveFlags(decorView) }
    }

    private fun applyImmersiveFlags(decorView: View) {
        // The LAYOUT flags keep content laid out behind the bars. HIDE_NAVIGATION and FULLSCREEN
        // hide the bars, and IMMERSIVE_STICKY lets bars swiped in by the user hide again.
        decorView.setSystemUiVisibility(
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        )
    }

    private fun onSystemUiVisibilityChange(visibility: Int) {
        // A value without the FULLSCREEN bit means the status bar is showing. For example, 0
        // triggers hiding, while a value with that bit set is ignored.
        if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            hideSystemUi()
        }
    }
}
