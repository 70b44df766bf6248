/*
 * Opens community, coupon, customer support, single-URL, popup and news web views and carries
 * their results back to callers. Openers that show a view directly build a ViewRequest and store
 * their callback in pendingCallback. They then either post an overlay action to the UI thread or
 * start ViewActivity, as isOverlayMode decides. viewResult later takes and clears that callback,
 * and a newer open replaces an older one. viewResult also stores per-user hide dates for ignored
 * requests, which filter reads back to drop them. overlayRef lets handleIntent reach the current
 * overlay.
 */
package com.fenvozo.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.fenvozo.auth.Auth
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.sharedPrefrences.put
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.Calendar

object ViewUI {
    /**
     * Single slot shared by showView, load, coupon and customerSupport; whichever ran last wins,
     * and viewResult sets it to null before invoking it.
     */
    internal var pendingCallback : ((Result, Map<String, String>, JSONArray) -> Unit)? = null
    /**
     * Held weakly so this singleton does not keep a closed overlay alive; get() yields null once
     * it has been collected, which handleIntent tolerates.
     */
    internal var overlayRef: WeakReference<ViewOverlay>? = null

    /**
     * Stores the callback before the view opens so a result from that view finds it in
     * pendingCallback. The overlay path goes through a UI-thread action, while the activity path
     * passes a one-element "viewRequests" array to ViewActivity.
     */
    internal fun showView(activity: Activity,
                    url: String?,
                    callback: (Result, Map<String, String>, JSONArray) -> Unit) {
        pendingCallback = callback

        val applicationContext = activity.applicationContext
        // A null url falls back to the default community url from View.
        val url = url ?: View.getCommunityUrl()
        val viewConfiguration = Utils.getViewConfiguration("community_view_config")

        // Without a stored community config, the default configuration is used, whose navigation
        // keeps the back button.
        val viewRequest = ViewRequest(url = url, viewConfiguration = viewConfiguration ?: ViewConfiguration())
        if (isOverlayMode(activity)) {
            ThreadHelper.runOnUiThread(ShowOverlayAction(activity, viewRequest))
        } else {
            val intent = Intent(applicationContext, ViewActivity::class.java)
            intent.putExtra("viewRequests", arrayOf(viewRequest))
            activity.startActivity(intent)
        }
    }

    /**
     * Gathers the result and the view logs into one JSON object and adds it to the log as an event
     * named after action. location, url and viewRequest are added only when non-null, so callers
     * pass just what they have.
     */
    internal fun addViewLog(context: Context, action: String, result: Result, views: JSONArray?, location: Int? = null, url: String? = null, viewRequest: ViewRequest? = null) {
        val additionalData = JSONObject().also {
            it.putIgnoreException("result", result.toJSONObject())
            it.putIgnoreException("views", views)
            if (location != null) {
                it.putIgnoreException("location", location)
            }
            if (url != null) {
                it.putIgnoreException("url", url)
            }
            if(viewRequest != null) {
                it.putIgnoreException("view_request", viewRequest.toJSONObject())
            }
        }
        Log.add(context = context, LogEvent(name = action, additionalParameters = additionalData))
    }

    /**
     * A value under "enable_overlay_view" in Constants takes precedence over the manifest
     * meta-data; if neither gives a value, overlay mode is on.
     */
    internal fun isOverlayMode(activity: Activity): Boolean {
        return if (Constants.constants.has("enable_overlay_view")) {
            Constants.get("enable_overlay_view", true)
        } else {
            com.fenvozo.base.util.Utils.getBooleanFromMetaData(
                activity,
                "com.fenvozo.config.enable_overlay_view",
                true
            ) ?: true
        }
    }

    /**
     * A popup requested without a location, as the two-argument popup does, counts as automatic.
     */
    internal fun isAutoPopup(location: Int?): Boolean {
        return location == null
    }

    /**
     * Keeps only the requests that may be shown today, looking each one up under
     * "$userId:$sequence", the key viewResult writes. A null user id or sequence appears as the
     * text "null" in that key. "today" is local midnight, so a date stored for today still hides
     * the request until the next day.
     */
    internal fun filter(context: Context, viewRequests: List<ViewRequest>): List<ViewRequest> {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val today = calendar.timeInMillis
        val userId = Auth.getAccessToken()?.user?.userId
        val preferences = context.getSharedPreferences("com.fenvozo.view", Context.MODE_PRIVATE)
        // A request stays hidden while its stored date is 0 or has not passed yet
        return viewRequests.filter {
            // No stored date means the request was never ignored, so it is kept.
            val expirationTime = preferences.get(context, "$userId:${it.sequence}", null) ?: return@filter true
            try {
                val expiration = expirationTime.toLong()
                expiration != 0L && today > expiration
            } catch (e: NumberFormatException) {
                Logger.trace(LogLevel.ERROR, "ViewUI.filter", exception = e)
                true
            }
        }
    }

    /**
     * Turns a number of days into the local-midnight timestamp that filter compares with. For
     * example, disallowedDay 3 gives midnight two days ahead, so filter hides the request today,
     * tomorrow and the day after, where today equals the stored value and is not greater. It shows
     * the request on the fourth day. disallowedDay 1 hides it for the rest of today only. Zero or
     * negative returns 0, which filter treats as hidden with no end.
     */
    private fun dateToMillis(disallowedDay: Int): Long {
        if (disallowedDay <= 0) {
            return 0L
        }
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.add(Calendar.DATE, disallowedDay - 1)
        return calendar.timeInMillis
    }

    /**
     * Shows the requests in an overlay on [activity]. This app runs no Unreal game activity, so
     * the Unreal overlay of the other engine is left out and every activity gets ViewOverlay.
     */
    internal fun setCurrentOverlayView(activity: Activity, viewRequests: List<ViewRequest>) {
        // The overlay returned by ViewOverlay.show is kept weakly in overlayRef, and results from
        // it go to OverlayResultListener.
        overlayRef = WeakReference(ViewOverlay.show(activity, viewRequests, OverlayResultListener))
    }

    /**
     * Open the community.
     * @param activity Current activity.
     * @param listener Result callback for community's action.
     */
    @JvmStatic
    @Keep
    fun community(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        Logger.trace(LogLevel.INFO,
            "ViewUI.community",
            logTagList(LogTag.CALL),
            mapOf("activity" to activity)
        )

        val callback = CommunityCallback(activity, listener)
        showView(activity, null, callback)
    }

    /**
     * Open the community at [url].
     * @param activity Current activity.
     * @param url Url to open, or null for the default community url.
     * @param listener Result callback for community's action.
     */
    @JvmStatic
    @Keep
    fun community(activity: Activity, url: String?, listener: (Result, Map<String, String>) -> Unit) {
        Logger.trace(LogLevel.INFO,
            "ViewUI.community",
            logTagList(LogTag.CALL),
            mapOf("activity" to activity, "url" to url)
        )

        val callback = CommunityCallback2(activity, url, listener)
        showView(activity, url, callback)
    }

    /**
     * Display existing popups for the user.
     * @param activity Current activity
     * @param listener Result callback for popup's action.
     */
    @JvmStatic
    @Keep
    fun popup(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        // Passing null for location makes the fetched popups count as automatic in isAutoPopup.
        popup(activity, null, listener)
    }

    /**
     * Display existing popups for [location].
     * @param activity Current activity
     * @param location popup's location
     * @param listener Result callback for popup's action.
     */
    @JvmStatic
    @Keep
    fun popup(activity: Activity, location: Int?, listener: (Result, Map<String, String>) -> Unit) {
        Logger.trace(LogLevel.INFO,
            "ViewUI.popup",
            logTagList(LogTag.CALL),
            mapOf("activity" to activity,
            "location" to  location)
        )
        var popupListener = ViewPopupCallback(activity, location, listener)
        val applicationContext = activity.applicationContext
        // Popups are fetched first and then shown by ShowViewsDispatch; this method does not set
        // pendingCallback itself.
        View.fetchPopup(applicationContext, location, ShowViewsDispatch(popupListener, activity, location))
    }

    /**
     * Load url on WebView and return result via callback.
     * @param activity Current activity
     * @param viewRequest ViewRequest
     * @param listener Result callback for load action
     */
    @JvmStatic
    @Keep
    fun load(activity: Activity, viewRequest: ViewRequest, listener: (Result, Map<String, String>) -> Unit) {
        Logger.trace(LogLevel.INFO,
            "ViewUI.load",
            logTagList(LogTag.CALL),
            mapOf("activity" to activity,
            "view_request" to viewRequest.toJSONObject())
        )

        // The handler becomes the pending callback before the view is shown, so the load result
        // reaches it through viewResult.
        val callback = ViewLoadHandler(activity, viewRequest, listener)
        pendingCallback = callback

        val applicationContext = activity.applicationContext

        if (isOverlayMode(activity)) {
            ThreadHelper.runOnUiThread(SetOverlayViewAction(activity, viewRequest))
        } else {
            val intent = Intent(applicationContext, ViewActivity::class.java)
            intent.putExtra("viewRequests", arrayOf(viewRequest))
            activity.startActivity(intent)
        }
    }

    /**
     * Handle the result of intent
     * @param requestCode Enter the requestCode received in onActivityResult.
     * @param resultCode Enter the resultCode received in onActivityResult.
     * @param data Enter the request data received in onActivityResult.
     */
    @JvmStatic
    @Keep
    fun handleIntent(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any request code other than 7585 is ignored.
        when (requestCode) {
            // request code of the overlay's file chooser
            7585 -> {
                // A result reaches the overlay only while it is showing; otherwise it is ignored.
                overlayRef?.get()?.let {
                    if (it.isShowing()) {
                        it.fileChooserCallback(resultCode, data)
                        return
                    }
                }
            }
        }
    }

    /**
     * Display the coupon view.
     * @param activity Current activity.
     * @param listener Result callback for coupon's action
     */
    @JvmStatic
    @Keep
    fun coupon(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        Logger.trace(LogLevel.INFO,
            "ViewUI.coupon",
            logTagList(LogTag.CALL),
            mapOf("activity" to activity)
        )

        val couponCallback = CouponCallback(activity, listener)
        pendingCallback = couponCallback

        val applicationContext = activity.applicationContext
        val url = View.getCouponUrl()

        val viewConfiguration = Utils.getViewConfiguration("coupon_view_config")
        // Unlike community and customer support, the coupon request also carries headers built by
        // View.makeCouponHeaders.
        val viewRequest = ViewRequest(
            url = url,
            headers = View.makeCouponHeaders(applicationContext),
            viewConfiguration = viewConfiguration ?: ViewConfiguration()
        )

        if (isOverlayMode(activity)) {
            ThreadHelper.runOnUiThread(ShowOverlayRequestAction(activity, viewRequest))
        } else {
            val intent = Intent(applicationContext, ViewActivity::class.java).apply {
                putExtra("viewRequests", arrayOf(viewRequest))
            }
            activity.startActivity(intent)
        }
    }


    /**
     * Open customer support url on WebView and return result via callback.
     * @param activity Current activity
     * @param listener Result callback for customerSupport action
     */
    @JvmStatic
    @Keep
    fun customerSupport(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        Logger.trace(LogLevel.INFO,
            "ViewUI.customerSupport",
            logTagList(LogTag.CALL),
            mapOf("activity" to activity)
        )

        val callback = CustomerSupportCallback(activity, listener)
        // Stored so viewResult can deliver the customer-support result to it.
        pendingCallback = callback

        val applicationContext = activity.applicationContext
        val viewConfiguration = Utils.getViewConfiguration("customer_support_view_config")
        val viewRequest = ViewRequest(
            url = View.getCustomerSupportUrl(applicationContext),
            viewConfiguration = viewConfiguration ?: ViewConfiguration()
        )

        if (isOverlayMode(activity)) {
            ThreadHelper.runOnUiThread(ShowOverlayViewAction(activity, viewRequest))
        } else {
            val intent = Intent(applicationContext, ViewActivity::class.java)
            intent.putExtra("viewRequests", arrayOf(viewRequest))
            activity.startActivity(intent)
        }
    }

    /**
     * Open [redirectUrl] using the user's default browser.
     * @param activity Current activity.
     * @param redirectUrl External browser url to open
     */
    @JvmStatic
    @Keep
    fun openExternalBrowser(activity: Activity, redirectUrl: String, listener: (Result) -> Unit) {
        Logger.trace(LogLevel.INFO,
            "ViewUI.openExternalBrowser",
            logTagList(LogTag.CALL),
            mapOf("activity" to activity,
            "redirectUrl" to redirectUrl)
        )
        val callback = OpenExternalBrowserHandler(activity, listener)
        // The SSO key is fetched first, and TokenExchangeHandler receives it together with
        // redirectUrl. The outcome reaches listener through OpenExternalBrowserHandler, and no
        // pendingCallback is set.
        View.fetchSsoKey(TokenExchangeHandler(callback, redirectUrl, activity))
    }

    @Keep
    internal var viewUIResourceMap = mapOf<String, String>()

    @JvmStatic
    @Keep
    fun news(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        Logger.trace(LogLevel.INFO,
            "ViewUI.news",
            logTagList(LogTag.CALL),
            mapOf("activity" to activity)
        )

        val newsCallback = NewsLoadHandler(activity, listener)
        val applicationContext = activity.applicationContext
        val handler = ViewOpenHandler(newsCallback, activity)
        // News are fetched first and ViewOpenHandler opens them with newsCallback; like popup,
        // nothing is stored in pendingCallback here.
        View.fetchNews(applicationContext, handler)
    }

    /**
     * Receives the outcome of a shown view. It first saves hide dates for the requests the user
     * ignored, then hands the result to the pending callback, if any.
     */
    internal fun viewResult(context: Context, result: Result, userInfo: Map<String, String>, ignoredViewRequestList: List<ViewRequest>, viewLogs: JSONArray) {
        Logger.trace(name = "ViewUI.viewResult",
            data = mapOf("result" to result.toJSONObject(),
            "user_info" to userInfo)
        )

        if(ignoredViewRequestList.isNotEmpty()) {
            val userId = Auth.getAccessToken()?.user?.userId
            val preferences = context.getSharedPreferences("com.fenvozo.view", Context.MODE_PRIVATE)
            ignoredViewRequestList.forEach {
                // A missing disallowedDay becomes -1, which dateToMillis turns into 0, so filter
                // hides that request from then on.
                val expirationTime = dateToMillis(it.viewConfiguration.disallowedDay ?: -1)
                // Requests without a sequence get no stored date, so filter cannot hide them
                // later.
                it.sequence?.let { sequence ->
                    preferences.put(context, "$userId:$sequence", expirationTime.toString())
                }
            }
        }

        // Clearing the slot before calling means a second viewResult finds nothing to call.
        pendingCallback?.let { callback ->
            pendingCallback = null
            // A recorded user action from ViewFragment is copied into the result's userInfo under
            // "userAction", and the shared map is reset so a later result does not repeat it. The
            // callback still receives the userInfo argument unchanged.
            ViewFragment.userAction["userAction"]?.let { userAction ->
                ViewFragment.userAction = mapOf()
                // A null userInfo on the result is treated as empty before the user action is
                // added.
                val result = result.copy(userInfo = result.userInfo.orEmpty().toMutableMap().also {
                    it["userAction"] = userAction
                })
                callback(result, userInfo, viewLogs)
            } ?: callback(result, userInfo, viewLogs)
        }
    }

    /**
     * Shows the community as a fragment in the host activity's R.id.frame container, bypassing
     * overlay mode and pendingCallback. It is tagged with the url's hash and added to the back
     * stack, so back removes it. Closing goes through FragmentPopCallback with the optional
     * listener. requireActivity throws if fragment is not attached.
     */
    internal fun community(fragment: Fragment, url: String, listener: ((Result, Map<String, String>) -> Unit)?) {
        val viewFragment = ViewFragment().apply {
            this.url = url
            config = Utils.getViewConfiguration("community_view_config")?: ViewConfiguration()
            closeListener = FragmentPopCallback(fragment, listener)
        }
        fragment.requireActivity().supportFragmentManager.beginTransaction()
            .add(R.id.frame, viewFragment,  "ViewFragment:${url.hashCode()}")
            .addToBackStack(null)
            .commit()
    }

}
