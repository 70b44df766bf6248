/*
 * Models one stored login and lets the app sign in again with it. Instances convert to and from
 * JSON: toJSONObject writes the five fields under the companion's keys, and from reads them back,
 * returning null when parsing fails. login chooses a path from Constants.enableGUID: it either
 * refreshes a new AccessToken from the stored refresh token or hands the same data to the
 * member-module LoginHistory. Equality and hashing rest only on provider type and member number.
 */
package com.fenvozo.auth

import android.content.Context
import androidx.annotation.Keep
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONException
import org.json.JSONObject

/**
 * lastly logged in user information
 * @param providerType the last login provider
 * @param refreshToken the last refreshToken retrieved when login succeeded
 * @param email the last email address when login succeeded
 * @param memberNumber the last member number logged in
 * @param isMain to distinguish current select user or not.
 */
@Keep
public data class LoginHistory internal constructor(
    public val providerType: Int,
    public val refreshToken: String? = null,
    public val email: String? = null,
    public val memberNumber: Long? = null,
    public val isMain: Boolean,
) {
    public companion object {
        private const val ProviderTypeKey = "providerType"
        private const val RefreshTokenKey = "refreshToken"
        private const val EmailKey = "email"
        private const val MemberNumberKey = "memberNumber"
        private const val IsMainKey = "isMain"

        /**
         * LoginHistory factory method
         * Parses a json string; returns null when it is not valid
         */
        @Keep
        public fun from(jsonString: String): LoginHistory? {
            // Only JSONException is caught, so text that cannot be parsed, or a missing or
            // non-integer providerType, yields null. For example, {"providerType":1} gives
            // providerType 1, no token, email or member number, and isMain true.
            return try {
                val jsonObject = JSONObject(jsonString)
                val providerType = jsonObject.getInt(ProviderTypeKey)
                val refreshToken =
                    if (jsonObject.has(RefreshTokenKey)) jsonObject.getString(RefreshTokenKey) else null
                val email = if (jsonObject.has(EmailKey)) jsonObject.getString(EmailKey) else null
                val memberNumber =
                    if (jsonObject.has(MemberNumberKey)) jsonObject.getLong(MemberNumberKey) else null
                // A missing isMain flag counts as the selected user.
                val isMain =
                    if (jsonObject.has(IsMainKey)) jsonObject.getBoolean(IsMainKey) else true
                LoginHistory(
                    providerType = providerType,
                    refreshToken = refreshToken,
                    email = email,
                    memberNumber = memberNumber,
                    isMain = isMain
                )
            } catch (e: JSONException) {
                null
            }
        }
    }

    /**
     * Used as the prefix of trace names, giving "LoginHistory.login".
     */
    internal val tag = LoginHistory::class.java.simpleName

    internal fun addLogEvent(context: Context, result: Result) {
        val jsonObject = JSONObject()
        jsonObject.putIgnoreException("result", result.toJSONObject())

        Log.add(
            context, LogEvent(
                "LoginHistory.login",
                parameters = jsonObject,
                isCustomAction = false,
            )
        )
    }

    private fun loginInternal(
        context: Context,
        listener: (Result, AccessToken?) -> Unit
    ) {
        // With no stored refresh token there is nothing to refresh, so the listener gets
        // Auth.unauthorizedErrorResult and a null token at once.
        if (refreshToken == null) {
            listener(Auth.unauthorizedErrorResult, null)
            return
        }
        // A new AccessToken carries only the stored refresh token, and TokenSaveCallback is given
        // that same token instance together with the context and listener.
        val token = AccessToken()
        token.refreshToken = refreshToken
        token.refresh(context, TokenSaveCallback(context, token, listener))
    }

    /**
     * logs in with this login history
     * @param context the context
     * @param listener callback listener
     */
    public fun login(context: Context, listener: (Result, AccessToken?) -> Unit) {
        if (Constants.enableGUID) {
            Logger.trace(
                LogLevel.INFO,
                "$tag.login",
                logTagList(LogTag.CALL),
                mapOf("context" to context)
            )
            // LoginResultHandler2 sits between the refresh and the caller's listener and also
            // receives this history and the context.
            loginInternal(context, LoginResultHandler2(this, context, listener))
        } else {
            // Serializes this history to a JSON string for
            // com.fenvozo.member.auth.LoginHistory.from, and that object's login result reaches
            // the listener through MemberTokenAdapter.
            val jsonString = this.toJSONObject().toString()
            com.fenvozo.member.auth.LoginHistory.from(jsonString)
                ?.login(context, MemberTokenAdapter(listener))
        }
    }

    /**
     * convert object to json object
     */
    @Keep
    public fun toJSONObject(): JSONObject {
        // Uses the same keys that from reads.
        val jsonObject = JSONObject()
        jsonObject.putIgnoreException(ProviderTypeKey, providerType)
        jsonObject.putIgnoreException(RefreshTokenKey, refreshToken)
        jsonObject.putIgnoreException(EmailKey, email)
        jsonObject.putIgnoreException(MemberNumberKey, memberNumber)
        jsonObject.putIgnoreException(IsMainKey, isMain)
        return jsonObject
    }

    // Two histories are the same account when provider type and member number match
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LoginHistory

        // Token, email and isMain are ignored, so two histories with providerType 1 and
        // memberNumber 5 but different refresh tokens compare equal.
        if (providerType != other.providerType) return false
        if (memberNumber != other.memberNumber) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes only the two fields that equals compares, so equal histories hash alike;
        // providerType 2 with no member number hashes to 31 * 2 + 0 = 62.
        var result = providerType
        result = 31 * result + (memberNumber?.hashCode() ?: 0)
        return result
    }
}
