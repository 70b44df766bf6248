/*
 * Cancels a request. If Network.callMap holds a call under its hash, that call is cancelled and
 * removed; otherwise Volley cancels queued requests tagged with it.
 */
package com.fenvozo.base.network

import androidx.annotation.Keep

@Keep
class RequestTask(private val request: Request) {
  @Keep
  fun cancel() {
    val call = Network.callMap[request.hashCode()]
    if (call == null) {
      Network.getRequestQueue().cancelAll(request)
    } else {
      call.cancel()
      Network.callMap.remove(request.hashCode())
    }
  }
}
