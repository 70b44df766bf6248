/*
 * Starts a captcha flow from either an Activity or a Fragment. The Activity overload stores the
 * listener in pendingCallback and launches AuthUIActivity with type "captcha" and the site key.
 * The result comes back later through callbackListener, which delivers it once, on the UI thread.
 * The Fragment overload skips pendingCallback. Instead it adds a CaptchaWebFragment over the
 * caller, wired to the listener through StringResultDispatcher and CaptchaLoadHandler.
 */
package com.fenvozo.auth.ui.captcha

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.fenvozo.auth.ui.AuthUIActivity
import com.fenvozo.auth.ui.CanceledResultForwarder
import com.fenvozo.auth.ui.CaptchaCallbackHolder
import com.fenvozo.auth.ui.CaptchaLoadHandler
import com.fenvozo.auth.ui.StringResultDispatcher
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

object CaptchaUI {

    /**
     * Holds only one pending callback. A second Activity load replaces an earlier one that has not
     * yet been delivered.
     */
    private var pendingCallback: CaptchaCallbackHolder? = null

    // Records a log event carrying the result as JSON
    internal fun addLogEvent(context: Context, name: String, result: Result) {
        val params = JSONObject()
        params.putIgnoreException("result", result.toJSONObject())
        Log.add(context, LogEvent(name, null, null, null, params, null, false))
    }

    @Keep
    @JvmStatic
    fun load(activity: Activity, sitekey: String, listener: Function2<Result, String?, Unit>) {
        Logger.trace(
            LogLevel.INFO,
            "CaptchaUI.load",
            logTagList(LogTag.CALL),
            mapOf("activity" to activity, "site_key" to sitekey)
        )
        pendingCallback = CaptchaCallbackHolder(activity, listener = listener)

        // The intent carries "type" and "siteKey" extras for AuthUIActivity to read.
        val intent = Intent(activity.applicationContext, AuthUIActivity::class.java).apply {
            listOf(
                "type" to "captcha",
                "siteKey" to sitekey,
            ).forEach { (key, value) -> putExtra(key, value) }
        }
        activity.startActivity(intent)
    }

    internal fun callbackListener(result: Result, value: String?) {
        // The holder is cleared before posting, so a repeated call finds null and does nothing;
        // each Activity load is delivered at most once.
        pendingCallback?.also {
            pendingCallback = null
            ThreadHelper.runOnUiThread(
                CanceledResultForwarder(
                    result,
                    it,
                    value
                )
            )
        }
    }

    @Keep
    @JvmStatic
    fun load(fragment: Fragment, sitekey: String, listener: Function2<Result, String?, Unit>) {
        Logger.trace(
            LogLevel.INFO,
            "CaptchaUI.load",
            logTagList(LogTag.CALL),
            mapOf("fragment" to fragment, "site_key" to sitekey)
        )
        val loadHandler = CaptchaLoadHandler(fragment, listener = listener)
        val webFragment = CaptchaWebFragment().also {
            it.siteKey = sitekey
            it.listener = StringResultDispatcher(loadHandler)
        }
        val transaction = fragment.requireActivity().supportFragmentManager.beginTransaction()
        // requireView throws if the fragment has no view. The web fragment goes into the container
        // of the caller's parent ViewGroup.
        val parent = fragment.requireView().parent as ViewGroup
        // Tagged "CaptchaWebFragment" and added to the back stack, so a back press removes it.
        transaction.add(parent.id, webFragment, "CaptchaWebFragment")
            .addToBackStack(null)
            .commit()
    }
}
