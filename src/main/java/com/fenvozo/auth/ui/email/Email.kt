/*
 * Holds the email account operations used by the email screens. Each request call first traces its
 * name with a few fields (ids, email, session, logout type, never the password). It then runs a
 * request object on ThreadHelper's default thread, except signInGame, which invokes its request on
 * the calling thread. The remaining functions build shared pieces for those requests: the sign-in
 * body with an optional SHA-256 password, device info without carrier, terms lists, the captcha
 * check on extras and result event logs.
 */
package com.fenvozo.auth.ui.email

import android.content.Context
import com.fenvozo.auth.Auth
import com.fenvozo.auth.Provider
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.ChangePasswordTask
import com.fenvozo.auth.ui.EmailLoginCallback
import com.fenvozo.auth.ui.EmailLoginForGameHandler
import com.fenvozo.auth.ui.EmailRegisterCallback
import com.fenvozo.auth.ui.EmailRemoveAllSessionCallback
import com.fenvozo.auth.ui.EmailVerificationTask
import com.fenvozo.auth.ui.EmailVerifiedHandler
import com.fenvozo.auth.ui.FindPasswordAction
import com.fenvozo.auth.ui.MemberSignUpRequest
import com.fenvozo.auth.ui.SignInAction
import com.fenvozo.auth.ui.SignInGameRequest
import com.fenvozo.auth.ui.VerificationSessionRequest
import com.fenvozo.auth.ui.VerificationSessionRequest2
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.log.CommonLog
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import java.security.MessageDigest
import org.json.JSONException
import org.json.JSONObject

/**
 * The email account calls. Each one runs its request off the UI thread; the request classes
 * build the bodies and hand the answer to the callbacks, which log it and return to the UI thread.
 */
internal object Email {

    /**
     * Logs at INFO level with the CALL tag and the given fields.
     */
    private fun trace(name: String, data: Map<String, Any?>) {
        Logger.trace(LogLevel.INFO, name, logTagList(LogTag.CALL), data)
    }

    fun login(context: Context, userId: String, password: String, extras: Map<String, Any>?, callback: (Result, Map<String, String>) -> Unit) {
        trace("Email.login", mapOf("user_id" to userId))
        // A null extras reaches SignInAction as null, but the callback is given an empty map, so
        // the callback never sees null.
        ThreadHelper.runOnDefaultThread(SignInAction(context, userId, password, extras, EmailLoginCallback(context, extras ?: emptyMap(), callback)))
    }

    /**
     * The GUID sign-in: the game account of the member, created by the server when it has none yet.
     */
    fun signInGame(context: Context, userId: String, password: String, extras: Map<String, Any>?, callback: EmailLoginCallback) {
        trace("Email.loginForGame", mapOf("user_id" to userId))
        // Unlike the other calls, this one is not posted to ThreadHelper. invoke() runs the
        // request on whatever thread calls signInGame.
        SignInGameRequest(context, extras, userId, password, EmailLoginForGameHandler(context, extras, callback)).invoke()
    }

    fun register(
        context: Context,
        email: String,
        password: String,
        termsList: List<TermsOfServiceData>,
        extras: Map<String, Any?>?,
        callback: (Result, Map<String, String>) -> Unit
    ) {
        // Only the sequence numbers of the terms are traced, not the terms themselves.
        trace("Email.register", mapOf("member_id" to email, "terms_of_service_list" to termsList.map { it.sequence }))
        ThreadHelper.runOnDefaultThread(
            MemberSignUpRequest(context, email, password, extras, termsList, EmailRegisterCallback(context, extras ?: emptyMap(), callback))
        )
    }

    /**
     * After the member exists, signs it in to this game, which makes its game account.
     */
    fun registerForGame(
        context: Context,
        email: String,
        password: String,
        termsList: List<TermsOfServiceData>,
        extras: Map<String, Any>? = null,
        listener: (Result, Map<String, String>) -> Unit
    ) {
        trace("Email.registerForGame", mapOf("member_id" to email, "terms_of_service_list" to termsList.map { it.sequence }))
        // Uses the same request and handler types as signInGame, but posted to the default thread,
        // with listener in place of an EmailLoginCallback.
        ThreadHelper.runOnDefaultThread(SignInGameRequest(context, extras, email, password, EmailLoginForGameHandler(context, extras, listener)))
    }

    fun findPassword(context: Context, email: String, callback: (Result) -> Unit) {
        trace("Email.findPassword", mapOf("email" to email))
        ThreadHelper.runOnDefaultThread(FindPasswordAction(context, email, callback))
    }

    fun verify(context: Context, callback: (Result) -> Unit) {
        trace("Email.verify", emptyMap())
        ThreadHelper.runOnDefaultThread(VerificationSessionRequest(context, callback))
    }

    fun verifyAnother(context: Context, email: String, callback: (Result) -> Unit) {
        trace("Email.verifyAnother", mapOf("email" to email))
        ThreadHelper.runOnDefaultThread(VerificationSessionRequest2(context, email, callback))
    }

    /**
     * With a session, asks whether that verification mail was confirmed; without one, asks for the
     * member's certified email.
     */
    fun fetchVerified(context: Context, session: String?, callback: (Result, Boolean?, String?) -> Unit) {
        trace("Email.fetchVerified", mapOf("session" to session))
        // session is passed on even when null, and the task chooses between the two lookups.
        ThreadHelper.runOnDefaultThread(EmailVerificationTask(session, context, EmailVerifiedHandler(context, callback)))
    }

    fun changePassword(
        context: Context,
        currentPassword: String,
        newPassword: String,
        logoutType: String? = null,
        header: Map<String, Any?>? = null,
        callback: (Result) -> Unit
    ) {
        trace("Email.changePassword", mapOf("logout_type" to logoutType))
        // logoutType and header default to null. ChangePasswordFragment's call sends neither of
        // them.
        ThreadHelper.runOnDefaultThread(ChangePasswordTask(context, currentPassword, newPassword, logoutType, header, callback))
    }

    /**
     * Signs the member out of every other session, as after a password change.
     */
    fun removeAllSession(context: Context, callback: (Result) -> Unit) {
        trace("Email.removeAllSession", emptyMap())
        // Everything in this block, including reading the access token, happens on the background
        // thread when the block runs.
        ThreadHelper.runOnDefaultThread {
            val url = Constants.get("auth_sign_url", "")
            // A missing access token is passed on as null instead of stopping the call.
            val headers = MegaGateway.makeHeaders(context, Auth.getAccessToken()?.token, Localization.getLanguageString(context))
            val body = JSONObject()
            // The body carries only logout_type set to ALL.
            body.putIgnoreException("logout_type", "ALL")
            MegaGateway.removeAllSession(url, headers, body, EmailRemoveAllSessionCallback(context, callback))
        }
    }

    /**
     * True when the request carried a captcha token, so its answer also counts as a captcha check.
     */
    fun checkCaptcha(map: Map<*, *>?): Boolean = (map?.get("header") as? Map<*, *>)?.get("Captcha-Token") != null

    fun sendEventLog(context: Context, name: String, result: Result, provider: Provider? = null, action: String? = null) {
        val parameters = JSONObject()
        // result is always logged. provider and action are added only when they are given.
        parameters.putIgnoreException("result", result.toJSONObject())
        provider?.let { parameters.putIgnoreException("provider", it.providerCode) }
        action?.let { parameters.putIgnoreException("action", it) }
        // Unlike the screens' own LogEvent calls, this one passes isCustomAction = false.
        Log.add(context, LogEvent(name, parameters = parameters, isCustomAction = false))
    }

    /**
     * The email sign-in body. needHashing sends the password as its SHA-256 hex digest.
     */
    fun makeBaseJsonBody(needHashing: Boolean, userId: String, password: String): JSONObject {
        val body = JSONObject()
        // An EmailProvider is created only to read its provider code.
        body.putIgnoreException("provider_cd", EmailProvider().providerCode)
        body.putIgnoreException("client_id", Constants.get("market_game_id", ""))
        body.putIgnoreException("service_id", Constants.get("service_id", ""))
        val providerData = JSONObject()
        providerData.putIgnoreException("user_id", userId)
        // Example: needHashing true with "abc" sends a 64-character lowercase hex string. With
        // needHashing false, "abc" is sent as typed.
        providerData.putIgnoreException("password", if (needHashing) sha256(password) else password)
        body.putIgnoreException("provider_data", providerData)
        // A gds constant that is not valid JSON throws in the JSONObject constructor. The catch
        // leaves gds_info out and keeps the rest of the body.
        try {
            body.putIgnoreException("gds_info", JSONObject(Constants.get("gds", "{}")))
        } catch (ignored: JSONException) {
        }
        body.putIgnoreException("device_info", getDeviceInfoWithoutCarrier())
        return body
    }

    /**
     * Removes only the carrier key from the object that makeDeviceInfo returns.
     */
    fun getDeviceInfoWithoutCarrier(): JSONObject = CommonLog.makeDeviceInfo().apply { remove("carrier") }

    fun makeStoveTermsOfServiceList(termsList: List<TermsOfServiceData>): JSONObject = Auth.makeStoveTermsOfServiceList(termsList)

    fun makeGameTermsOfServiceList(termsList: List<TermsOfServiceData>): JSONObject = Auth.makeGameTermsOfServiceList(termsList)

    /**
     * "%02x" gives two digits per byte, negative bytes included, so the 32 digest bytes always
     * make 64 characters.
     */
    private fun sha256(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
}
