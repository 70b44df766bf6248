/*
 * A no-argument callable that reports its stored JSONException to the listener as a server error
 * with code -1 and isExist false.
 */
package com.fenvozo.game.epicseven

import com.fenvozo.base.result.Result
import org.json.JSONException

internal class ServerErrorTask(private val listener: (result: Result, isExist: Boolean) -> Unit, private val exception: JSONException) : () -> Unit {
    override fun invoke() {
        listener(Result.makeServerErrorResult(-1, exception.toString()), false)
    }
}
