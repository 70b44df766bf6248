/*
 * Serves as the public entry point for fetching and saving terms-of-service agreement. Each public
 * method checks Constants.enableGUID on every call. When the flag is set, the method logs the call
 * and runs a task on ThreadHelper's default thread with a callback that wraps the listener.
 * Otherwise it delegates to the member module's TermsOfService through an adapter listener.
 * Results reach the caller only through the listener.
 */
package com.fenvozo.auth.termsofservice

import android.content.Context
import androidx.annotation.Keep
import com.fenvozo.auth.AgreeTermsAction
import com.fenvozo.auth.FetchRegisterTermsTask
import com.fenvozo.auth.ResultForwarder
import com.fenvozo.auth.TermsFetchCallback
import com.fenvozo.auth.TermsOfServiceFetchCallback
import com.fenvozo.auth.TermsOfServiceFetcher
import com.fenvozo.auth.TermsOfServiceRegisterCallback
import com.fenvozo.auth.TermsOfServiceSaveHandler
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
import org.json.JSONObject

object TermsOfService {
    /**
     * Uses the same environment-to-id mapping as Gateway.resolveServiceId. It must stay in step
     * with it, because Gateway groups terms by its own copy while fetchForRegister sends this one.
     * Unknown environments get the live id.
     */
    internal fun resolveServiceId(): String {
        val environment = Constants.get("environment", "live")
        val clientId = when (environment){
            "dev" -> "Stove"
            "qa", "qa2" -> "274"
            "sandbox" -> "222"
            "live" -> "10"
            else -> "10"
        }
        return clientId
    }

    /**
     * Records a log event carrying the given result.
     */
    internal fun addLogEvent(context: Context, eventName: String, result: Result) {
        // The result is nested under "result". The other LogEvent fields are passed as null and
        // the final flag as false.
        val json = JSONObject()
        json.putIgnoreException("result", result.toJSONObject())
        Log.add(context, LogEvent(eventName, null, null, null, json, null, false))
    }

    internal fun fetchForRegisterInternal(context: Context, serviceIdList: List<String>, listener: (Result, List<TermsOfServiceData>) -> Unit) {
        // Hands the listener to the task directly, unlike fetchForRegister, which first wraps it
        // in a TermsOfServiceRegisterCallback.
        ThreadHelper.runOnDefaultThread(FetchRegisterTermsTask(context, serviceIdList, listener))
    }

    internal fun getTermsSeqList(list: List<TermsOfServiceData>): List<Int> {
        // Keeps the input order and any duplicates, and an empty list gives an empty list.
        return list.map { it.sequence }
    }

    /**
     * 약관 동의 상태정보를 조회하다.
     * **/
    @Keep
    @JvmStatic
    fun fetch(context: Context, listener: (Result, List<TermsOfServiceData>) -> Unit) {
        // The flag is read per call, so changing it at runtime switches the backend for the next
        // call.
        if (Constants.enableGUID) {
            Logger.trace(
                level = LogLevel.INFO,
                name = "TermsOfService.fetch",
                tags = logTagList(LogTag.CALL),
                data = mapOf(
                    "context" to context,
                )
            )

            // The callback is created first and passed into the fetcher, which runs off the
            // caller's thread.
            val e = TermsOfServiceFetchCallback(context, listener)
            ThreadHelper.runOnDefaultThread(TermsOfServiceFetcher(context, e))
        } else {
            com.fenvozo.member.auth.termsofservice.TermsOfService.fetch(context, MemberFetchListener(listener))
        }
    }

    /**
     * 신규 가입이 필요한 약관 동의 정보를 조회하다.
     * **/
    @Keep
    @JvmStatic
    fun fetchForRegister(context: Context, listener: (Result, List<TermsOfServiceData>) -> Unit) {
        if (Constants.enableGUID) {
            Logger.trace(
                level = LogLevel.INFO,
                name = "TermsOfService.fetchForRegister",
                tags = logTagList(LogTag.CALL),
                data = mapOf(
                    "context" to context,
                )
            )

            // The id order is fixed: this SDK's id first, then the game's. If the "service_id"
            // constant is unset, the second id is "".
            val gameId = Constants.get("service_id", "")
            val serviceIdList = listOf(resolveServiceId(), gameId)
            val registerCallback = TermsOfServiceRegisterCallback(context, listener)
            ThreadHelper.runOnDefaultThread(FetchRegisterTermsTask(context, serviceIdList, registerCallback))
        } else {
            com.fenvozo.member.auth.termsofservice.TermsOfService.fetchForRegister(context, MemberFetchForRegisterListener(listener))
        }
    }

    /**
     * 신규 가입이 필요한 특정게임 약관 정보를 조회하다.
     * **/
    @Keep
    @JvmStatic
    fun fetchForRegisterGame(context: Context, listener: (Result, List<TermsOfServiceData>) -> Unit) {
        if (Constants.enableGUID) {
            Logger.trace(
                level = LogLevel.INFO,
                name = "TermsOfService.fetchForRegisterGame",
                tags = logTagList(LogTag.CALL),
                data = mapOf(
                    "context" to context,
                )
            )

            val gameId = Constants.get("service_id", "")
            // Only the game's id is requested here, with no entry for this SDK's own service.
            val serviceIdList = listOf(gameId)
            val i = TermsFetchCallback(context, listener)
            ThreadHelper.runOnDefaultThread(FetchRegisterTermsTask(context, serviceIdList, i))
        } else {
            com.fenvozo.member.auth.termsofservice.TermsOfService.fetchForRegisterGame(context, MemberFetchForRegisterGameListener(listener))
        }
    }

    /**
     * 약관 동의 상태 정보를 저장하다.
     * **/
    @Keep
    @JvmStatic
    fun save(context: Context, list: List<TermsOfServiceData>, listener: (Result) -> Unit) {
        if (Constants.enableGUID) {
            Logger.trace(
                level = LogLevel.INFO,
                name = "TermsOfService.save",
                tags = logTagList(LogTag.CALL),
                data = mapOf(
                    "context" to context,
                    "terms_of_service_list" to list,
                )
            )

            val saveHandler = TermsOfServiceSaveHandler(context, listener)
            // The list is passed unchanged, and AgreeTermsAction reports back through saveHandler.
            ThreadHelper.runOnDefaultThread(AgreeTermsAction(list, saveHandler))
        } else {
            // Converts each item through its JSON form into the member module's type. Items for
            // which from returns null are dropped without notice, so the saved list may be shorter
            // than the input.
            val newList = list.mapNotNull {
                com.fenvozo.member.auth.termsofservice.TermsOfServiceData.from(
                    it.toJSONObject()
                )
            }
            com.fenvozo.member.auth.termsofservice.TermsOfService.save(context, newList, ResultForwarder(listener))
        }
    }
}
