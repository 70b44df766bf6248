/*
 * Reduces the whitelist check reply to a boolean: the listener hears true only when the request
 * succeeded, code is 0 and value.is_whiteuser is true, and every other case reports false.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class WhiteUserCheckCallback(private val listener: (Boolean) -> Unit) : Function2<Result, Response?, Unit> {
    override fun invoke(networkResult: Result, response: Response?) {
        if (networkResult.isSuccessful) {
            try {
                val responseText = response!!.body.toString(Charsets.UTF_8)

                val jsonObject = JSONObject(responseText)
                // A non-zero code, a missing key or a body that is not JSON each end in false
                // rather than an error.
                val code = jsonObject.getInt("code")
                if (code == 0) {
                    val value = jsonObject.getJSONObject("value")
                    val isWhiteUser = value.getBoolean("is_whiteuser")
                    listener.invoke(isWhiteUser)
                } else {
                    listener.invoke(false)
                }
            } catch (exception: JSONException) {
                // 응답을 해석할 수 없으면 white user 가 아닌 것으로 처리
                listener.invoke(false)
            }
        } else {
            listener.invoke(false)
        }
    }
}
