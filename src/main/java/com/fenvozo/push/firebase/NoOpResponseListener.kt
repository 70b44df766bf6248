/*
 * Gateway response listener that ignores both the result and the response.
 */
package com.fenvozo.push.firebase

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result

object NoOpResponseListener : (Result, Response?) -> Unit {
  override fun invoke(result: Result, response: Response?) {}
}
