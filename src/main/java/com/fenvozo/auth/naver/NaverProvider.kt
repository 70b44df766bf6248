/*
 * Signs a user in through the Naver login SDK and caches the resulting credentials in map. login
 * returns any cached map first, then reads client id, secret and name from manifest meta-data and
 * reports a config error if any is missing. Otherwise, on the UI thread, it initializes the SDK
 * and authenticates. On OAuth success it fetches the profile on the default thread, then stores
 * the id and access token. Failures become canceled or server-error results built in the
 * companion.
 */
package com.fenvozo.auth.naver

import android.app.Activity

import androidx.annotation.Keep

import com.navercorp.nid.NaverIdLoginSDK
import com.navercorp.nid.oauth.NidOAuthErrorCode
import com.navercorp.nid.oauth.NidOAuthLogin
import com.navercorp.nid.oauth.OAuthLoginCallback
import com.navercorp.nid.profile.NidProfileCallback
import com.navercorp.nid.profile.data.NidProfileResponse
import com.fenvozo.auth.Provider
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils

public class NaverProvider : Provider {
    @get:Keep
    override val providerType: Int
        get() = 6

    @get:Keep
    override val providerCode: String
        get() = "NAVER"

    /**
     * Holds the credentials from the last successful login; while it is non-empty, login reports
     * it at once without touching the SDK, and only the profile success callback replaces it.
     */
    @Keep
    override var map: Map<String, String> = mapOf()


    @Keep
    override fun login(
        activity: Activity,
        listener: (Result, Map<String, String>) -> Unit
    ) {
        if (map.isNotEmpty()) {
            listener(Result.successResult, map)
            return
        }

        val applicationContext = activity.applicationContext
        val clientId = Utils.getStringFromMetaData(applicationContext, ClientIdKey)
        val clientSecret = Utils.getStringFromMetaData(applicationContext, ClientSecretKey)
        val clientName = Utils.getStringFromMetaData(applicationContext, ClientNameKey)

        // isNullOrEmpty rejects both absent and empty meta-data; in that case the listener runs on
        // the caller's thread with an empty map and the SDK is never initialized.
        if (clientId.isNullOrEmpty() || clientSecret.isNullOrEmpty() || clientName.isNullOrEmpty()) {
            listener(naverConfigErrorResult, mapOf())
        } else {
            ThreadHelper.runOnUiThread {
                NaverIdLoginSDK.initialize(activity, clientId, clientSecret, clientName)
                // Clear any previous session before authenticating again
                NaverIdLoginSDK.logout()


                val oauthLoginCallback =
                    object : OAuthLoginCallback {
                        override fun onError(errorCode: Int, message: String) {
                            // Routes to onFailure, so the errorCode and message arguments are
                            // dropped and the result is built from the SDK's lastErrorCode
                            // instead.
                            onFailure(errorCode, message)
                        }

                        override fun onFailure(httpStatus: Int, message: String) {
                            val errCode = NaverIdLoginSDK.lastErrorCode.code
                            // A user cancel is matched by code string against CLIENT_USER_CANCEL
                            // and reported as canceled rather than as a server error.
                            if (errCode == NidOAuthErrorCode.CLIENT_USER_CANCEL.code) {
                                listener(Result.canceledResult, mapOf())
                                return
                            }

                            val errDesc = NaverIdLoginSDK.lastErrorDescription ?: ""
                            listener(makeServerErrorResult(errCode, errDesc), mapOf())
                        }

                        override fun onSuccess() {
                            // Read here before switching threads; a null token becomes an empty
                            // string in map.
                            val accessToken = NaverIdLoginSDK.accessToken ?: ""

                            ThreadHelper.runOnDefaultThread {
                                NidOAuthLogin().callProfileApi(object : NidProfileCallback<NidProfileResponse> {
                                    override fun onError(errorCode: Int, message: String) {
                                        onFailure(errorCode, message)
                                    }

                                    override fun onFailure(httpStatus: Int, message: String) {
                                        // Hops back to the UI thread so this failure reaches the
                                        // listener on the UI thread, matching the success path
                                        // below.
                                        ThreadHelper.runOnUiThread {
                                            val errCode = NaverIdLoginSDK.lastErrorCode.code
                                            val errDesc = NaverIdLoginSDK.lastErrorDescription ?: ""
                                            listener(makeServerErrorResult(errCode, errDesc), mapOf())
                                        }
                                    }

                                    override fun onSuccess(result: NidProfileResponse) {
                                        // A missing profile yields an empty id, which is still
                                        // stored and cached, so later logins report success with
                                        // empty user_id and password.
                                        val id = result.profile?.id ?: ""
                                        map = mapOf(
                                            "user_id" to id,
                                            "password" to id,
                                            "token" to accessToken
                                        )

                                        ThreadHelper.runOnUiThread {
                                            listener(Result.successResult, map)
                                        }
                                    }
                                })
                            }
                        }
                    }


                NaverIdLoginSDK.authenticate(activity, oauthLoginCallback)
            }
        }
    }


    @Keep
    public companion object {
        @Keep
        public const val NaverServerError: Int = 30502

        @Keep
        public const val NaverConfigError: Int = 30501

        @Keep
        public const val Domain: String = "com.fenvozo.auth.naver"
        @Keep
        public const val ClientIdKey: String = "${Domain}.client_id"
        @Keep
        public const val ClientSecretKey: String = "${Domain}.client_secret"
        @Keep
        public const val ClientNameKey: String = "${Domain}.client_name"


        /**
         * lazy accepts NaverConfigErrorSupplier because it is a () -> Result; the Result is built
         * on first use and that same instance is reused.
         */
        private val naverConfigErrorResult: Result by lazy(NaverConfigErrorSupplier)


        /**
         * errorCode is the SDK's error code string, not NaverServerError; both it and the
         * description go into the Result's map.
         */
        private fun makeServerErrorResult(errorCode: String, errorDesc: String) =
            Result(
                Domain, NaverServerError, "NaverServerError", mapOf(
                    "errorCode" to errorCode,
                    "errorDesc" to errorDesc
                )
            )
    }
}
