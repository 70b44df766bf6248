/*
 * Captures a listener and a result so the callback can run later as an Action.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.ResultCallback
import com.fenvozo.base.result.Result

class ResultRunnable(private val listener: ResultCallback, private val result: Result) :
    Action {
  override fun invoke() {
    listener.invoke(result)
  }
}
