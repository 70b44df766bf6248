/*
 * Sends firstPlayTimeMessage to the play time listener, if set, as code 0.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

internal object SendAuthMessageAction : () -> Unit {
    override fun invoke() {
        Auth.playTimeListener?.invoke(Result(Auth.Domain, 0, Auth.firstPlayTimeMessage))
    }
}
