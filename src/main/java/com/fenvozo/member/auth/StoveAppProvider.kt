package com.fenvozo.member.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import androidx.annotation.Keep
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

/**
 * StoveAppProvider class.
 */
open class StoveAppProvider @Keep constructor() : Provider {
    /**
     * Provider map.
     * Filled from the Stove App login result.
     */
    @Keep
    override var map: Map<String, String> = emptyMap()

    /**
     * Get Provider Code
     * provider code
     */
    @get:Keep
    override val providerCode: String
        get() = "SA"

    /**
     * Get Provider Type
     *
     * @return provider type
     */
    @get:Keep
    override val providerType: Int
        get() = 100

    /**
     * login by Stove App.
     *
     * @param activity context
     * @param listener (result, map) -> unit
     */
    @Keep
    override fun login(
        activity: Activity,
        listener: (Result, Map<String, String>) -> Unit
    ) {
        // A non-empty map means a Stove App result is already stored, so it is returned without
        // opening the app again.
        if (map.isNotEmpty()) {
            listener(Result.successResult, map)
            return
        }
        // Only one Stove App login can be pending at a time, because a new call replaces these
        // static handlers.
        loginListener = listener
        loginErrorHandler = ProviderMapUpdater(this)

        val resultHandler = ResultForwarder2(listener)

        val applicationContext = activity.getApplicationContext()
        if (!isInstalled(applicationContext)) {
            // When the app is missing, a cancel is reported directly and no activity is started.
            resultHandler(Result.canceledResult, emptyMap())
            return
        }

        // The 32 random bytes encode, base64url with no padding, to a 43-character verifier.
        val codeVerifierBytes = ByteArray(32)
        SecureRandom().nextBytes(codeVerifierBytes)
        val urlEncodedVerifier = Base64.encodeToString(
            codeVerifierBytes,
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        )
        // The verifier is kept statically, because the result later arrives through
        // stoveAppResult, not through this call. A later login overwrites it.
        StoveAppProvider.codeVerifier = urlEncodedVerifier
        val codeChallenge = try {
            val digest = MessageDigest.getInstance("SHA-256")
            // SHA-256 of the ASCII verifier gives 32 bytes, which encode to a 43-character
            // challenge.
            val codeChallengeBytes = digest.digest(urlEncodedVerifier.toByteArray(StandardCharsets.US_ASCII))
            Base64.encodeToString(
                codeChallengeBytes,
                Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
            )
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("SHA-256 not supported", e)
        }

        val intent =
            Intent(applicationContext, AuthActivity::class.java)
        // Only the challenge leaves the process here. The verifier is added to the result map with
        // the returned auth code.
        intent.putExtra("tempcode", codeChallenge)
        activity.startActivity(intent)
    }

    @Keep
    companion object {
        const val StoveAppScheme =
            "mstove://slogin?authorization="

        /**
         * Stove App 응답 처리에 쓰는 code verifier 를 보관 한다.
         */
        private var codeVerifier: String = ""

        /**
         * Is Stove App installed in this device?
         *
         * @param context context
         * @return is installed in the target
         */
        @JvmStatic
        @Keep
        fun isInstalled(context: Context): Boolean {
            // The app counts as installed when some activity can handle this scheme URI.
            val storeIntent = Intent(
                Intent.ACTION_VIEW,
                Uri
                    .parse(StoveAppScheme)
            )
            return Utils.canStartActivity(
                context,
                storeIntent
            )
        }

        /**
         * Stove target result callback
         *
         * @param context context
         * @param data    intent(data)
         */
        internal fun stoveAppResult(context: Context, data: Intent?) {
            stoveAppResultInternal(
                context,
                data,
                LoginCallbackDispatcher
            )
        }

        /**
         * Handler that receives the result map of the Stove App login.
         */
        var loginErrorHandler: ((Map<String, String>) -> Unit)? = null

        /**
         * The listener of the Stove App login.
         */
        var loginListener: ((Result, Map<String, String>) -> Unit)? = null

        /**
         * Stove target result callback
         *
         * @param context context
         * @param data    intent
         * @param listener result callback
         */
        private fun stoveAppResultInternal(
            context: Context,
            data: Intent?,
            listener: (Result, Map<String, String>) -> Unit
        ) {
            // A null intent or a missing return_code both give -1.
            val code = data?.getIntExtra("return_code", -1) ?: -1
            when (code) {
                -1, 1001 -> {
                    listener(Result.canceledResult, emptyMap())
                    return
                }

                0 -> {
                    // A missing authcode is sent as "".
                    val authCode = data?.getStringExtra("authcode") ?: ""
                    val params = mutableMapOf<String, String>()
                    params["authorization_code"] = authCode
                    params["code_verifier"] = codeVerifier
                    listener(
                        Result.successResult,
                        params
                    )
                    return
                }
            }
            val message = data?.getStringExtra("return_message") ?: ""
            // Any other code becomes an error under the com.fenvozo.server domain, carrying the
            // app's code and message unchanged.
            val result = Result(
                "com.fenvozo.server",
                code,
                message
            )
            listener(result, emptyMap())
        }

        /**
         * Login request code
         */
        @Keep
        const val StoveAppLoginRequestCode: Int = 8001
    }
}
