/*
 * Serves as the public entry point for web-backed views: it builds community, coupon and support
 * URLs from configured constants, and starts popup, news and coupon requests. Each public request
 * traces its call, wraps the listener in a handler, and schedules a task through ThreadHelper, so
 * listeners are reached asynchronously. The internal doFetch methods read the current access token
 * at call time, build gateway headers from it and hand them to Gateway with a callback.
 */
package com.fenvozo.view

import android.content.Context
import androidx.annotation.Keep
import com.fenvozo.auth.Auth
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONObject

/**
 * Displays view in the webview
 */
object View {
    @Keep
    const val Domain = "com.fenvozo.view"

    /**
     * Prefix for trace names such as View.fetchPopup.
     */
    const val ModuleName = "View"

    /**
     * Returns the community URL built from the configured settings.
     *
     * @return The community URL.
     */
    @Keep
    @JvmStatic
    fun getCommunityUrl(): String {
        // An unset community_id yields a URL ending in a slash.
        val communityId = Constants.get("community_id", "")
        // community_url overrides the host; otherwise service_region "vn" picks one default and
        // any other value, or an unset region read as global, picks the other.
        val communityUrl = Constants.get(
            "community_url",
            if (Constants.get("service_region", "global") == "vn") {
                "https://sdk-page.platform-vn.example"
            } else {
                "https://sdk-page.platform.example"
            }
        )
        return "$communityUrl/$communityId"
    }

    /**
     * Returns the coupon URL built from the configured settings.
     *
     * @return The coupon URL.
     */
    @Keep
    @JvmStatic
    fun getCouponUrl(): String {
        // Same host choice as the community URL, keyed by coupon_url, with the coupon page path
        // appended.
        val couponUrl = Constants.get(
            "coupon_url",
            if (Constants.get("service_region", "global") == "vn") {
                "https://bill.platform-vn.example"
            } else {
                "https://bill.platform.example"
            }
        )
        return "$couponUrl/G-Coupon/RegCouponInGame.aspx"
    }

    /**
     * Returns the customer support URL built from the configured settings.
     *
     * @param context
     * @return The customer support URL.
     */
    @Keep
    @JvmStatic
    fun getCustomerSupportUrl(context: Context): String {
        // inquiry_url overrides the region-based default host.
        val inquiryUrl = Constants.get(
            "inquiry_url",
            if (Constants.get("service_region", "global") == "vn") {
                "https://cs.platform-vn.example"
            } else {
                "https://cs.platform.example"
            }
        )

        val gameId = Constants.get("service_id", "")
        val language = Localization.getLanguageString(context)
        // Example: language L and service_id S yield host/L/service/S.
        return "$inquiryUrl/$language/service/$gameId"
    }

    /**
     * Schedules FetchSsoKeyTask through ThreadHelper; the listener gets a Result and a key that
     * may be null.
     */
    internal fun fetchSsoKey(listener: (Result, String?) -> Unit) {
        ThreadHelper.runOnDefaultThread(FetchSsoKeyTask(listener))
    }

    @Keep
    @JvmStatic
    @JvmOverloads
    fun fetchPopup(
        context: Context,
        location: Int? = null,
        listener: (Result, List<ViewRequest>) -> Unit
    ) {
        val args = mapOf("context" to context, "location" to location)

        Logger.trace(
            LogLevel.INFO,
            "$ModuleName.fetchPopup",
            logTagList(LogTag.CALL),
            args
        )

        // The task reports to this handler, which also holds the context and location, rather than
        // to the listener directly.
        val resultHandler = FetchPopupHandler(context, location, listener)

        ThreadHelper.runOnDefaultThread(FetchPopupTask(location, context, resultHandler))
    }

    @Keep
    @JvmStatic
    fun fetchNews(context: Context, listener: (Result, List<ViewRequest>) -> Unit) {
        val args = mapOf(
            "context" to context
        )

        Logger.trace(
            LogLevel.INFO,
            "$ModuleName.fetchNews",
            logTagList(LogTag.CALL),
            args
        )

        // Uses the same pattern as fetchPopup, but without a location.
        val resultHandler = FetchNewsHandler(context, listener)

        ThreadHelper.runOnDefaultThread(FetchEventNewsPopupAction(context, resultHandler))
    }

    /**
     * Puts the result as JSON and the location into the parameters, then hands the event to
     * Log.add with isCustomAction false.
     */
    internal fun addLogEvent(context: Context, eventName: String, location: Int?, result: Result) {
        val parameters = JSONObject()
        parameters.putIgnoreException("result", result.toJSONObject())
        parameters.putIgnoreException("location", location)
        Log.add(context, LogEvent(eventName, parameters = parameters, isCustomAction = false))
    }

    internal fun doFetchEventNewsPopup(context: Context, listener: (Result, List<ViewRequest>) -> Unit) {
        // mega_gateway_url overrides the gateway host.
        val gatewayUrl = Constants.get("mega_gateway_url", "https://api.platform.example")
        // With no access token, the header becomes "bearer " with an empty token; the token is
        // re-read for each field.
        val token = Auth.getAccessToken()?.token ?: ""
        val world = Auth.getAccessToken()?.user?.gameProfile?.world
        val characterNumber = Auth.getAccessToken()?.user?.gameProfile?.characterNumber
        val level = Auth.getAccessToken()?.user?.gameProfile?.properties?.optString("level", "") ?: ""

        val headers = HashMap<String, String>()
        headers["Authorization"] = "bearer $token"
        headers["Accept-Language"] = Localization.getLanguageString(context)
        headers["OS-Type"] = "A"
        // World-Id and Character-No are sent only when the game profile has them, and Level only
        // when it is non-empty.
        world?.let { headers["World-Id"] = it }
        characterNumber?.let { headers["Character-No"] = it.toString() }
        if (level.isNotEmpty()) {
            headers["Level"] = level
        }

        // MemberNumberRefreshCallback wraps the listener and receives the gateway reply.
        Gateway.fetchEventNewsPopup(context, gatewayUrl, headers, MemberNumberRefreshCallback(listener))
    }

    /**
     * Builds the same headers as doFetchEventNewsPopup, and also passes the non-null location to
     * the manual popup endpoint.
     */
    internal fun doFetchManualPopup(context: Context, location: Int, listener: (Result, List<ViewRequest>) -> Unit) {
        val gatewayUrl = Constants.get("mega_gateway_url", "https://api.platform.example")
        val token = Auth.getAccessToken()?.token ?: ""
        val world = Auth.getAccessToken()?.user?.gameProfile?.world
        val characterNumber = Auth.getAccessToken()?.user?.gameProfile?.characterNumber
        val level = Auth.getAccessToken()?.user?.gameProfile?.properties?.optString("level", "") ?: ""

        val headers = HashMap<String, String>()
        headers["Authorization"] = "bearer $token"
        headers["Accept-Language"] = Localization.getLanguageString(context)
        headers["OS-Type"] = "A"
        world?.let { headers["World-Id"] = it }
        characterNumber?.let { headers["Character-No"] = it.toString() }
        if (level.isNotEmpty()) {
            headers["Level"] = level
        }

        Gateway.fetchManualPopup(context, gatewayUrl, headers, location, ManualPopupCallback(listener))
    }

    /**
     * Uses the same headers again, but the opening popup endpoint takes no location.
     */
    internal fun doFetchOpeningPopup(context: Context, listener: (Result, List<ViewRequest>) -> Unit) {
        val gatewayUrl = Constants.get("mega_gateway_url", "https://api.platform.example")
        val token = Auth.getAccessToken()?.token ?: ""
        val world = Auth.getAccessToken()?.user?.gameProfile?.world
        val characterNumber = Auth.getAccessToken()?.user?.gameProfile?.characterNumber
        val level = Auth.getAccessToken()?.user?.gameProfile?.properties?.optString("level", "") ?: ""

        val headers = HashMap<String, String>()
        headers["Authorization"] = "bearer $token"
        headers["Accept-Language"] = Localization.getLanguageString(context)
        headers["OS-Type"] = "A"
        world?.let { headers["World-Id"] = it }
        characterNumber?.let { headers["Character-No"] = it.toString() }
        if (level.isNotEmpty()) {
            headers["Level"] = level
        }

        Gateway.fetchOpeningPopup(context, gatewayUrl, headers, OpeningPopupCallback(listener))
    }

    /**
     * Unlike the gateway headers, Authorization carries the bare token with no bearer prefix,
     * GameID comes from service_id, and character and world go in CharacterNo and ServerID.
     */
    internal fun makeCouponHeaders(context: Context): Map<String, String> {
        val accessToken = Auth.getAccessToken()
        val gameProfile = accessToken?.user?.gameProfile

        val result = mutableMapOf<String, String>()

        val authToken = accessToken?.token ?: ""
        // With no token, Authorization is set to an empty string rather than left out.
        result["Authorization"] = authToken

        val gameId = Constants.get("service_id", "")
        result["GameID"] = gameId

        gameProfile?.characterNumber?.let { result["CharacterNo"] = it.toString() }

        gameProfile?.world?.let { result["ServerID"] = it }

        result["Accept-Language"] = Localization.getLanguageString(context)

        return result
    }

    /**
     * Runs CouponBoxRequestTask with the code; CouponUseCallback takes the context and listener
     * and receives the outcome.
     */
    @Keep
    @JvmStatic
    fun useCoupon(
        context: Context, code: String, listener: (Result) -> Unit
    ) {
        val args = mapOf(
            "context" to context, "code" to code
        )

        Logger.trace(
            LogLevel.INFO,
            "$ModuleName.useCoupon",
            logTagList(LogTag.CALL),
            args
        )

        val handler = CouponUseCallback(context, listener)

        ThreadHelper.runOnDefaultThread(CouponBoxRequestTask(context, code, handler))
    }

    /**
     * forRestAPI only adds the bearer prefix: token abc gives "bearer abc" when true and "abc"
     * otherwise. The header names here are lower-case authorization and characterno, unlike in the
     * coupon set.
     */
    internal fun makeHeaders(context: Context, forRestAPI: Boolean = false): Map<String, String> {
        val accessToken = Auth.getAccessToken()
        val gameProfile = accessToken?.user?.gameProfile
        val characterNumber = gameProfile?.characterNumber
        val world = gameProfile?.world

        val result = mutableMapOf<String, String>()

        val authToken = if (forRestAPI) {
            "bearer ${accessToken?.token ?: ""}"
        } else {
            accessToken?.token ?: ""
        }

        result["authorization"] = authToken

        // characterno and ServerID are added only when the game profile has them.
        characterNumber?.let { result["characterno"] = it.toString() }

        world?.let { result["ServerID"] = it }

        result["SDK-Version"] = "2.9.0"

        result["Accept-Language"] = Localization.getLanguageString(context)

        return result
    }
}
