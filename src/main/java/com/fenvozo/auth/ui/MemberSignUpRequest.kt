/*
 * Builds and sends a member sign-up request when invoked. It merges gateway headers with caller
 * headers, then fills a JSON body with app, service, credential and optional extra fields, the
 * terms agreement, gds info and device info. It passes the body to MegaGateway.member with a
 * MemberSignUpResultHandler that carries the id, password and callback.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import android.content.Context
import com.fenvozo.auth.ui.email.Email
import com.fenvozo.auth.ui.email.MegaGateway
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.util.Utils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class MemberSignUpRequest(
    val context: Context,
    val memberId: String,
    val password: String,
    val extras: Map<String, Any?>?,
    val termsList: List<TermsOfServiceData>,
    val callback: EmailRegisterCallback
) : () -> Unit {
    override fun invoke() {
        val authSignUrl = Constants["auth_sign_url", "https://api.auth.example"]
        val marketGameId = Constants["market_game_id", ""]
        val languageCode = Localization.getLanguageString(context)
        // The headers are copied into a mutable map so that entries from extras["header"] can be
        // added; an entry there replaces a gateway header with the same key.
        val headers = MegaGateway.makeHeaders(context, language = languageCode).toMutableMap()

        val param = JSONObject()
        param.putIgnoreException("game_version", Utils.getAppVersion(context))
        param.putIgnoreException("join_type", 1)
        param.putIgnoreException("market_game_id", marketGameId)
        param.putIgnoreException("service_id", Constants["service_id", ""])
        param.putIgnoreException("member_id", memberId)
        param.putIgnoreException("password", password)
        // Each optional extra is added only when it is present and has the expected type. A value
        // of another type is dropped by the safe cast without an error.
        if (extras != null) {
            val map = extras["header"] as? Map<String, String>
            headers.putAll(map ?: emptyMap())
            val registFlag = extras["regist_flag"] as? String
            if (registFlag != null) {
                param.putIgnoreException("regist_flag", registFlag)
            }
            val birth = extras["birth"] as? String
            if (birth != null) {
                param.putIgnoreException("birth", birth)
            }
            val emailVerifyToken = extras["email_verify_token"] as? String
            if (emailVerifyToken != null) {
                param.putIgnoreException("email_verify_token", emailVerifyToken)
            }
        }

        // terms_agree is a two-element array built from the same termsList: first the
        // makeStoveTermsOfServiceList output, then the makeGameTermsOfServiceList output.
        val arr = JSONArray()
        arr.put(Email.makeStoveTermsOfServiceList(termsList))
        arr.put(Email.makeGameTermsOfServiceList(termsList))
        param.putIgnoreException("terms_agree", arr)

        // If the configured gds string is not valid JSON, or a put throws, the exception is
        // swallowed and gds_info is left out of the body while the request still goes out.
        try {
            val gds = JSONObject(Constants.get("gds", "{}"))
            gds.putIgnoreException("lang", languageCode)

            if (extras != null) {
                val nation = extras["nation"] as? String
                if (nation != null) {
                    // A supplied nation replaces any configured nation and sets is_default to
                    // false.
                    gds.put("is_default", false)
                    gds.put("nation", nation)
                }
            }

            param.putIgnoreException("gds_info", gds)
        } catch (ignored: JSONException) {}

        val deviceInfo: JSONObject = Email.getDeviceInfoWithoutCarrier()
        param.putIgnoreException("device_info", deviceInfo)

        // 회원정보 API 호출
        MegaGateway.member(authSignUrl, headers.toMap(), param,
            MemberSignUpResultHandler(memberId, password,
                callback
            )
        )
    }
}
