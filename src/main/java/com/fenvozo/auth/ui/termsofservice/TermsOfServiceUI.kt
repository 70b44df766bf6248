/*
 * Opens a hosted terms-of-service web page so the user can agree to terms, and returns the outcome
 * through a listener of result and agreed terms. The public entry points either fetch terms first
 * or go straight to one of two shared launchers. One launcher adds a TermsOfServiceFragment over
 * the caller's fragment; the other starts AuthUIActivity with the URL in extras. Both build the
 * same query from configuration, localization and the optional provider. The activity path parks
 * its listener in the object-wide callback field before starting the activity, so only the latest
 * such listener is held.
 */
package com.fenvozo.auth.ui.termsofservice

import android.content.Context
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.fenvozo.auth.Provider
import com.fenvozo.auth.termsofservice.TermsOfService
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.AuthUIActivity
import com.fenvozo.auth.ui.AgreeTermsHandler
import com.fenvozo.auth.ui.TermsAgreeCallback
import com.fenvozo.auth.ui.TermsAgreementAction
import com.fenvozo.auth.ui.TermsAgreementHandler
import com.fenvozo.auth.ui.TermsListForwarder
import com.fenvozo.auth.ui.TermsOfServiceActivityHandler
import com.fenvozo.auth.ui.TermsOfServiceDispatcher
import com.fenvozo.auth.ui.TermsOfServiceFragmentCallback
import com.fenvozo.auth.ui.TermsAgreementHandler2
import com.fenvozo.auth.ui.TermsOfServiceRegisterCallback
import com.fenvozo.auth.ui.TermsRegisterResultCallback
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONException
import org.json.JSONObject

object TermsOfServiceUI {
    // Listener of the terms screen opened through AuthUIActivity
    @JvmField
    var callback: ((Result, List<TermsOfServiceData>) -> Unit)? = null

    /**
     * Internal label kept on the object for use by other code in this module.
     */
    internal val tag = "TermsOfServiceUI"

    /**
     * Does not open a page directly: the fragment's context is passed to TermsOfService.fetch, and
     * the handler gets the fragment plus a TermsAgreeCallback that wraps the listener.
     */
    @Keep
    @JvmStatic
    fun agree(
        fragment: Fragment,
        listener: (Result, List<TermsOfServiceData>) -> Unit
    ) {
        Logger.trace(
            LogLevel.INFO,
            "TermsOfServiceUI.agree",
            logTagList(LogTag.CALL),
            mapOf("fragment" to fragment.toString())
        )
        TermsOfService.fetch(
            fragment.requireContext(),
            TermsAgreementHandler2(fragment, TermsAgreeCallback(fragment.requireContext(), listener))
        )
    }

    @Keep
    @JvmStatic
    fun agree(
        activity: Activity,
        listener: (Result, List<TermsOfServiceData>) -> Unit
    ) {
        Logger.trace(
            LogLevel.INFO,
            "TermsOfServiceUI.agree",
            logTagList(LogTag.CALL),
            mapOf("activity" to activity)
        )
        // The fetch gets the application context, while the handler and callback keep the activity
        // itself.
        TermsOfService.fetch(
            activity.applicationContext,
            TermsOfServiceActivityHandler(activity, TermsAgreeCallback(activity, listener))
        )
    }

    @Keep
    @JvmStatic
    fun agreeForRegister(
        fragment: Fragment,
        listener: (Result, List<TermsOfServiceData>) -> Unit
    ) {
        Logger.trace(
            LogLevel.INFO,
            "TermsOfServiceUI.agreeForRegister",
            logTagList(LogTag.CALL),
            mapOf("fragment" to fragment.toString())
        )
        // Registration sends two ids, comma-joined: with environment "live" and service_id "abc"
        // the service code is "10,abc"; with service_id unset it is "10,". The type is always
        // "join" and no disagreed terms are passed.
        openTermsFragment(
            fragment,
            "${getServiceCode()},${Constants.get("service_id", "")}",
            null,
            "join",
            null,
            TermsRegisterResultCallback(fragment.requireContext(), listener)
        )
    }

    @Keep
    @JvmStatic
    fun agreeForRegister(
        activity: Activity,
        listener: (Result, List<TermsOfServiceData>) -> Unit
    ) {
        Logger.trace(
            LogLevel.INFO,
            "TermsOfServiceUI.agreeForRegister",
            logTagList(LogTag.CALL),
            mapOf("activity" to activity)
        )
        openTermsActivity(
            activity,
            "${getServiceCode()},${Constants.get("service_id", "")}",
            null,
            "join",
            null,
            TermsOfServiceRegisterCallback(activity, listener)
        )
    }

    /**
     * Same as the provider-less overload, but the provider adds provider_code and, if present in
     * its map, is_link to the URL.
     */
    @Keep
    @JvmStatic
    fun agreeForRegister(
        fragment: Fragment,
        provider: Provider,
        listener: (Result, List<TermsOfServiceData>) -> Unit
    ) {
        Logger.trace(
            LogLevel.INFO,
            "TermsOfServiceUI.agreeForRegister",
            logTagList(LogTag.CALL),
            mapOf(
                "fragment" to fragment.toString(),
                "provider_code" to provider.providerCode
            )
        )
        openTermsFragment(
            fragment,
            "${getServiceCode()},${Constants.get("service_id", "")}",
            provider,
            "join",
            null,
            TermsOfServiceFragmentCallback(fragment, provider, listener)
        )
    }

    @Keep
    @JvmStatic
    fun agreeForRegister(
        activity: Activity,
        provider: Provider,
        listener: (Result, List<TermsOfServiceData>) -> Unit
    ) {
        Logger.trace(
            LogLevel.INFO,
            "TermsOfServiceUI.agreeForRegister",
            logTagList(LogTag.CALL),
            mapOf(
                "activity" to activity,
                "provider_code" to provider.providerCode
            )
        )
        openTermsActivity(
            activity,
            "${getServiceCode()},${Constants.get("service_id", "")}",
            provider,
            "join",
            null,
            AgreeTermsHandler(activity, provider, listener)
        )
    }

    @Keep
    @JvmStatic
    fun agreeForRegisterGame(
        fragment: Fragment,
        provider: Provider,
        listener: (Result, List<TermsOfServiceData>) -> Unit
    ) {
        Logger.trace(
            LogLevel.INFO,
            "TermsOfServiceUI.agreeForRegisterGame",
            logTagList(LogTag.CALL),
            mapOf(
                "fragment" to fragment.toString(),
                "provider_code" to provider.providerCode
            )
        )
        // Unlike agreeForRegister, only the configured service_id is sent, with no environment
        // code in front of it.
        openTermsFragment(
            fragment,
            Constants.get("service_id", ""),
            provider,
            "join",
            null,
            TermsAgreementHandler(fragment, provider, listener)
        )
    }

    @Keep
    @JvmStatic
    fun agreeForRegisterGame(
        activity: Activity,
        provider: Provider,
        listener: (Result, List<TermsOfServiceData>) -> Unit
    ) {
        Logger.trace(
            LogLevel.INFO,
            "TermsOfServiceUI.agreeForRegisterGame",
            logTagList(LogTag.CALL),
            mapOf(
                "activity" to activity,
                "provider_code" to provider.providerCode
            )
        )
        openTermsActivity(
            activity,
            Constants.get("service_id", ""),
            provider,
            "join",
            null,
            TermsAgreementAction(activity, provider, listener)
        )
    }

    /**
     * Builds the event parameters with the result's JSON under "result" and adds "provider" only
     * for a non-null provider; the event is marked as not a custom action.
     */
    internal fun addLogEvent(context: Context, name: String, result: Result, provider: Provider?) {
        val params = JSONObject()
        params.putIgnoreException("result", result.toJSONObject())
        if (provider != null) {
            params.putIgnoreException("provider", provider.providerCode)
        }
        Log.add(context, LogEvent(name, parameters = params, isCustomAction = false))
    }

    /**
     * Keeps list order, so the sequence at index i belongs to the i-th terms entry; an empty list
     * gives an empty list.
     */
    internal fun getTermsSeqList(list: List<TermsOfServiceData>): List<Int> {
        return list.map { it.sequence }
    }

    /**
     * True if the fragment is detached or its state is saved; committing a fragment transaction
     * after state save throws IllegalStateException, so callers can check this first.
     */
    internal fun isFragmentNotAdded(fragment: Fragment): Boolean {
        return !fragment.isAdded || fragment.isStateSaved
    }

    // Service ids of the platform terms for the configured environment
    private fun getServiceCode(): String {
        // An unset environment defaults to "live", and any value not listed, "live" included,
        // falls to the else branch; "qa" and "qa2" map to the same code.
        return when (Constants.get("environment", "live")) {
            "sandbox" -> "222"
            "qa" -> "274"
            "qa2" -> "274"
            "dev" -> "Stove"
            else -> "10"
        }
    }

    /**
     * The caller's fragment must have a view whose parent is a ViewGroup, because the terms
     * fragment is placed in that same container.
     */
    internal fun openTermsFragment(
        fragment: Fragment,
        serviceCode: String,
        provider: Provider?,
        type: String?,
        disagreeTerms: String?,
        callback: (Result, List<TermsOfServiceData>) -> Unit
    ) {
        // An unset nation still adds the key, giving "&nation=" with an empty value.
        val nation = Constants.get("nation", "")
        val lang = Localization.getLanguageString(fragment.requireContext())
        val gameName = Utils.getAppName(fragment.requireContext())
        val serviceRegion = Constants.get("service_region", "global")
        // An explicit terms_url wins; otherwise the host is chosen only by whether service_region
        // is exactly "vn".
        val termsUrl = Constants.get(
            "terms_url",
            if (serviceRegion == "vn") "https://policy.onstove.vn" else "https://policy.onstove.com"
        )
        val viewareaId = Constants.get("viewarea_id", "STC_REMO")
        val baseUrl = buildString {
            append(termsUrl)
            append("/mobile-sdk")
            append("?service_id=")
            append(serviceCode)
            append("&viewarea_id=")
            append(viewareaId)
            append("&nation=")
            append(nation)
            append("&lang=")
            // Only language and game name are URI-encoded here; the other values are appended as
            // they are.
            append(Uri.encode(lang))
            append("&text_format=MOBILE")
            append("&game_name=")
            append(Uri.encode(gameName))
        }
        // Optional parameters are added only when they have a value, in a fixed order: type,
        // disagree_terms, provider_code, is_link, ui_color, forced_ui_theme.
        val typeParam = if (!type.isNullOrEmpty()) "&type=$type" else ""
        val disagreeTermsParam = if (!disagreeTerms.isNullOrEmpty()) "&disagree_terms=$disagreeTerms" else ""
        val providerCodeParam = provider?.providerCode?.let { "&provider_code=$it" } ?: ""
        // Any value stored under "isLink" in the provider's map is turned into text, so a Boolean
        // true becomes "&is_link=true".
        val isLinkParam = provider?.map?.get("isLink")?.let { """&is_link=$it""" } ?: ""

        val uiConfig = getUiConfig(fragment.requireContext())
        val uiColorParam = uiConfig.first?.let { "&ui_color=$it" } ?: ""
        val uiMode = uiConfig.second?.let { "&forced_ui_theme=$it" } ?: ""

        // Example: type "join", no provider and no UI config give the base URL followed only by
        // "&type=join".
        val uri = "$baseUrl$typeParam$disagreeTermsParam$providerCodeParam$isLinkParam$uiColorParam$uiMode"
        val termsOfServiceFragment = TermsOfServiceFragment().also {
            it.url = uri
            it.providerCode = provider?.providerCode
            // The caller's listener is not set directly but wrapped in TermsListForwarder.
            it.listener = TermsListForwarder(callback)
        }

        // Hides the caller and adds the terms fragment to the caller's parent container on the
        // back stack, so popping it restores and shows the caller again; commit runs
        // asynchronously.
        fragment.requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .hide(fragment)
            .add(
                (fragment.requireView().parent as ViewGroup).id,
                termsOfServiceFragment,
                "TermsOfServiceFragment"
            )
            .addToBackStack(null)
            .commit()

    }

    /**
     * Builds the same URL as openTermsFragment but shows it in AuthUIActivity instead of a
     * fragment.
     */
    internal fun openTermsActivity(
        activity: Activity,
        serviceCode: String,
        provider: Provider?,
        type: String?,
        disagreeTerms: String?,
        callback: (Result, List<TermsOfServiceData>) -> Unit
    ) {
        // Stored before the activity starts, in a field shared by all calls, so a second call
        // before the first finishes replaces the earlier listener.
        this.callback = callback

        val nation = Constants.get("nation", "")
        val lang = Localization.getLanguageString(activity.applicationContext)
        val gameName = Utils.getAppName(activity.applicationContext)
        val serviceRegion = Constants.get("service_region", "global")
        val termsUrl = Constants.get(
            "terms_url",
            if (serviceRegion == "vn") "https://policy.onstove.vn" else "https://policy.onstove.com"
        )
        val viewareaId = Constants.get("viewarea_id", "STC_REMO")

        val baseUrl = buildString {
            append(termsUrl)
            append("/mobile-sdk")
            append("?service_id=")
            append(serviceCode)
            append("&viewarea_id=")
            append(viewareaId)
            append("&nation=")
            append(nation)
            append("&lang=")
            append(Uri.encode(lang))
            append("&text_format=MOBILE")
            append("&game_name=")
            append(Uri.encode(gameName))
        }

        val typeParam = if (!type.isNullOrEmpty()) "&type=$type" else ""
        val disagreeTermsParam =
            if (!disagreeTerms.isNullOrEmpty()) "&disagree_terms=$disagreeTerms" else ""
        val providerCodeParam = provider?.providerCode?.let { "&provider_code=$it" } ?: ""
        val isLinkParam = provider?.map?.get("isLink")?.let { """&is_link=$it""" } ?: ""

        val uiConfig = getUiConfig(activity.applicationContext)
        val uiColorParam = uiConfig.first?.let { "&ui_color=$it" } ?: ""
        val uiMode = uiConfig.second?.let { "&forced_ui_theme=$it" } ?: ""

        val url =
            "$baseUrl$typeParam$disagreeTermsParam$providerCodeParam$isLinkParam$uiColorParam$uiMode"

        // The intent is built with the application context, but it is started from the activity,
        // so no new-task flag is needed.
        val intent = Intent(activity.applicationContext, AuthUIActivity::class.java).also {
            it.putExtra("type", "termsOfService")
            it.putExtra("url", url)
            // The providerCode extra is null when no provider is given.
            it.putExtra("providerCode", provider?.providerCode)
        }

        activity.startActivity(intent)
    }

    // UI colour and appearance mode from the game config, falling back to the manifest meta-data
    private fun getUiConfig(context: android.content.Context): Pair<String?, String?> {
        // Only malformed game_config JSON is mapped to (null, null); in that case neither UI
        // parameter is added to the URL.
        return try {
            val gameConfigStr = Constants.get("game_config", "{}")
            val gameConfig = JSONObject(gameConfigStr)

            // An absent or empty theme key in the game config falls back to the manifest meta-data
            // string; a null meta-data bundle gives null.
            val theme = gameConfig.optString("stove_auth_ui_theme").takeIf { it.isNotEmpty() }
                ?: context.packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                    .metaData
                    ?.getString("com.fenvozo.auth.ui.theme")

            // The manifest value is read as an int and turned into text, so a bundle without that
            // key gives "0", because Bundle.getInt defaults to 0.
            val appearanceMode = gameConfig.optString("stove_auth_ui_appearance_mode")
                .takeIf { it.isNotEmpty() }
                ?: context.packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                    .metaData
                    ?.getInt("com.fenvozo.auth.ui.appearance_mode")
                    ?.toString()

            Pair(theme, appearanceMode)
        } catch (e: JSONException) {
            Pair(null, null)
        }
    }

    /**
     * Every read returns TermsOfServiceDispatcher typed as the listener function.
     */
    internal val callbackFun: (Result, List<TermsOfServiceData>) -> Unit
        get() = TermsOfServiceDispatcher
}
