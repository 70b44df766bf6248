/*
 * Login provider that authorizes through an external app with a PKCE-style verifier and challenge.
 * login returns a non-empty map at once. Otherwise it stores the listener and a
 * SetProviderMapAction in the companion, cancels if nothing answers StoveAppScheme, and else
 * creates a fresh code verifier, derives its SHA-256 challenge and opens AuthActivity with it. The
 * reply arrives later through stoveAppResult, which maps the return code to a Result plus the auth
 * code and that same verifier, so companion state spans the round trip.
 */
package com.fenvozo.auth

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

@Suppress("unused")
class StoveAppProvider @Keep constructor() : Provider {

    @get:Keep
    override val providerCode: String
        get() = "SA"

    @get:Keep
    override val providerType: Int
        get() = 100

    @Keep
    override var map: Map<String, String> = emptyMap()

    @Keep
    override fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        // A non-empty map is returned as-is, without checking for the app or launching anything.
        if (map.isNotEmpty()) {
            listener(Result.successResult, map)
            return
        }

        loginCallback = listener
        resultCallback = SetProviderMapAction(this)

        val loginCallback: (Result, Map<String, String>) -> Unit = ResultMapForwarder(listener)
        val appContext = activity.applicationContext

        if (!isInstalled(appContext)) {
            /* Not Installed, Callback Canceled */
            loginCallback(Result.canceledResult, mapOf())
            return
        }

        // The verifier must be set before the challenge is computed, because
        // generateCodeChallengeS256Method reads it. It must also stay unchanged until
        // stoveAppResultInternal copies it into the result map, and another login call replaces
        // it.
        codeVerifier = generateRandomString()
        val challenge = generateCodeChallengeS256Method()
        val intent = Intent(appContext, AuthActivity::class.java)
        intent.putExtra("tempcode", challenge)
        activity.startActivity(intent)
    }

    @Keep
    companion object {
        const val StoveAppScheme = "mstove://slogin?authorization="
        @Keep
        const val StoveAppLoginRequestCode = 8001
        internal var loginCallback: ((Result, Map<String, String>) -> Unit)? = null
        internal var resultCallback: ((Map<String, String>) -> Unit)? = null

        private var codeVerifier: String = ""

        @Keep
        @JvmStatic
        fun isInstalled(context: Context): Boolean {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(StoveAppScheme))
            return Utils.canStartActivity(context, intent)
        }

        internal fun stoveAppResult(context: Context, data: Intent?) {
            stoveAppResultInternal(context, data, AuthResultDispatcher)
        }

        private fun stoveAppResultInternal(
            context: Context,
            data: Intent?,
            listener: (Result, Map<String, String>) -> Unit
        ) {
            var result: Result? = null
            var map: MutableMap<String, String>? = null
            // A null intent and a missing return_code both read as -1, which maps to a cancel.
            val returnCode = data?.getIntExtra("return_code", -1) ?: -1

            when (returnCode) {
                -1 -> result = Result.canceledResult
                0 -> {
                    val authCode = data?.getStringExtra("authcode") ?: ""
                    map = mutableMapOf<String, String>().apply {
                        put("authorization_code", authCode)
                        put("code_verifier", codeVerifier)
                    }
                    result = Result.successResult
                }
                // 1001 is also mapped to a cancel rather than an error.
                1001 -> result = Result.canceledResult
                else -> {
                    val returnMessage = data?.getStringExtra("return_message") ?: ""
                    // Other codes become an error Result in the com.fenvozo.server domain,
                    // carrying the intent's return_message or empty text.
                    result = Result("com.fenvozo.server", returnCode, returnMessage)
                }
            }

            // Only code 0 fills the map. Every other path delivers an empty map.
            listener(result, map ?: mapOf())
        }

        private fun generateRandomString(): String {
            // 32 random bytes encode to a 43-character URL-safe string with no padding and no line
            // breaks.
            val randomBytes = ByteArray(32)
            val secureRandom = SecureRandom()
            secureRandom.nextBytes(randomBytes)
            return Base64.encodeToString(randomBytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        }

        private fun generateCodeChallengeS256Method(): String {
            val challenge: String
            try {
                // The ASCII verifier is hashed with SHA-256, and its 32-byte digest also encodes
                // to 43 URL-safe characters.
                val bytes = codeVerifier.toByteArray(StandardCharsets.US_ASCII)
                val messageDigest = MessageDigest.getInstance("SHA-256")
                messageDigest.update(bytes, 0, bytes.size)
                val digest = messageDigest.digest()
                challenge = Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            } catch (e: NoSuchAlgorithmException) {
                // A missing SHA-256 surfaces as an unchecked exception out of login.
                throw RuntimeException("SHA-256 not supported", e)
            }
            return challenge
        }
    }
}
