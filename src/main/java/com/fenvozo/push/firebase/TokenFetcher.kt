package com.fenvozo.push.firebase

import com.google.firebase.messaging.FirebaseMessaging
import com.fenvozo.base.result.Result

class TokenFetcher(
    private val listener: (Result, token: String) -> Unit,
) : Function0<Unit> {

    /**
     * The listener always gets a token string. It is "" when the task result is not a String, and "" on
     * failure, which carries code 50101 and the message of the task exception or "".
     */
    private fun fetchToken() {
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task ->
                when (task.isSuccessful) {
                    true -> listener(Result.successResult, task.result as? String ?: "")
                    else -> listener(
                        Result(
                            "com.fenvozo.push.firebase",
                            Firebase.FirebaseServerError,
                            task.exception?.message ?: "",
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
