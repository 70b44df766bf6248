/*
 * Adds the agreed terms to a GUID registration body and sends it, turning the reply into an
 * AccessToken for listener.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.result.Result
import org.json.JSONArray
import org.json.JSONObject

/**
 * GUID 등록용 요청 본문 구성 후 MegaGateway.registerGUID 호출
 */
class RegisterGUIDRequestHandler(private val provider: Provider, private val termsList: List<TermsOfServiceData>, private val context: Context, private val gameId: String, private val languageCode: String, private val listener: Function2<Result, AccessToken?, Unit>) : Function1<JSONObject, Unit> {
    override fun invoke(body: JSONObject) {
        // Provider type 0, as GuestProvider reports, gets two entries, game terms and then
        // makeStoveTermsOfServiceList output; other providers send only the game terms. The body
        // passed in is changed in place.
        if (provider.providerType == 0) {
            val array = JSONArray()
            array.put(Auth.makeGameTermsOfServiceList(termsList))
            array.put(Auth.makeStoveTermsOfServiceList(termsList))
            body.putIgnoreException("terms_agree", array)
        } else {
            body.putIgnoreException("terms_agree", JSONArray().put(Auth.makeGameTermsOfServiceList(termsList)))
        }

        MegaGateway.registerGUID(context, gameId, body, languageCode, AccessTokenCallback(listener))
    }
}
