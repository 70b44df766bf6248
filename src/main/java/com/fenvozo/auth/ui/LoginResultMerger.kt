package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * This class is responsible for merging the result of the login request with the user input.
 *
 * @param userId The user ID of the account that is being logged in.
 * @param password The password of the account that is being logged in.
 * @param callback The callback that will be invoked when the login request is completed.
 */
class LoginResultMerger(
    private val userId: String,
    private val password: String,
    private val callback: EmailLoginCallback
) : (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        val mergedMap = if (result.isSuccessful) {
            // If the login request was successful, merge the user ID and password with the input map.
            mapOf("user_id" to userId, "password" to password) + map
        } else {
            // Otherwise, simply use the input map.
            map
        }
        callback.invoke(result, mergedMap)
    }
}
