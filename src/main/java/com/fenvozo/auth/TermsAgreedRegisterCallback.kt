/*
 * Once terms of service have been fetched for a guest, registers a member account with the
 * provider's data. Linking is then handed to RegisterGameMemberLinkCallback.
 */
package com.fenvozo.auth

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import android.content.Context
import com.fenvozo.base.result.Result

internal class TermsAgreedRegisterCallback(
    private val loginCallback: LinkResultHandler, private val loginEnvironment: String?,
    private val extras: Map<String, String>, private val provider: Provider, private val context: Context, private val providerType: Int,
    private val user: User) :
    Function2<Result, List<TermsOfServiceData>, Unit> {
    override fun invoke(result: Result, termsOfServiceDataList: List<TermsOfServiceData>) {
        if (!result.isSuccessful) { // 약관 정보를 가져오는데 실패하였을 경우
            loginCallback(result, loginEnvironment, null)
            return
        }
        // Only the copy gets regist_flag, so the extras passed to RegisterGameMemberLinkCallback
        // keep the caller's original entries.
        val updatedExtras = extras.toMutableMap() // 완전히 새로운 맵을 만들어서 수정함
        updatedExtras["regist_flag"] =
            "1" // 회원가입 로그인임을 표시
        // Missing birth, nation or email_verify_token entries in provider.map are sent as empty
        // strings.
        val birth = provider.map["birth"]
            ?: ""
        val nation = provider.map["nation"]
            ?: ""
        val emailVerifyToken = provider.map["email_verify_token"]
            ?: ""
        // Registration receives the fetched terms list unchanged, along with the flagged copy of
        // the extras.
        Auth.doRegisterMember(context, providerType, updatedExtras, termsOfServiceDataList, birth, nation, emailVerifyToken,
            RegisterGameMemberLinkCallback(user, context, provider, extras, loginCallback, loginEnvironment)
        ) // 게스트에서 회원계정으로 가입/Link 하는 작업에 대한 처리
    }
}
