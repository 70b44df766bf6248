/*
 * Adapts a LinkProviderCallback to a (Result, String?) callback by inserting the provider given at
 * construction between the result and the data.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result

internal class MegaLoginCallback(val callback: LinkProviderCallback, val provider: String?) : (Result, String?) -> Unit {
    override fun invoke(result: Result, data: String?) {
        callback(result, provider, data)
    }
}
