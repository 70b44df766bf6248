/*
 * Runs the Facebook SDK login flow in its own activity and turns its outcome into one deferred
 * callback that runs in onDestroy. onCreate logs out, registers handlers and starts login with the
 * permissions from the intent. Cancel and error finish at once with a callback; success first
 * queries me/ids_for_business and finishes through FbAccountListHandler. finish marks the activity
 * finished. onDestroy substitutes DestroyCallback if finish was never called, then clears and runs
 * the stored callback.
 */
package com.fenvozo.auth.facebook

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.annotation.Keep
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class FacebookLoginActivity : Activity() {

  /**
   * Set just before finish and run in onDestroy, so the provider hears the outcome only as the
   * activity is torn down.
   */
  private var callback: (() -> Unit)? = null
  private var finished: Boolean = false

  private val callbackManager: CallbackManager = CallbackManager.Factory.create()

  internal fun setCallbackAndFinish(callback: () -> Unit) {
    this.callback = callback
    finish()
  }

  override fun finish() {
    super.finish()

    // Lets onDestroy tell an outcome reported through finish apart from the activity being closed
    // some other way.
    finished = true
  }

  override fun onDestroy() {
    super.onDestroy()

    // Leaving the activity without a login result counts as a cancel.
    if (!finished) {
      callback = DestroyCallback
    }

    callback?.let {
      // Cleared before invoking so a stored callback runs at most once.
      this.callback = null
      it.invoke()
    }
  }

  @Keep
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Forwards the login activity's result to the SDK's callback manager; without this the
    // registered FacebookCallback would never fire.
    callbackManager.onActivityResult(requestCode, resultCode, data)
  }

  @Keep
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    (intent.getStringArrayExtra("permissions") ?: arrayOf<String>()).let { permissions ->
      LoginManager.getInstance().run {
        // Clears any existing Facebook session so this login starts fresh.
        logOut()

        registerCallback(
          callbackManager,
          object : FacebookCallback<LoginResult> {
            override fun onCancel() {
              this@FacebookLoginActivity.setCallbackAndFinish(CancelCallback)
            }

            override fun onError(error: FacebookException) {
              this@FacebookLoginActivity.setCallbackAndFinish(ServerErrorCallback(error))
            }

            override fun onSuccess(loginResult: LoginResult) {
              loginResult.accessToken.let { token ->
                token.fetchIdsForBusiness(FbAccountListHandler(token, this@FacebookLoginActivity))
              }
            }

          },
        )

        // Permissions come from the extra set by FacebookProvider.login; if the extra is absent,
        // an empty list is passed.
        logInWithReadPermissions(this@FacebookLoginActivity, permissions.toList())
      }
    }
  }

  /**
   * Queries the Graph path me/ids_for_business with fields id and app, and passes the parsed list
   * to listener when the asynchronous response arrives.
   */
  private fun AccessToken.fetchIdsForBusiness(listener: (Any?) -> Unit) {
    GraphRequest(
        accessToken = this,
        graphPath = "me/ids_for_business",
        parameters = Bundle().apply { putString("fields", "id, app") },
        httpMethod = HttpMethod.GET,
        callback = { response -> response.handleIdsResponse(listener) },
    ).executeAsync()
  }

  /**
   * Calls listener once with a JSONArray. The body's data array is converted entry by entry, e.g.
   * [{"id":"1","app":{"id":"9"}}] becomes [{"fb_id":"1","app_id":"9"}]. A missing body yields an
   * empty array. So does any entry lacking id or app.id, which also discards the entries already
   * parsed.
   */
  private fun GraphResponse.handleIdsResponse(listener: (Any?) -> Unit) {
    val json = jsonObject
    if (json != null) {
      try {
        val accounts = JSONArray()
        val data = json.getJSONArray("data")
        for (i in 0 until data.length()) {
          val item = data.getJSONObject(i)
          val fbId = item.getString("id")
          val appId = item.getJSONObject("app").getString("id")
          accounts.put(JSONObject().apply {
            put("fb_id", fbId)
            put("app_id", appId)
          })
        }
        listener(accounts)
      } catch (exception: JSONException) {
        listener(JSONArray())
      }
    } else {
      listener(JSONArray())
    }
  }
}
