/*
 * Turns a finished account-list lookup into a SuccessCallback carrying the user id, the access
 * token and the list serialized as a JSON string, then finishes the login activity with it.
 */
package com.fenvozo.auth.facebook

import com.facebook.AccessToken
import org.json.JSONArray

internal class FbAccountListHandler(val token: AccessToken, val activity: FacebookLoginActivity) : (Any?) -> Unit {

  override operator fun invoke(accounts: Any?) {
    val list: JSONArray = accounts as JSONArray

    val userId: String = token.userId

    activity.setCallbackAndFinish(
        SuccessCallback(
            linkedMapOf(
                "user_id" to userId,
                "password" to userId,
                "token" to token.token,
                "fb_account_list" to list.toString(),
            ),
        ),
    )
  }
}
