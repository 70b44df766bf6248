/*
 * Runs one LINE login: onCreate starts the SDK login screen for a result, onActivityResult turns
 * the outcome into a pending task and finishes, and onDestroy runs that task. LineProvider
 * therefore hears the result only after this screen is gone. A destroy without a prior finish is
 * reported as an abandoned login.
 */
package com.fenvozo.auth.line

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.annotation.Keep

import com.linecorp.linesdk.auth.LineAuthenticationConfig
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi
import com.linecorp.linesdk.auth.LineLoginResult
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.log.Logger

import linesdk.LineResponseCode
import linesdk.LineScope

class LineLoginActivity : Activity() {
    private val logTag = "LineLoginActivity"

    /**
     * Kept from the intent so a successful login can report it as sns_client_id.
     */
    private var channelId: String = ""

    /**
     * Set only by finish(); onDestroy uses it to tell a requested close from any other destroy.
     */
    private var finished: Boolean = false
    /**
     * Holds the report to send; it is run and cleared in onDestroy.
     */
    private var pendingAction: (() -> Unit)? = null

    override fun finish() {
        super.finish()

        finished = true
    }

    @Keep
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val result: LineLoginResult = LineLoginApi.getLoginResultFromIntent(data)
        Logger.trace(
            name = "$logTag.onActivityResult",
            data = mapOf("login_result" to result.m().toString())
        )

        // Any response other than SUCCESS or CANCEL is reported as a server error carrying that
        // value as text.
        when (result.m()) {
            LineResponseCode.SUCCESS -> {
                // Missing parts become empty strings rather than null, so the map always has all
                // four keys.
                val userId = result.k()?.d() ?: ""
                val token = result.j()?.h() ?: ""
                Logger.trace(
                    name = "$logTag.onActivityResult",
                    data = mapOf("user_id" to userId)
                )
                val map = mapOf("user_id" to userId, "password" to userId, "token" to token, "sns_client_id" to channelId)
                pendingAction = LoginSuccessTask(map)
                finish()
            }
            LineResponseCode.CANCEL -> {
                pendingAction = LoginCancelTask
                finish()
            }
            else -> {
                pendingAction = LoginServerErrorTask(result)
                finish()
            }
        }
    }

    @Keep
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        channelId = intent.getStringExtra("channelId") ?: ""
        val scopes = intent.getStringArrayExtra("scopes") ?: emptyArray()

        // Codes that LineScope.fromCode maps to null are dropped. PROFILE sits at index 0 and is
        // not deduplicated, so with no scopes extra the list is just [PROFILE].
        val scopeList = scopes.asSequence()
            .mapNotNull(LineScope::fromCode)
            .toCollection(arrayListOf(LineScope.PROFILE)) // PROFILE is always requested first

        Logger.trace(
            name = "$logTag.onCreate",
            data = mapOf("channel_id" to channelId, "scopes" to scopeList)
        )

        val loginConfig =
            LineAuthenticationConfig.Builder(channelId) // Initialized LINE authentication config
                .build()
        val loginParams: LineAuthenticationParams =
            LineAuthenticationParams.Builder() // Initialized LINE authentication parameters
                .scopes(scopeList).uiLocale(Localization.getLanguageLocale(applicationContext)).build()

        val loginIntent: Intent = LineLoginApi.getLoginIntent(applicationContext, loginConfig, loginParams)
        startActivityForResult(loginIntent, LineProvider.RequestCodeSignIn)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Destroyed without finish() being called, the login is reported as abandoned, which gives
        // a canceled result.
        if (!finished) {
            pendingAction = LoginAbandonedTask
        }

        // Cleared before running so the same task is delivered only once.
        pendingAction?.let {
            pendingAction = null
            it.invoke()
        }
    }
}
