package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * [TermsLoginCallback] call the [callback] passed after checking the result.
 * if result is successful, add userId and password to the map and call the callback, else just call the callback with the map.
 *
 * @property userId userId entered by the user
 * @property password password entered by the user
 * @property callback the handler that receives the result and the user info
 */
internal class TermsLoginCallback(private val userId: String, private val password: String, private val callback: EmailLoginForGameHandler) :
    (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        // On success the entered credentials are added; later entries win in a map plus, so
        // "user_id" or "password" from map override them.
        val userInfo: Map<String, String> = if (result.isSuccessful) mapOf(
            "user_id" to userId,
            "password" to password
        ) + map else map
        callback(result, userInfo)
    }
}
