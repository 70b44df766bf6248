package com.fenvozo.auth

import com.fenvozo.base.result.Result

/**
 * Delegates the unlink result straight to the unlink handler.
 */
internal class UnlinkResultForwarder(private val unlinkCallback: UnlinkResultCallback) : (Result) -> Unit {
    override fun invoke(result: Result) {
        unlinkCallback.invoke(result)
    }
}
