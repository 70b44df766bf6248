/*
 * Runs the native Google sign-in flow in a short-lived activity and reports one outcome to
 * GoogleProvider.loginResult. onCreate reads the web client id from manifest metadata, checks Play
 * services, signs out and launches the sign-in intent. onActivityResult then turns the returned
 * account or error into a result. Every exit stores a callback in pendingCallback and then calls
 * finish, and onDestroy invokes that callback once the activity is gone. If the activity is
 * destroyed without finish having been called, onDestroy replaces whatever was stored with a
 * cancel result.
 */
package com.fenvozo.auth.google

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.annotation.Keep
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.google.android.gms.tasks.Task

internal class GoogleSignInActivity : Activity() {
    private val tag = "GoogleSignInActivity"
    /**
     * Holds the outcome to report. It is set just before finish and consumed in onDestroy; null
     * means nothing is left to report.
     */
    private var pendingCallback: (() -> Unit)? = null
    /**
     * Set only through the finish override, so onDestroy can tell an exit this activity chose from
     * a destruction it did not start.
     */
    private var finished: Boolean = false

    @Keep
    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context so resources, including the error strings used below, resolve
        // through Localization's configuration.
        super.attachBaseContext(Localization.createConfigurationContext(newBase))
    }

    override fun finish() {
        super.finish()
        finished = true
    }

    @Keep
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes fall through and leave pendingCallback untouched.
        when (requestCode) {
            // request code of the Google sign-in intent
            3030 -> {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    val account = task.getResult(ApiException::class.java)
                    this.handleSignInAccount(account)
                } catch (exception: ApiException) {
                    Logger.trace(LogLevel.ERROR, "$tag.handleSignInResult", exception = exception)
                    val errorCode = exception.statusCode
                    val message = getString(R.string.stove_auth_google_play_service_disabled)
                    // Status codes 16 and 12501 are reported as a user cancel. Any other code
                    // becomes a server error result carrying that code and the disabled-service
                    // message.
                    val result = if ((errorCode == 16) || (errorCode == 12501)) {
                        Result.canceledResult
                    } else {
                        GoogleProvider.getGoogleServerErrorResult(errorCode, message = message)
                    }
                    this.pendingCallback = LoginErrorCallback(result)
                    this.finish()
                }
            }
        }
    }

    @Keep
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Looks up this package's manifest metadata. Missing metadata, a missing key or an empty
        // value all lead to the config error further down.
        val applicationInfo: ApplicationInfo = this.applicationContext.packageManager.getApplicationInfo(
            this.applicationContext.packageName,
            PackageManager.GET_META_DATA
        )
        val googleClientId: String? = applicationInfo.metaData?.getString("com.fenvozo.auth.google.web_client_id")
        if (googleClientId?.isNotEmpty() == true) {
            val googleApiAvailability = GoogleApiAvailability.getInstance()
            val gmsStatusCode = googleApiAvailability.isGooglePlayServicesAvailable(this.applicationContext)
            // 0 means Google Play services are available
            if (gmsStatusCode != 0) {
                // The notification is shown at once, while the result itself is reported later
                // from onDestroy through PlayServicesErrorCallback.
                googleApiAvailability.showErrorNotification(this.application, gmsStatusCode)
                this.pendingCallback = PlayServicesErrorCallback(googleApiAvailability, gmsStatusCode, this)
                this.finish()
                return
            }

            // Requests an ID token for the configured web client id, plus the email and id;
            // handleSignInAccount reads the email and token back.
            val gso: GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(googleClientId)
                .requestEmail()
                .requestId()
                .build()

            val client = GoogleSignIn.getClient(this, gso)
            // Signs out any cached account first and launches the sign-in intent only once that
            // completes. The sign-out outcome is not inspected, so sign-in starts either way.
            client.signOut().addOnCompleteListener { startSignIn(client, this, it) }
            return
        }

        val configError: Result = GoogleProvider.googleConfigErrorResult
        Logger.trace(
            LogLevel.ERROR,
            "$tag.onCreate",
            data = mapOf(
                "result" to configError.toJSONObject()
            )
        )
        this.pendingCallback = LoginErrorCallback(configError)
        this.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!this.finished) {
            // Destruction without finish, for example by the system, counts as a cancel and
            // overrides any stored outcome.
            this.pendingCallback = CancelCallback
        }

        this.pendingCallback?.let {
            // The callback is cleared before it is invoked, so the stored outcome is reported at
            // most once.
            this.pendingCallback = null
            it.invoke()
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.trace(LogLevel.INFO, tag, logTagList(LogTag.VIEW))
    }

    private fun handleSignInAccount(account: GoogleSignInAccount?) {
        // A null account, or one without email and token, still yields a success with an empty or
        // partial map. user_id and password appear only when an email is present.
        val userData = mutableMapOf<String, String>()
        if (account != null) {
            // the same account value serves as user id and password
            account.email?.let {
                userData["user_id"] = it
                userData["password"] = it
            }
            account.idToken?.let {
                userData["token"] = it
            }
        }

        this.pendingCallback = LoginSuccessCallback(userData)
        this.finish()
    }

    private fun getGooglePlayServiceErrorMessage(errorCode: Int): String {
        // Maps a Play services status code to a localized message. Codes without their own branch
        // fall back to the disabled-service string.
        return when (errorCode) {
            1, 2 ->
                this.getString(R.string.stove_auth_google_play_service_missing_or_version_update_required)

            9 ->
                this.getString(R.string.stove_auth_google_play_service_invalid)

            3 ->
                this.getString(R.string.stove_auth_google_play_service_disabled)

            18 ->
                this.getString(R.string.stove_auth_google_play_service_updating)
            else ->
                this.getString(R.string.stove_auth_google_play_service_disabled)
        }
    }

    private fun startSignIn(client: GoogleSignInClient, activity: GoogleSignInActivity, task: Task<*>) {
        val signInIntent = client.signInIntent
        // The result comes back to onActivityResult under this same request code.
        activity.startActivityForResult(signInIntent, 3030)
    }

    private class LoginSuccessCallback(private val data: Map<String, String>) : () -> Unit {
        override fun invoke() {
            GoogleProvider.loginResult(result = Result.successResult, data = data)
        }
    }

    private class LoginErrorCallback(private val result: Result) : () -> Unit {
        override fun invoke() {
            GoogleProvider.loginResult(result = result, data = emptyMap())
        }
    }

    private class PlayServicesErrorCallback(
        private val googleApiAvailability: GoogleApiAvailability,
        private val errorCode: Int,
        private val activity: GoogleSignInActivity
    ) : () -> Unit {
        override fun invoke() {
            // getErrorString gives a readable form of the status code, which is passed as the
            // second argument of the server error result.
            val clientVersion: String = googleApiAvailability.getErrorString(errorCode)
            val message = activity.getGooglePlayServiceErrorMessage(errorCode)
            GoogleProvider.loginResult(
                GoogleProvider.getGoogleServerErrorResult(errorCode, clientVersion, message),
                emptyMap()
            )
        }
    }

    private object CancelCallback : () -> Unit {
        override fun invoke() {
            GoogleProvider.loginResult(result = Result.canceledResult, data = emptyMap())
        }
    }
}
