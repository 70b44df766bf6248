/*
 * After a provider link attempt, reads the current access token's linked provider users. With
 * exactly one, it closes the link screen and reports success with the provider code; otherwise it
 * refreshes the list.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.Auth
import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.guid.LinkFragment
import com.fenvozo.base.result.Result

class LinkProviderCheckTask(
    val fragment: LinkFragment,
    val provider: Provider
) : () -> Unit {
    override fun invoke() {
        val accessToken = Auth.accessToken
        val providerUsers = accessToken?.user?.providerUsers
        // A null token or user list, an empty list, or two or more entries all take the refresh
        // path.
        if (providerUsers != null && providerUsers.size == 1) {
            fragment.popBackStack()
            fragment.listener?.invoke(Result.successResult, provider.providerCode)
        } else {
            fragment.refreshList()
        }
    }
}
