/*
 * Holds a saved login for one provider, which can be turned into JSON, read back from it, and
 * replayed to sign in again. from and toJSONObject use the same four keys, so an object written by
 * toJSONObject can be read by from. login traces the call and wraps the listener in
 * LoginResultLogger. It then either fails at once or refreshes a new AccessToken seeded with the
 * stored refresh token.
 */
package com.fenvozo.member.auth

import android.content.Context
import androidx.annotation.Keep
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

@Keep
public data class LoginHistory internal constructor(
    public val providerType: Int,
    public val refreshToken: String? = null,
    public val email: String? = null,
    public val memberNumber: Long? = null
) {
    public companion object {
        private const val ProviderTypeKey = "providerType"
        private const val RefreshTokenKey = "refreshToken"
        private const val EmailKey = "email"
        private const val MemberNumberKey = "memberNumber"

        /**
         * Returns null when the text is not valid JSON or has no providerType, because getInt then
         * throws JSONException. The other three keys are optional and become null when they are
         * absent.
         */
        @Keep
        public fun from(jsonString: String): LoginHistory? {
            try {
                val j = JSONObject(jsonString)
                val providerType = j.getInt(ProviderTypeKey)
                val refreshToken = if (j.has(RefreshTokenKey)) j.getString(RefreshTokenKey) else null
                val email = if (j.has(EmailKey)) j.getString(EmailKey) else null
                val memberNumber = if (j.has(MemberNumberKey)) j.getLong(MemberNumberKey) else null

                return LoginHistory(
                    providerType,
                    refreshToken,
                    email,
                    memberNumber
                )
            } catch (e: JSONException) {
                return null
            }
        }
    }

    /**
     * Prefix for trace names, as in "MemberLoginHistory.login" traced by login.
     */
    internal val tag = "MemberLoginHistory"

    /**
     * Adds a non-custom "LoginHistory.login" log event whose parameters hold the result's JSON
     * under "result".
     */
    internal fun addLogEvent(context: Context, result: Result) {
        val jo = JSONObject()
        jo.putIgnoreException("result", result.toJSONObject())
        Log.add(
            context,
            LogEvent(
                name = "LoginHistory.login",
                additionalParameters = jo,
                isCustomAction = false
            )
        )
    }

    private fun loginInternal(context: Context, listener: (Result, AccessToken?) -> Unit) {
        // With no refresh token, no request is made: the listener gets
        // Auth.unauthorizedErrorResult and a null token right away.
        if (refreshToken == null) {
            listener(Auth.unauthorizedErrorResult, null)
        } else {
            val accessToken = AccessToken().apply {
                this.refreshToken = this@LoginHistory.refreshToken
            }
            accessToken.refresh(context, AccessTokenSaveCallback(context, accessToken, listener))
        }
    }

    /**
     * Identity is providerType plus memberNumber only, so two histories that differ only in
     * refreshToken or email are equal. This replaces the data class's all-field equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LoginHistory

        if (providerType != other.providerType) return false
        if (memberNumber != other.memberNumber) return false

        return true
    }

    /**
     * Hashes the same two fields that equals compares. For example, providerType 2 with
     * memberNumber null gives 31 * 2 + 0 = 62.
     */
    override fun hashCode(): Int {
        var result = providerType
        result = 31 * result + (memberNumber?.hashCode() ?: 0)
        return result
    }

    public fun login(context: Context, listener: (Result, AccessToken?) -> Unit) {
        Logger.trace(
            LogLevel.INFO
            , "$tag.login"
            , logTagList(LogTag.CALL)
            , mapOf("context" to context)
        )
        loginInternal(context, LoginResultLogger(this, context, listener))
    }

    @Keep
    public fun toJSONObject(): JSONObject {
        val j = JSONObject()
        j.putIgnoreException(ProviderTypeKey, providerType)
        j.putIgnoreException(RefreshTokenKey, refreshToken)
        j.putIgnoreException(EmailKey, email)
        j.putIgnoreException(MemberNumberKey, memberNumber)
        return j
    }
}
