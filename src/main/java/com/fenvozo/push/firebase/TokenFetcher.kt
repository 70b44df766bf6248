package com.fenvozo.push.firebase

import com.google.firebase.messaging.FirebaseMessaging
import com.fenvozo.base.result.Result

class TokenFetcher(
    private val listener: (Result, token: String) -> Unit,
) : Function0<Unit> {

    /**
     * The listener always gets a token string. It is "" when task.n() is not a String, and "" on
     * failure, which carries code 50101 and the message of task.m() or "".
     */
    private fun fetchToken() {
        FirebaseMessaging.n().q()
            .d { task ->
                when (task.r()) {
                    true -> listener(Result.successResult, task.n() as? String ?: "")
                    else -> listener(
                        Result(
                            "com.fenvozo.push.firebase",
                            50101,
                            task.m()?.message ?: "",
                        ),
                        "",
                    )
                }
            }
    }

    override fun invoke() {
        fetchToken()
    }
}
