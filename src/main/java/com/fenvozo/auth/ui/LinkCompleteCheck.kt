/*
 * After a link change, reads the current user's provider users: with exactly one, it pops back and
 * reports success with the provider code; otherwise it refreshes the list.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.Auth
import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.guid.LinkFragment
import com.fenvozo.base.result.Result

/**
 * 연동된 계정이 1개만 남았다면 이전 화면으로 돌아가고, 아니면 연동 목록을 새로고침하는 Handler
 */
internal class LinkCompleteCheck(
    private val fragment: LinkFragment,
    private val provider: Provider
): () -> Unit {
    override fun invoke() {
        val providerUsers = Auth.getAccessToken()?.user?.providerUsers
        // A null token or user makes this false, so the list is refreshed.
        if(providerUsers?.size == 1) {
            fragment.popBackStack()
            fragment.listener?.let { listener ->
                listener.invoke(Result.successResult, provider.providerCode)
            }
        } else {
            fragment.refreshList()
        }
    }
}
