/*
 * Stand-in for the Naver login SDK's profile call (the SDK and Naver's profile API are absent
 * here): it answers the profile of the signed-in account, or 401 when no one is signed in.
 */
package com.navercorp.nid.oauth

import com.navercorp.nid.NaverIdLoginSDK
import com.navercorp.nid.profile.NidProfileCallback
import com.navercorp.nid.profile.data.NidProfileResponse

class NidOAuthLogin {
    fun callProfileApi(callback: NidProfileCallback<NidProfileResponse>) {
        val userId = NaverIdLoginSDK.userId
        if (NaverIdLoginSDK.accessToken == null || userId == null) {
            callback.onFailure(401, "Unauthorized")
            return
        }
        callback.onSuccess(NidProfileResponse(NidProfileResponse.Profile(userId)))
    }
}
