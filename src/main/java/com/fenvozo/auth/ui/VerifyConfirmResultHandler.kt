/*
 * Handles the result of an email verification check on the confirm screen. It hides progress, then
 * stops if the fragment is no longer added. On success with a true flag it takes one of two paths.
 * For another email, it removes the current member's email login history entry, logs out and shows
 * success with the masked address. Otherwise it rewrites the stored token with verifiedEmail true
 * and shows success. A success without a true flag shows the incomplete notice, and a failure goes
 * to the shared operation handler.
 */
package com.fenvozo.auth.ui

import android.view.View
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Auth
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.email.VerifyConfirmFragment
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class VerifyConfirmResultHandler(
    private val fragment: VerifyConfirmFragment
) : Function3<Result, Boolean?, String?, Unit> {

    override fun invoke(result: Result, verified: Boolean?, email: String?) {

        // Progress is hidden before the attachment check, so it is also hidden when the handler
        // returns early.
        fragment.setProgressVisibility(View.GONE, true)

        // Returning here skips every step below that uses the fragment's context or shows a
        // dialog.
        if (fragment.isFragmentNotAdded()) {
            Logger.trace(
                LogLevel.ERROR,
                "${fragment.logTag}.onViewCreated",
                logTagList("isFragmentNotAdded")
            )
            return
        }

        if (result.isSuccessful) {
            // Comparing with true sends a null flag down the same incomplete path as false.
            if (verified == true) {

                if (fragment.isAnotherEmail) {
                    // 현재 회원의 이메일 로그인 내역이 있다면 삭제
                    for (loginHistory in AccessToken.getLoginHistories(fragment.attachedContext)) {
                        // At most one entry is deleted: the first with providerType 1 whose member
                        // number equals the current token's, after which the loop stops.
                        if (loginHistory.providerType == 1 && loginHistory.memberNumber == Auth.accessToken?.user?.memberNumber) {
                            AccessToken.deleteLoginHistories(fragment.attachedContext, listOf(loginHistory))
                            break
                        }
                    }

                    // Placed after the history cleanup, which reads the member number from
                    // Auth.accessToken.
                    Auth.logout(fragment.attachedContext)

                    EmailUI.showAnotherEmailVerifySuccessfully(
                        fragment,
                        if (fragment.isAnotherEmail) fragment.maskingEmail(fragment.email) else fragment.email,
                        VerifyConfirmCloseHandler(fragment)
                    )
                } else {
                    // AccessToken 정보 업데이트
                    Auth.accessToken?.let { accessToken ->
                        // 1. 기존 user 정보를 가져온다
                        val user = accessToken.user
                        val userJson = user.toJSONObject()
                        // 2. user object에 verifiedEmail true로 변경
                        Utils.updateAccessTokenJsonObject(userJson, "verifiedEmail", true)

                        // 3. AccessToken 객체를 생성 후 변경된 user 대입
                        val accessTokenJson = accessToken.toJSONObject()
                        accessTokenJson.putIgnoreException("user", userJson)
                        val newAccessToken = AccessToken(accessTokenJson)

                        // 4. AccessToken 저장
                        Auth.setAccessToken(fragment.attachedContext, newAccessToken)
                    }

                    // Shown even when there was no current token to update.
                    EmailUI.showEmailVerifySuccessfully(
                        fragment,
                        VerifyConfirmSuccessCallback(fragment)
                    )
                }
            } else {
                // 이메일 인증이 아직 완료되지 않았습니다.
                EmailUI.showEmailVerificationIncomplete(fragment, IgnoreResultHandler2)
            }
        } else {
            // VerifyErrorHandler receives the same failed result and fragment as the shared
            // handler.
            OperationUI.handleResult(
                fragment, result,
                VerifyErrorHandler(result, fragment)
            )
        }
    }
}
