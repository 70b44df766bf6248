/*
 * Public entry points for reading and saving terms of service. Each one logs the call, wraps the
 * listener in a callback and schedules an action or fetcher on the default thread. Registration
 * fetches differ only in the service ids requested: platform plus game, or the game alone. save
 * passes the caller's items to AgreeTermsAction, while stoveServiceId supplies the
 * environment-dependent platform id that the id lists are built from.
 */
package com.fenvozo.member.auth.termsofservice

import android.content.Context
import androidx.annotation.Keep
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import com.fenvozo.member.auth.AgreeTermsAction
import com.fenvozo.member.auth.FetchTermsOfUseAction
import com.fenvozo.member.auth.TermsOfServiceFetchCallback
import com.fenvozo.member.auth.TermsOfServiceGameRegisterCallback
import com.fenvozo.member.auth.TermsOfServiceRegisterCallback
import com.fenvozo.member.auth.TermsOfServiceRegisterFetcher
import com.fenvozo.member.auth.TermsSaveCallback
import org.json.JSONObject

object TermsOfService {

    /**
     * Same environment table as Gateway.getStoveServiceId; "live" or any unlisted value gives
     * "10".
     */
    internal fun stoveServiceId(): String {
        return when (Constants.get("environment", "live")) {
            "sandbox" -> {
                "222"
            }

            "qa", "qa2" -> {
                "274"
            }

            "dev" -> {
                "Stove"
            }

            else -> {
                "10"
            }
        }
    }

    @Keep
    @JvmStatic
    fun fetch(context: Context, listener: (Result, List<TermsOfServiceData>) -> Unit) {
        Logger.trace(
            LogLevel.INFO,
            "MemberTermsOfService.fetch",
            logTagList(LogTag.CALL),
            mapOf("context" to context)
        )

        // Fetches the current agreement terms; FetchTermsOfUseAction is given the context as well
        // as the callback.
        val callback = TermsOfServiceFetchCallback(context, listener)
        ThreadHelper.runOnDefaultThread(FetchTermsOfUseAction(context, callback))
    }

    @Keep
    @JvmStatic
    fun fetchForRegister(context: Context, listener: (Result, List<TermsOfServiceData>) -> Unit) {
        Logger.trace(
            LogLevel.INFO,
            "MemberTermsOfService.fetchForRegister",
            logTagList(LogTag.CALL),
            mapOf("context" to context)
        )

        // The platform id comes first and the game's configured id second, in the order the
        // fetcher receives them.
        val services = listOf(
            TermsOfService.stoveServiceId(),
            Constants.get("service_id", "")
        )

        val callback = TermsOfServiceRegisterCallback(context, listener)
        ThreadHelper.runOnDefaultThread(
            TermsOfServiceRegisterFetcher(
                context,
                services,
                callback
            )
        )
    }

    @Keep
    @JvmStatic
    fun fetchForRegisterGame(context: Context, listener: (Result, List<TermsOfServiceData>) -> Unit) {
        Logger.trace(
            LogLevel.INFO,
            "MemberTermsOfService.fetchForRegisterGame",
            logTagList(LogTag.CALL),
            mapOf("context" to context)
        )

        // Only the game's own id is requested, so platform terms are not fetched.
        val services = listOf(
            Constants.get("service_id", "")
        )

        // Unlike the other callbacks here, this one is built without the context.
        val callback = TermsOfServiceGameRegisterCallback(listener)
        ThreadHelper.runOnDefaultThread(
            TermsOfServiceRegisterFetcher(
                context,
                services,
                callback
            )
        )
    }

    @Keep
    @JvmStatic
    fun save(context: Context, list: List<TermsOfServiceData>, listener: (Result) -> Unit) {
        Logger.trace(
            LogLevel.INFO,
            "MemberTermsOfService.save",
            logTagList(LogTag.CALL),
            mapOf(
                "context" to context,
                "terms_of_service_list" to getTermsSeqList(list)
            )
        )

        val callback = TermsSaveCallback(context, listener)
        ThreadHelper.runOnDefaultThread(AgreeTermsAction(list, callback))
    }

    // Records a log event that carries the given result as JSON
    internal fun addLogEvent(context: Context, name: String, result: Result) {
        val data = JSONObject()
        data.putIgnoreException("result", result.toJSONObject())
        Log.add(context, LogEvent(name, null, null, null, data, null, false))
    }

    internal fun fetchForRegisterInternal(context: Context, services: List<String>, listener: (Result, List<TermsOfServiceData>) -> Unit) {
        // Hands the caller's listener straight to the fetcher without a wrapping callback, unlike
        // the public fetch methods, and logs nothing.
        ThreadHelper.runOnDefaultThread(TermsOfServiceRegisterFetcher(context, services, listener))
    }

    internal fun getTermsSeqList(list: List<TermsOfServiceData>): List<Int> {
        // Keeps input order and duplicates; an empty list gives an empty list.
        return list.map { it.sequence }
    }

}
