/*
 * Packs listener, result and map into a no-argument task for posting to the UI thread.
 */
package com.fenvozo.auth.facebook

import com.fenvozo.base.result.Result

internal class ResultDispatcher(
    val listener: (Result, Map<String, String>) -> Unit,
    val result: Result,
    val map: Map<String, String>,
) : () -> Unit {

  override operator fun invoke() {
    listener(result, map)
  }
}
