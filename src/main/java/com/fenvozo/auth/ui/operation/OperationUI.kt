/*
 * Turns authentication results into on-screen feedback and then reports back to the caller through
 * a listener. The public entry points take an activity or a fragment. A 403 from the network
 * domain starts an operation fetch. Any other result either launches the UI activity with an alert
 * request, which keeps the listener in shared state, or goes straight to the internal dispatcher
 * on the host activity's fragment manager. The dispatcher chooses by cancel flag, server error
 * code or result domain between alert dialogs, full-screen fragments (sanction, maintenance, app
 * update) and a generic error alert. Most branches wrap the caller's listener in a helper callback
 * before handing it to the UI, and where nothing can be shown the listener gets the shared success
 * result instead.
 */
package com.fenvozo.auth.ui.operation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.fenvozo.auth.operation.Operation
import com.fenvozo.auth.ui.ActivateAccountResultHandler
import com.fenvozo.auth.ui.AlertOperationLauncher
import com.fenvozo.auth.ui.AuthUIActivity
import com.fenvozo.auth.ui.ConfirmResultAdapter
import com.fenvozo.auth.ui.ForwardSuccessCallback
import com.fenvozo.auth.ui.FragmentResultHandler
import com.fenvozo.auth.ui.SuccessDispatchAction
import com.fenvozo.auth.ui.SuccessForwarder4
import com.fenvozo.auth.ui.SuccessIntCallback
import com.fenvozo.auth.ui.SuccessOnlyCallbackForwarder
import com.fenvozo.auth.ui.SuccessResultAdapter2
import com.fenvozo.auth.ui.SuccessResultDispatchAction
import com.fenvozo.auth.ui.SuccessResultForwarder
import com.fenvozo.auth.ui.SuccessResultForwarder2
import com.fenvozo.auth.ui.ForwardSuccessResultCallback
import com.fenvozo.auth.ui.IntToSuccessForwarder
import com.fenvozo.auth.ui.IpBlockDialogHandler
import com.fenvozo.auth.ui.OperationFetchHandler
import com.fenvozo.auth.ui.OperationResultDispatcher
import com.fenvozo.auth.ui.R
import com.fenvozo.auth.ui.ResultForwardCallback
import com.fenvozo.auth.ui.ResultForwardCallback2
import com.fenvozo.auth.ui.ResultForwarder2
import com.fenvozo.auth.ui.ResultForwarder4
import com.fenvozo.auth.ui.ResultForwarder6
import com.fenvozo.auth.ui.ResultForwarder7
import com.fenvozo.auth.ui.ResultPassThroughCallback
import com.fenvozo.auth.ui.SuccessCallbackInvoker
import com.fenvozo.auth.ui.SuccessForwardCallback
import com.fenvozo.auth.ui.SuccessForwarder2
import com.fenvozo.auth.ui.SuccessForwarder5
import com.fenvozo.auth.ui.SuccessForwarder6
import com.fenvozo.auth.ui.SuccessNotifier
import com.fenvozo.auth.ui.SuccessOnlyCallback
import com.fenvozo.auth.ui.SuccessOnlyCallbackWrapper
import com.fenvozo.auth.ui.SuccessResultAdapter
import com.fenvozo.auth.ui.SuccessResultCallback
import com.fenvozo.auth.ui.SuccessResultForwarder10
import com.fenvozo.auth.ui.SuccessResultForwarder11
import com.fenvozo.auth.ui.SuccessResultForwarder3
import com.fenvozo.auth.ui.SuccessResultForwarder5
import com.fenvozo.auth.ui.SuccessResultForwarder6
import com.fenvozo.auth.ui.SuccessResultForwarder7
import com.fenvozo.auth.ui.SuccessResultForwarder8
import com.fenvozo.auth.ui.SuccessResultForwarder9
import com.fenvozo.auth.ui.SuccessResultNotifier
import com.fenvozo.auth.ui.SuccessResultNotifier2
import com.fenvozo.auth.ui.SuccessResultRelay
import com.fenvozo.auth.ui.Utils
import com.fenvozo.auth.ui.WithdrawCloseHandler
import com.fenvozo.auth.ui.WithdrawConfirmHandler
import com.fenvozo.auth.ui.alert.AlertFragment
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils as BaseUtils
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

/**
 * A singleton object, so the callback field below is shared by every caller in the process rather
 * than being held per screen.
 */
object OperationUI {
    /**
     * Assigned by the activity-based handleResult just before it starts the UI activity. Each such
     * call replaces any earlier value, so only one pending listener is held at a time.
     */
    internal var callback: ((Result) -> Unit)? = null

    /**
     * Evaluated on each access. It returns the OperationResultDispatcher object itself as the
     * function, not the listener stored in callback.
     */
    internal val callbackFun: (Result) -> Unit
        get() = OperationResultDispatcher

    /**
     * Records a named log event. A null context makes this a no-op, so callers holding a context
     * that may be absent need no check of their own.
     */
    internal fun addLogEvent(
        context: Context?,
        message: String,
    ) {
        if (context == null) return
        Log.add(context, LogEvent(message))
    }

    /**
     * Replaces the error message with a localized text looked up by error code. The server's
     * message is kept when no resource matches or the resource is empty. Every other field comes
     * through copy unchanged.
     */
    internal fun convert(
        context: Context,
        result: Result,
    ): Result =
        result.copy(
            errorMessage = getErrorMessageByCode(context, result.errorCode) ?: result.errorMessage,
        )

    /**
     * Requires a non-null userInfo that holds both keys. A null map throws at the non-null
     * assertion, a missing key throws from getValue, and a member_no that is not a decimal long
     * throws NumberFormatException. For example, member_no "1024" gives 1024L, paired with the
     * token string.
     */
    internal fun getMemberNumberAndToken(result: Result): Pair<Long, String> {
        val userInfo = result.userInfo!!
        val memberNo = userInfo.getValue("member_no").toLong()
        val accessToken = userInfo.getValue("access_token")
        return Pair(memberNo, accessToken)
    }

    /**
     * True when the fragment is detached or its state is already saved. In either case, committing
     * a transaction or showing a dialog through it would throw IllegalStateException, so callers
     * can use this to skip UI work.
     */
    internal fun isFragmentNotAdded(fragment: Fragment): Boolean = !fragment.isAdded || fragment.isStateSaved

    private fun getErrorMessageByCode(
        context: Context,
        errorCode: Int,
    ): String? {
        // The key is a fixed prefix followed by the decimal code. Code 41004 looks up the key
        // ending in _41004, and a negative code keeps its minus sign in the key.
        val key = "stove_auth_ui_authsign_$errorCode"
        return try {
            val message = Utils.getString(context, key)
            // An empty resource is treated as no match, so callers using the elvis fallback keep
            // the original message instead of showing a blank one.
            if (message.isEmpty()) null else message
        } catch (e: Resources.NotFoundException) {
            // A missing resource also yields null rather than propagating, so an unknown code
            // never breaks the alert flow.
            null
        }
    }

    /**
     * Shows the result's own error message with a link line and a confirm button. The link target
     * is userInfo's url entry. It is an empty string when userInfo is null or has no url key, and
     * that string is passed to the handler together with the fragment manager and listener.
     */
    private fun showErrorWithLink(
        context: Context,
        fragmentManager: FragmentManager,
        result: Result,
        listener: (Result) -> Unit,
    ) {
        try {
            val errorMessage = result.errorMessage
            val url = result.userInfo?.get("url") ?: ""
            val linkInfo = Utils.getString(context, "stove_auth_ui_login_failed_link")
            val confirmText = Utils.getString(context, "stove_auth_ui_confirm")
            AlertFragment
                .getAlertFragment(
                    message = errorMessage,
                    confirmText = confirmText,
                    linkInfo = linkInfo,
                    listener = FragmentResultHandler(fragmentManager, url, listener),
                ).show(fragmentManager, "alertFragment")
        } catch (e: JSONException) {
            listener.invoke(Result.successResult)
        }
    }

    /**
     * Reads an update_config JSON string from userInfo. When that string parses with all three
     * required keys, it replaces the frame container with an update screen. Otherwise the listener
     * is called at once with the success result.
     */
    private fun showAppUpdate(
        context: Context,
        fragmentManager: FragmentManager,
        result: Result,
        listener: (Result) -> Unit,
    ) {
        val updateConfig = result.userInfo?.let { userInfo ->
            userInfo["update_config"]?.let {
                try {
                    val jsonData = JSONObject(it)
                    // The comparison is exact and case-sensitive. Any other update_type, including
                    // a lower-case variant, gives a non-enforced update.
                    val isEnforce = jsonData.getString("update_type") == "ENFORCE_UPDATE"
                    // The running app's version and name come from the device, not from the JSON.
                    // Only the target version, the type and the URL are taken from the payload.
                    val currentVersion = BaseUtils.getAppVersion(context)
                    val lastVersion = jsonData.getString("update_version")
                    val url = jsonData.getString("update_url")
                    val appName = BaseUtils.getAppName(context)
                    AppUpdate(isEnforce, currentVersion, lastVersion, url, appName)
                } catch (e: JSONException) {
                    // getString throws JSONException for a missing key, so a partial config is
                    // treated exactly like having no config at all.
                    null
                }
            }
        }

        if (updateConfig == null) {
            listener.invoke(Result.successResult)
        } else {
            val appUpdateFragment =
                AppUpdateFragment().apply {
                    this.appUpdate = updateConfig
                    this.listener = SuccessCallbackInvoker(listener)
                }
            // The update screen replaces whatever R.id.frame holds and is not added to the back
            // stack, unlike the sanction screen. The listener is not called here; it goes to the
            // fragment wrapped in SuccessCallbackInvoker.
            fragmentManager.beginTransaction()
                .replace(R.id.frame, appUpdateFragment, "AppUpdateFragment")
                .commit()
        }
    }

    /**
     * Entry point for callers that hold an activity. Keep and JvmStatic keep it under code
     * shrinking and make it callable from Java as a static method. A network 403 hands the
     * activity and listener to an operation fetch. Every other result is localized and sent to
     * AuthUIActivity as an alert request.
     */
    @Keep
    @JvmStatic
    fun handleResult(
        activity: Activity,
        result: Result,
        listener: (Result) -> Unit,
    ) {
        // Both conditions must hold. A 403 from any other domain, or any other code from the
        // network domain, takes the alert-activity path below.
        if (result.domain == "com.fenvozo.base.network" && result.errorCode == 403) {
            val context = activity.applicationContext
            Operation.fetch(context, AlertOperationLauncher(activity, listener))
        } else {
            // Stored before startActivity, so the listener is already in place when the launched
            // activity runs. A second call before the first alert finishes overwrites it.
            callback = listener
            val intent =
                Intent(activity.applicationContext, AuthUIActivity::class.java).apply {
                    putExtra("type", "alert")
                    // The result extra is the same localized copy that convert would produce, so
                    // the alert activity receives the text from the per-code resource when one
                    // exists.
                    putExtra(
                        "result",
                        result.copy(
                            errorMessage =
                                getErrorMessageByCode(activity.applicationContext, result.errorCode)
                                    ?: result.errorMessage,
                        ),
                    )
                }
            // The intent is built from the application context but started through the activity,
            // so no new-task flag is needed.
            activity.startActivity(intent)
        }
    }

    /**
     * Central dispatcher. It expects the public entry points to have localized the message already
     * and does no general lookup itself, though some branches build their own text from resources.
     * The checks run in a fixed order: saved state, cancellation, server error codes, the two auth
     * domains, then everything else. Each branch either shows UI and hands it a wrapped listener,
     * or calls the listener directly with the success result.
     */
    internal fun handleResult(
        context: Context,
        fragmentManager: FragmentManager,
        result: Result,
        listener: (Result) -> Unit,
    ) {
        // When the fragment manager state is saved, no alert is attempted: the listener gets a plain
        // success result and the error is dropped. The same guard appears in showError.
        if (fragmentManager.isStateSaved) {
            listener.invoke(Result.successResult)
            return
        }

        // Logs the whole result as JSON at info level before any branching, so every path past the
        // saved-state guard is traced exactly once.
        Logger.trace(
            LogLevel.INFO,
            "OperationUI.handleResult",
            logTagList(LogTag.CALL),
            mapOf("result" to result.toJSONObject()),
        )

        // Cancellation is tested before isServerError and the domain checks, so a canceled result
        // never shows UI. The listener receives the success result, not the original.
        if (result.isCanceled) {
            listener.invoke(Result.successResult)
        } else if (result.isServerError) {
            // Server errors are routed by exact code. Any code not listed falls to the generic
            // showError in the else branch at the end of this when.
            when (result.errorCode) {
                // Puts the bracketed code in front of a fixed localized text and ignores the
                // server's message. Code 10171 below shows the same text without the bracketed
                // prefix.
                10101 -> {
                    val cb = SuccessOnlyCallback(listener)
                    AlertFragment
                        .getAlertFragment(
                            message = "[10101] ${Utils.getString(
                                context,
                                "stove_auth_ui_confirm_password_wrong_password",
                            )}",
                            confirmText = Utils.getString(context, "stove_auth_ui_confirm"),
                            listener = IntToSuccessForwarder(cb),
                        ).show(fragmentManager, "alertFragment")
                }
                // Same single-button form as 10101, with the bracketed code and a different
                // localized text and wrapper pair.
                10140 -> {
                    val cb = SuccessForwardCallback(listener)
                    AlertFragment
                        .getAlertFragment(
                            message = "[10140] ${Utils.getString(
                                context,
                                "stove_auth_ui_email_verify_exist",
                            )}",
                            confirmText = Utils.getString(context, "stove_auth_ui_confirm"),
                            listener = SuccessResultForwarder2(cb),
                        ).show(fragmentManager, "alertFragment")
                }
                10171 -> {
                    val cb = SuccessOnlyCallbackForwarder(listener)
                    AlertFragment
                        .getAlertFragment(
                            message = Utils.getString(context, "stove_auth_ui_confirm_password_wrong_password"),
                            confirmText = Utils.getString(context, "stove_auth_ui_confirm"),
                            listener = SuccessResultAdapter(cb),
                        ).show(fragmentManager, "alertFragment")
                }
                10184 -> {
                    // Builds a fresh Result in the server domain with the original code and a
                    // localized notice, so showError prints "[10184] " before that notice rather
                    // than before the server's text. The branches for 13004/45000, 41007 and 45004
                    // follow the same pattern with their own strings.
                    showError(
                        context,
                        fragmentManager,
                        Result(
                            "com.fenvozo.server",
                            result.errorCode,
                            Utils.getString(context, "stove_auth_ui_email_format_change_notice"),
                        ),
                        SuccessResultForwarder7(listener),
                    )
                }
                10200 -> {
                    // showAlert uses the text as given, so this alert carries no bracketed code.
                    showAlert(
                        fragmentManager,
                        Utils.getString(context, "stove_auth_ui_password_currently_used"),
                        Utils.getString(context, "stove_auth_ui_confirm"),
                        ForwardSuccessCallback(listener),
                    )
                }
                13004, 45000 -> {
                    showError(
                        context,
                        fragmentManager,
                        Result(
                            "com.fenvozo.server",
                            result.errorCode,
                            Utils.getString(context, "stove_auth_ui_link_failed"),
                        ),
                        SuccessForwarder5(listener),
                    )
                }
                // The message is the bracketed code plus the per-code resource, looked up again
                // here. It does not depend on whether the caller already localized the result.
                41004 -> {
                    val cb = SuccessOnlyCallbackWrapper(listener)
                    AlertFragment
                        .getAlertFragment(
                            message = "[41004] ${getErrorMessageByCode(context, 41004)}",
                            confirmText = Utils.getString(context, "stove_auth_ui_confirm"),
                            listener = SuccessDispatchAction(cb),
                        ).show(fragmentManager, "alertFragment")
                }
                41007 -> {
                    showError(
                        context,
                        fragmentManager,
                        Result(
                            "com.fenvozo.server",
                            result.errorCode,
                            Utils.getString(context, "stove_auth_ui_email_alert_check_email_or_password"),
                        ),
                        SuccessResultForwarder6(listener),
                    )
                }
                43000 -> {
                    val cb = SuccessResultForwarder(listener)
                    AlertFragment
                        .getAlertFragment(
                            message = "[43000] ${getErrorMessageByCode(context, 43000)}",
                            confirmText = Utils.getString(context, "stove_auth_ui_confirm"),
                            listener = SuccessResultAdapter(cb),
                        ).show(fragmentManager, "alertFragment")
                }
                // These codes all show the result's own message with a link line. The link target
                // is taken from userInfo's url entry.
                43101, 43102, 43103, 44004 -> {
                    showErrorWithLink(
                        context,
                        fragmentManager,
                        result,
                        SuccessForwarder4(listener),
                    )
                }
                43104 -> {
                    val cb = ResultPassThroughCallback(listener)
                    // A missing restrict entry gives "{}", and unparsable text also falls back to
                    // an empty object. In both cases the getLong calls below throw, and the case
                    // ends with the plain success result.
                    val property = result.userInfo?.get("restrict") ?: "{}"
                    val jsonObject = try { JSONObject(property) } catch (e: JSONException) { JSONObject() }
                    // The pair is the sanction message and the period text. The message defaults
                    // to an empty string. Both timestamps are epoch milliseconds, formatted with a
                    // medium date and a short time in the app's language locale.
                    val sanction: Pair<String, String>? = try {
                        val df = DateFormat.getDateTimeInstance(
                            DateFormat.MEDIUM,
                            DateFormat.SHORT,
                            Localization.getLanguageLocale(context)
                        )
                        val message = jsonObject.optString("message", "")
                        val banStartDt = df.format(Date(jsonObject.getLong("banStartDt")))
                        val banEndDt = df.format(Date(jsonObject.getLong("banEndDt")))
                        // Whole days are divided by 365 with truncation. A 30-day ban gives 30 /
                        // 365 = 0, so the formatted end date is shown. A span of 36,500 days gives
                        // exactly 100 and switches to the until-lifted text.
                        val banDuration = Date(jsonObject.getLong("banEndDt")).time -
                            Date(jsonObject.getLong("banStartDt")).time
                        // a ban of 100 years or more is shown as lasting until lifted
                        val term = if (TimeUnit.MILLISECONDS.toDays(banDuration) / 365 >= 100) {
                            Utils.getString(context, "stove_auth_ui_until_lifted")
                        } else {
                            banEndDt
                        }
                        // The period reads as the start text, a tilde, then either the end text or
                        // the until-lifted text, for example "A ~ B".
                        Pair(message, "$banStartDt ~ $term")
                    } catch (e: JSONException) {
                        null
                    }

                    if (sanction != null) {
                        val sanctionFragment =
                            SanctionFragment().apply {
                                this.sanction = sanction
                                this.listener = ResultForwarder2(cb)
                            }
                        // Unlike the maintenance and update screens, this replacement is pushed
                        // onto the back stack, so back navigation returns to the previous content
                        // of R.id.frame.
                        fragmentManager.beginTransaction()
                            .replace(R.id.frame, sanctionFragment, "SanctionFragment")
                            .addToBackStack(null)
                            .commit()
                    } else {
                        // A malformed or incomplete restrict payload shows nothing and reports
                        // success straight to the listener, bypassing cb.
                        listener.invoke(Result.successResult)
                    }
                }
                43200 -> {
                    showAlert(
                        fragmentManager,
                        Utils.getString(context, "stove_auth_ui_email_verify_already_used_email"),
                        Utils.getString(context, "stove_auth_ui_confirm"),
                        SuccessResultForwarder8(listener),
                    )
                }
                44000 -> {
                    // The choice depends on whether userInfo holds member_no. With it, a
                    // two-button alert gets a handler built from the original result, context,
                    // callback and manager. Without it, including when userInfo is null, the same
                    // link alert as 43101 is shown.
                    if (result.userInfo?.containsKey("member_no") == true) {
                        val cb = SuccessResultCallback(listener)
                        AlertFragment
                            .getAlertFragment(
                                message = Utils.getString(context, "stove_auth_ui_alert_inactive_message"),
                                confirmText = Utils.getString(context, "stove_auth_ui_alert_inactive_button_confirm"),
                                cancelText = Utils.getString(context, "stove_auth_ui_cancel"),
                                listener = ActivateAccountResultHandler(
                                    result,
                                    context,
                                    cb,
                                    fragmentManager,
                                ),
                            ).show(fragmentManager, "alertFragment")
                    } else {
                        showErrorWithLink(
                            context,
                            fragmentManager,
                            result,
                            SuccessNotifier(listener),
                        )
                    }
                }
                44001 -> {
                    val cb = SuccessForwarder2(listener)
                    // Branches on whether userInfo exists rather than on a specific key. When a
                    // map is present, a withdraw log event is recorded before the two-button
                    // withdraw alert is shown.
                    if (result.userInfo != null) {
                        addLogEvent(context, "view.signin.noti.withdraw")
                        // withdraw_request_dt is read as epoch milliseconds. An absent or
                        // non-numeric value becomes 0, which formats as the epoch start date in
                        // the device's time zone, with a medium date in the language locale.
                        val requestDate = result.userInfo?.get("withdraw_request_dt") ?: ""
                        val withdrawDate = DateFormat
                            .getDateInstance(DateFormat.MEDIUM, Localization.getLanguageLocale(context))
                            .format(Date(requestDate.toLongOrNull() ?: 0L))
                        AlertFragment
                            .getAlertFragment(
                                title = String.format(
                                    Utils.getString(context, "stove_auth_ui_alert_withdraw_title"),
                                    withdrawDate,
                                ),
                                message = Utils.getString(context, "stove_auth_ui_alert_withdraw_message"),
                                confirmText = Utils.getString(context, "stove_auth_ui_alert_withdraw_button_confirm"),
                                cancelText = Utils.getString(context, "stove_auth_ui_alert_withdraw_button_cancel"),
                                listener = WithdrawConfirmHandler(
                                    context,
                                    result,
                                    fragmentManager,
                                    cb,
                                ),
                            ).show(fragmentManager, "alertFragment")
                    } else {
                        // Without userInfo, a fixed localized message is shown with a single
                        // confirm button, and the same cb is wrapped in SuccessResultAdapter.
                        AlertFragment
                            .getAlertFragment(
                                message = Utils.getString(context, "stove_auth_ui_one_click_token_expired_alert_message"),
                                confirmText = Utils.getString(context, "stove_auth_ui_confirm"),
                                listener = SuccessResultAdapter(cb),
                            ).show(fragmentManager, "alertFragment")
                    }
                }
                // Shows the caller's message with the bracketed code and records the same withdraw
                // log event as 44001. The close handler receives the context as well as the
                // callback.
                44002 -> {
                    val cb = SuccessNotifier(listener)
                    addLogEvent(context, "view.signin.noti.withdraw")
                    AlertFragment
                        .getAlertFragment(
                            message = "[${result.errorCode}] ${result.errorMessage}",
                            confirmText = Utils.getString(context, "stove_auth_ui_confirm"),
                            listener = WithdrawCloseHandler(
                                context,
                                cb,
                            ),
                        ).show(fragmentManager, "alertFragment")
                }
                45004 -> {
                    showError(
                        context,
                        fragmentManager,
                        Result(
                            "com.fenvozo.server",
                            result.errorCode,
                            Utils.getString(context, "stove_auth_ui_link_already_used_account"),
                        ),
                        SuccessResultForwarder8(listener),
                    )
                }
                45011 -> {
                    val messageFormat = Utils.getString(context, "stove_auth_ui_link_already_used_sub_account")
                    // The provider code from userInfo is mapped to a display name. A code not in
                    // the map, a missing key or a null userInfo all give an empty name. For
                    // example, provider_cd "SM" produces "Email".
                    val providerName =
                        run {
                            val map = mapOf(
                                "SM" to "Email",
                                "FB" to "Facebook",
                                "NAVER" to "NAVER",
                                "GP" to "Google",
                                "APPLE" to "Apple",
                            )

                            result.userInfo?.get("provider_cd")?.let {
                                map[it] ?: ""
                            }
                        } ?: ""
                    // String.format here uses the default locale, not the language locale used for
                    // the dates above. An empty provider name leaves its slot blank in the text.
                    val message = String.format(messageFormat, providerName)
                    showError(
                        context,
                        fragmentManager,
                        Result(
                            "com.fenvozo.server",
                            result.errorCode,
                            message,
                        ),
                        ResultForwarder7(listener),
                    )
                }
                // 46003 and 46207 share SuccessResultForwarder9, while 46007 uses a different
                // wrapper. All three show a localized text with no bracketed code.
                46003 -> {
                    showAlert(
                        fragmentManager,
                        Utils.getString(context, "stove_auth_ui_email_verify_send_limit"),
                        Utils.getString(context, "stove_auth_ui_confirm"),
                        SuccessResultForwarder9(listener),
                    )
                }
                46007 -> {
                    showAlert(
                        fragmentManager,
                        Utils.getString(context, "stove_auth_ui_email_verify_already_done"),
                        Utils.getString(context, "stove_auth_ui_confirm"),
                        SuccessResultNotifier(listener),
                    )
                }
                46207 -> {
                    showAlert(
                        fragmentManager,
                        Utils.getString(context, "stove_auth_ui_email_verify_session_expired"),
                        Utils.getString(context, "stove_auth_ui_confirm"),
                        SuccessResultForwarder9(listener),
                    )
                }
                // Logs an ip-block view event, then shows the server's message with a link line.
                // The handler receives an inquiry address built from a configurable base, the
                // language string and the service id.
                49500, 49501 -> {
                    val cb = SuccessResultForwarder5(listener)
                    try {
                        addLogEvent(context, "view.signin.noti.ipblock")
                        val errorMessage = result.errorMessage
                        val serviceId = Utils.stoveServiceId()
                        val languageString = Localization.getLanguageString(context)
                        // The default base depends on the service_region constant. It is only used
                        // when no inquiry URL constant is configured, and it is replaced entirely
                        // when one is.
                        val defaultInquiryUrl =
                            if (Constants.get("service_region", "global") == "vn") {
                                "https://support-vn.example"
                            } else {
                                "https://support.example"
                            }
                        // With base B, language string L and service id S, the address is
                        // B/L/service/S. No separator is added beyond these slashes, so a base
                        // ending in a slash yields a double slash.
                        val inquiryUrl = Constants.get("stove_inquiry_url", defaultInquiryUrl) +
                            "/" + languageString + "/service/" + serviceId
                        val linkInfo = Utils.getString(context, "stove_auth_ui_login_failed_link")
                        val confirmText = Utils.getString(context, "stove_auth_ui_confirm")
                        AlertFragment
                            .getAlertFragment(
                                message = errorMessage,
                                confirmText = confirmText,
                                linkInfo = linkInfo,
                                listener = IpBlockDialogHandler(
                                    context,
                                    fragmentManager,
                                    inquiryUrl,
                                    cb,
                                ),
                            ).show(fragmentManager, "alertFragment")
                    } catch (e: JSONException) {
                        cb.invoke(Result.successResult)
                    }
                }
                49701, 49702, 49703 -> {
                    // ResultForwarder4 receives the original result as well as the listener,
                    // unlike most wrappers here. Each of the three codes maps to its own localized
                    // text with the code in brackets.
                    val cb = ResultForwarder4(listener, result)
                    AlertFragment
                        .getAlertFragment(
                            message = when (result.errorCode) {
                                49701 ->
                                    "[${result.errorCode}] ${Utils.getString(context, "stove_auth_ui_captcha_49701")}"
                                49702 ->
                                    "[${result.errorCode}] ${Utils.getString(context, "stove_auth_ui_captcha_49702")}"
                                49703 ->
                                    "[${result.errorCode}] ${Utils.getString(context, "stove_auth_ui_captcha_49703")}"
                                else -> "[${result.errorCode}] ${result.errorMessage}"
                            },
                            confirmText = Utils.getString(context, "stove_auth_ui_confirm"),
                            listener = SuccessResultDispatchAction(cb),
                        ).show(fragmentManager, "alertFragment")
                }
                70819, 406710 -> {
                    // Only 406710 takes the two-button form with a formatted withdraw date. 70819
                    // shows a fixed localized text with a single confirm button, because
                    // cancelText is null.
                    val isGame = result.errorCode == 406710
                    val cb = ResultForwardCallback(listener)
                    val message: String
                    val confirmText: String
                    val cancelText: String?
                    if (isGame) {
                        addLogEvent(context, "view.signin.normal.cancel.game.withdraw")
                        val dateStr = result.userInfo?.get("withdraw_dt") ?: ""
                        // withdraw_dt is epoch milliseconds, and absent or non-numeric input
                        // becomes 0. The yyyy.MM.dd HH:mm pattern means 0 renders as 1970.01.01
                        // 00:00 when the time zone is UTC.
                        val dt = (dateStr.toLongOrNull() ?: 0L).run {
                            SimpleDateFormat("yyyy.MM.dd HH:mm", Localization.getLanguageLocale(context)).format(Date(this))
                        }
                        message = String.format(Utils.getString(context, "stove_auth_ui_pending_withdraw_user"), dt)
                        confirmText = Utils.getString(context, "stove_auth_ui_alert_game_withdraw_button_confirm")
                        cancelText = Utils.getString(context, "stove_auth_ui_alert_withdraw_button_cancel")
                    } else {
                        message = Utils.getString(context, "stove_auth_ui_already_deleted_terms")
                        confirmText = Utils.getString(context, "stove_auth_ui_confirm")
                        cancelText = null
                    }
                    AlertFragment
                        .getAlertFragment(
                            message = message,
                            confirmText = confirmText,
                            cancelText = cancelText,
                            listener = ConfirmResultAdapter(cb),
                        ).show(fragmentManager, "alertFragment")
                }
                40101,
                40103,
                40104,
                40301,
                40303,
                40304,
                41005,
                41006,
                44062,
                44063,
                90001,
                -> {
                    // Every code in this group shows one shared localized text, the resource for
                    // 44010, but keeps its own code in the bracket. For example, 40301 displays as
                    // [40301] followed by that text.
                    val cb = ForwardSuccessResultCallback(listener)
                    AlertFragment
                        .getAlertFragment(
                            message = "[${result.errorCode}] ${Utils.getString(context, "stove_auth_ui_authsign_44010")}",
                            confirmText = Utils.getString(context, "stove_auth_ui_confirm"),
                            listener = SuccessResultForwarder3(cb),
                        ).show(fragmentManager, "alertFragment")
                }
                else -> {
                    // Any other server code shows its code and message as they arrived. For the
                    // public entry points, that message is already the localized one when a
                    // resource exists.
                    showError(
                        context,
                        fragmentManager,
                        result,
                        SuccessResultForwarder10(listener),
                    )
                }
            }
        } else if (result.domain == "com.fenvozo.auth") {
            // Results in the auth domain that are not server errors. 30003 builds a maintenance
            // screen, 30004 goes to the update flow, and every other code shows a generic error.
            when (result.errorCode) {
                30003 -> {
                    val maintenance =
                        result.userInfo?.get("maintenance_config")?.let {
                            // maintenance_config must be JSON with a title, both dates, a message
                            // and a url. Any missing key or bad JSON yields null, and the listener
                            // is then told success without any UI.
                            try {
                                val jsonData = JSONObject(it)
                                val title = jsonData.getString("notice_title")
                                val startDate = jsonData.getLong("notice_start_dt")
                                val endDate = jsonData.getLong("notice_end_dt")
                                val df = DateFormat.getDateTimeInstance(
                                    DateFormat.MEDIUM,
                                    DateFormat.SHORT,
                                    Localization.getLanguageLocale(context)
                                )
                                // an end date of 9999-12-31 23:59:59 (UTC+9) is left blank
                                val endDateValue = when (endDate) {
                                    253402268399000L -> ""
                                    else -> df.format(Date(endDate))
                                }
                                // The period reads "start ~ end". With the sentinel end date, the
                                // text stops right after the tilde.
                                val date = "${df.format(Date(startDate))} ~ $endDateValue"
                                val body = jsonData.getString("notice_message")
                                val url = jsonData.getString("notice_url")
                                // Defaults to true when the constant is not configured, and is
                                // passed to the screen as its link flag.
                                val isLink = Constants.get("enable_action_view", true)
                                Maintenance(title, date, body, url, isLink)
                            } catch (e: JSONException) {
                                null
                            }
                        }
                    if (maintenance == null) {
                        listener.invoke(Result.successResult)
                    } else {
                        val maintenanceFragment =
                            MaintenanceFragment().apply {
                                this.maintenance = maintenance
                            }
                        // Neither a listener nor a back-stack entry is attached to the maintenance
                        // screen. It replaces whatever R.id.frame currently holds.
                        fragmentManager.beginTransaction()
                            .replace(R.id.frame, maintenanceFragment, "MaintenanceFragment")
                            .commit()
                    }
                }
                30004 -> {
                    // Same update flow as a successful result in the fallback branch below, but
                    // with a different wrapper around the listener.
                    showAppUpdate(
                        context,
                        fragmentManager,
                        result,
                        ResultForwarder6(listener),
                    )
                }
                else -> {
                    showError(
                        context,
                        fragmentManager,
                        result,
                        SuccessResultForwarder11(listener),
                    )
                }
            }
        } else if (result.domain == "com.fenvozo.auth.google") {
            when (result.errorCode) {
                // For this code, the message is shown exactly as it arrived, without the bracketed
                // code that showError would add.
                30302 -> {
                    val cb = SuccessResultNotifier2(listener)
                    AlertFragment
                        .getAlertFragment(
                            message = result.errorMessage,
                            confirmText = Utils.getString(context, "stove_auth_ui_confirm"),
                            listener = SuccessResultAdapter2(cb),
                        ).show(fragmentManager, "alertFragment")
                }
                else -> {
                    showError(
                        context,
                        fragmentManager,
                        result,
                        SuccessResultRelay(listener),
                    )
                }
            }
        } else {
            // Results outside the handled domains. A success may still carry update_config and so
            // show the update screen, while a failure shows the generic error. Both paths wrap the
            // listener in SuccessForwarder6.
            if (result.isSuccessful) {
                showAppUpdate(context, fragmentManager, result, SuccessForwarder6(listener))
            } else {
                showError(context, fragmentManager, result, SuccessForwarder6(listener))
            }
        }
    }

    /**
     * Renders "[code] message" in a single-button alert. A network-domain result swaps the message
     * for a fixed localized network text, so code 500 becomes [500] followed by that text. A
     * server result with code 41007 and message M shows [41007] M.
     */
    internal fun showError(
        context: Context,
        fragmentManager: FragmentManager,
        result: Result,
        listener: ((Result) -> Unit)?,
    ) {
        if (fragmentManager.isStateSaved) {
            // The listener may be null here, so the saved-state fallback uses a safe call. In the
            // alert path, the nullable listener goes to the wrapper as is.
            listener?.invoke(Result.successResult)
        } else {
            val errorMessage =
                if (result.domain == "com.fenvozo.base.network") {
                    "[${result.errorCode}] ${Utils.getString(context, "stove_auth_ui_alert_network_error")}"
                } else {
                    "[${result.errorCode}] ${result.errorMessage}"
                }
            AlertFragment
                .getAlertFragment(
                    message = errorMessage,
                    confirmText = Utils.getString(context, "stove_auth_ui_confirm"),
                    listener = SuccessIntCallback(listener),
                ).show(fragmentManager, "alertFragment")
        }
    }

    /**
     * Entry point for callers that hold a fragment. Work happens only while the fragment is added
     * and its state is not saved; otherwise the listener gets the success result at once. A
     * network 403 runs an operation fetch, and anything else is localized and passed to the
     * internal dispatcher.
     */
    @Keep
    @JvmStatic
    fun handleResult(
        fragment: Fragment,
        result: Result,
        listener: (Result) -> Unit,
    ) {
        if (fragment.isAdded && fragment.isStateSaved.not()) {
            // When the fragment has no activity at this point, neither branch runs and the
            // listener is not invoked.
            fragment.activity?.let {
                val applicationContext = it.applicationContext
                if (result.domain == "com.fenvozo.base.network" && result.errorCode == 403) {
                    // The fetch handler receives the fragment, listener, application context and
                    // activity together, so the 403 path does not go through the internal
                    // dispatcher here.
                    Operation.fetch(applicationContext, OperationFetchHandler(fragment, listener, applicationContext, it))
                } else {
                    // The host activity's supportFragmentManager is used rather than the
                    // fragment's own manager, so alerts and screens attach to the activity. The
                    // application context is used for all resource lookups.
                    handleResult(
                        context = applicationContext,
                        fragmentManager = it.supportFragmentManager,
                        result = result.copy(
                            errorMessage =
                                getErrorMessageByCode(
                                    applicationContext,
                                    result.errorCode,
                                ) ?: result.errorMessage,
                        ),
                        listener = ResultForwardCallback2(listener),
                    )
                }
            }
        } else {
            listener.invoke(Result.successResult)
        }
    }

    /**
     * Single-button alert with the given text and no code prefix. Unlike showError, it has no
     * saved-state guard of its own and relies on the one at the top of the internal handleResult.
     */
    private fun showAlert(
        fragmentManager: FragmentManager,
        message: String,
        confirmText: String,
        listener: (Result) -> Unit,
    ) {
        AlertFragment
            .getAlertFragment(
                message = message,
                confirmText = confirmText,
                listener = SuccessResultAdapter(listener),
            ).show(fragmentManager, "alertFragment")
    }
}
