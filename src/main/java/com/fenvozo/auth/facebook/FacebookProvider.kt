/*
 * Facebook Provider that returns a cached credential map or launches FacebookLoginActivity to get
 * one. login parks the caller's listener and a ProviderMapUpdater in companion fields, which the
 * activity's callbacks reach through loginResult. loginResult first caches the map on the
 * provider, then posts the result and map to the listener on the UI thread, clearing each field as
 * it is used.
 */
package com.fenvozo.auth.facebook

import android.app.Activity
import android.content.Intent
import androidx.annotation.Keep
import com.fenvozo.auth.Provider
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result

class FacebookProvider : Provider {

  @get:Keep
  override val providerType: Int
    get() = 2

  @get:Keep
  override val providerCode: String
    get() = "FB"

  @Keep
  override var map: Map<String, String> = mapOf()

  @Keep
  var permissions: List<String> = listOf()

  @Keep
  override fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
    // A non-empty cached map answers login immediately with success.
    if (map.isNotEmpty()) {
      listener(Result.successResult, map)
    } else {
      // Only one pending login is held; a second call before the first completes replaces both
      // fields.
      pendingListener = listener
      mapListener = ProviderMapUpdater(this)

      activity.startActivity(
          Intent(activity.applicationContext, FacebookLoginActivity::class.java).apply {
            putExtra("permissions", permissions.toTypedArray())
          },
      )
    }
  }

  @Keep
  companion object {

    @Keep
    const val Domain = "com.fenvozo.auth.facebook"

    @Keep
    const val FacebookServerError = 30401

    private var pendingListener: ((Result, Map<String, String>) -> Unit)? = null
    private var mapListener: ((Any?) -> Unit)? = null

    internal fun getFacebookServerError(message: String): Result {
      return Result(
        Domain,
        FacebookServerError,
        "FacebookServerError",
        mapOf("message" to message),
      )
    }

    internal fun loginResult(result: Result, map: Map<String, String>) {
      mapListener?.let {
        this.mapListener = null
        it(map)
      }

      pendingListener?.let {
        this.pendingListener = null

        ThreadHelper.runOnUiThread(ResultDispatcher(it, result, map))
      }
    }
  }
}
