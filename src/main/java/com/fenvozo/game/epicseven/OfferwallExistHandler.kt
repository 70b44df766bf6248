/*
 * Reports whether an offerwall exists by turning a network completion into a Result and a Boolean.
 * Transport failures report false with the original Result. A nonzero return_code also reports
 * false, with a server error carrying return_code and return_message. A return_code of 0 reads
 * offerwall_exist from the nested context object.
 */
package com.fenvozo.game.epicseven

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class OfferwallExistHandler(private val callback: (Result, Boolean) -> Unit) :
    (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val json = JSONObject(String(response!!.body))
                when (val returnCode = json.getInt("return_code")) {
                    0 -> {
                        val context = json.getJSONObject("context")
                        val offerwallExist = context.getBoolean("offerwall_exist")
                        callback.invoke(Result.successResult, offerwallExist)
                    }

                    else -> {
                        val returnMessage = json.getString("return_message")
                        callback.invoke(Result.makeServerErrorResult(returnCode, returnMessage), false)
                    }
                }
            } catch (e: JSONException) {
                // A missing context or offerwall_exist key throws JSONException too, so it is
                // handed to ServerErrorTask on the UI thread.
                ThreadHelper.runOnUiThread(ServerErrorTask(callback, e))
            }
        } else {
            callback.invoke(result, false)
        }
    }
}
