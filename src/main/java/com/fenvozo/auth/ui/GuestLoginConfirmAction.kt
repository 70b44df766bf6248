package com.fenvozo.auth.ui

import com.fenvozo.auth.GuestProvider
import com.fenvozo.auth.Provider

/**
 * Guest 로그인 경고에서 선택한 결과를 처리하는 Handler
 *
 * @property fragment      Guest 버튼의 클릭을 처리한 NewLoginFragment
 * @property provider       전달 받은 Provider
 */
internal class GuestLoginConfirmAction(
    private val fragment: NewLoginFragment,
    private val provider: Provider
): (Int) -> Unit {
    override fun invoke(index: Int) {
        // Only index 1 confirms guest registration. Every other index, including unexpected
        // values, is logged as cancel.
        when (index) {
            1 -> {
                fragment.sendViewLog(
                    eventName = "click.signin.normal.noti.guest.confirm",
                    provider = provider
                )
                // A new GuestProvider is registered. The passed provider is used only for logging.
                fragment.doRegister(GuestProvider())
            }

            else -> {
                fragment.sendViewLog(
                    eventName = "click.signin.normal.noti.guest.cancel",
                    provider = provider
                )
            }
        }
    }
}
