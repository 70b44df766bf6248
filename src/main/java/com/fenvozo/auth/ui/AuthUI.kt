/*
 * Starts the authentication screens and reports their results to callers. The flows are login,
 * account management, provider linking, device management, withdrawal, account switching and
 * identity verification. Most Activity entry points store a wrapped listener in a private field
 * and then start AuthUIActivity with a "type" extra naming the flow. The matching internal
 * callback later takes that listener, clears the field and invokes it. Fragment entry points
 * instead put a new fragment in place of the caller's container and give it the listener directly.
 * The object also holds the provider list, the downloaded text map, a preferences file and the
 * data behind the manage-account screen.
 */
package com.fenvozo.auth.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Auth
import com.fenvozo.auth.Provider
import com.fenvozo.auth.User
import com.fenvozo.auth.ui.email.WebViewFragment
import com.fenvozo.auth.ui.guid.ManageDevicesFragment
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI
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
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * As a Kotlin object this has one instance per process, so every pending-listener field is shared
 * process-wide. Starting a second flow of the same kind before the first reports replaces the
 * stored listener, and the first listener is never called.
 */
object AuthUI {

    /**
     * Used as the prefix of every trace and log event name here, for example "AuthUI.link".
     */
    const val MODULE_NAME = "AuthUI"

    /**
     * Numeric provider types; PROVIDER_TYPE_EMAIL is the value that deleteLoginHistories and
     * getManageAccountData compare provider entries against.
     */
    const val PROVIDER_TYPE_GUEST = 0
    const val PROVIDER_TYPE_EMAIL = 1
    const val PROVIDER_TYPE_FACEBOOK = 2
    const val PROVIDER_TYPE_NAVER = 6
    const val PROVIDER_TYPE_GOOGLE = 9
    const val PROVIDER_TYPE_APPLE = 12
    const val PROVIDER_TYPE_STEAM = 15
    const val PROVIDER_TYPE_VTCO = 16
    const val PROVIDER_TYPE_LINE = 13

    const val PROVIDER_TYPE_STOVEAPP = 100

    const val PROVIDER_CODE_APPLE = "APPLE"
    const val PROVIDER_CODE_EMAIL = "SM"
    const val PROVIDER_CODE_FACEBOOK = "FB"
    const val PROVIDER_CODE_GOOGLE = "GP"
    const val PROVIDER_CODE_STEAM = "STEAM"
    const val PROVIDER_CODE_STOVEAPP = "SA"
    const val PROVIDER_CODE_LINE = "LINE"
    const val PROVIDER_CODE_NAVER = "NAVER"

    @JvmStatic
    @get:Keep
    var providers: List<Provider> = listOf()
        private set

    @Keep
    internal var authUIResourceMap: Map<String, String> = mapOf()
        private set

    /**
     * Keeps the downloaded resource texts, which Utils.getString prefers to the bundled ones.
     */
    internal fun setAuthUIResourceMap(map: Map<*, *>) {
        // Keys and values of any type become strings through toString, so a null value is stored
        // as the text "null". When two keys share the same string form, the later entry wins.
        authUIResourceMap = map.entries.associate { (key, value) -> key.toString() to value.toString() }
    }

    /**
     * Set by startLoginActivity and consumed, then cleared, by loginCallback.
     */
    var loginListener: ((result: Result, accessToken: AccessToken?) -> Unit)? = null

    @Keep
    @JvmStatic
    fun login(activity: Activity, listener: (result: Result, accessToken: AccessToken?) -> Unit) {
        Logger.trace(
            LogLevel.INFO, "$MODULE_NAME.login",
            logTagList(LogTag.CALL),
            mapOf("activity" to activity))

        // The session check and the calls that follow run on the default thread. Without a
        // session the login screen is shown; a kept session (its token is blanked when restored
        // from storage) is refreshed first, then the post-login steps run. LoginCallbackHandler
        // records a log event with the result and hands it to the listener on the UI thread.
        ThreadHelper.runOnDefaultThread(AutoLoginAction(activity, LoginCallbackHandler(activity, listener)))
    }

    /**
     * Any result whose isCanceled is true is replaced by the shared Result.canceledResult, so
     * callers always receive one canceled form. A call made while no listener is stored does
     * nothing.
     */
    internal fun loginCallback(result: Result, accessToken: AccessToken?) {
        val listener = loginListener
        if (listener != null) {
            // The field is cleared before the listener runs. A listener that starts another login
            // can therefore store its new listener without it being wiped, and a repeated callback
            // cannot fire the same listener twice.
            loginListener = null

            val finalResult = if (result.isCanceled) Result.canceledResult else result

            listener(finalResult, accessToken)
        }
    }

    /**
     * Runs the terms-of-service agreement. It reports that result together with Auth.accessToken
     * as read when the agreement finishes, and ignores the second value the agreement passes back.
     */
    fun handlePostLogin(activity: Activity, listener: (result: Result, accessToken: AccessToken?) -> Unit) {
        TermsOfServiceUI.agree(activity) { result, _ ->
            listener(result, Auth.accessToken)
        }
    }

    /**
     * The listener must be stored before the activity starts, because loginCallback can only
     * report to a listener already in loginListener.
     */
    fun startLoginActivity(activity: Activity, listener: (result: Result, accessToken: AccessToken?) -> Unit, result: Result?) {
        loginListener = listener

        val intent = Intent(activity.applicationContext, AuthUIActivity::class.java)
        // The "result" extra is added only when a result is given, so the started screen can tell
        // a plain start from one that carries an earlier outcome.
        if (result != null) {
            intent.putExtra("result", result)
        }
        // Started from the caller's Activity context, so no new-task flag is needed even though
        // the intent was built with the application context.
        activity.startActivity(intent)
    }

    // Removes the email login histories that belong to the member of the given token
    fun deleteLoginHistories(activity: Activity, accessToken: AccessToken) {
        val memberNumber = accessToken.user.memberNumber
        for (history in AccessToken.getLoginHistories(activity)) {
            val historyMemberNumber = history.memberNumber
            // A history is deleted only if it has a member number, that number equals the token's,
            // and its type is email. For example, for member 42 the histories (42, email), (42,
            // type 9) and (null, email) lose only the first.
            if (historyMemberNumber == null || historyMemberNumber != memberNumber || history.providerType != PROVIDER_TYPE_EMAIL) {
                continue
            }
            // Deletes one matching history per call while looping over the list read once before
            // the loop.
            AccessToken.deleteLoginHistories(activity, listOf(history))
        }
    }

    /**
     * Builds {"result": ...} from result.toJSONObject() and adds "provider" only when a code is
     * given, then records it under the given event name.
     */
    internal fun addLogEvent(context: Context, eventName: String, result: Result, providerCode: String? = null) {
        val data = JSONObject()
        data.putIgnoreException("result", result.toJSONObject())
        if (providerCode != null) {
            data.putIgnoreException("provider", providerCode)
        }
        Log.add(context, LogEvent(eventName, parameters = data))
    }

    private var manageAccountListener: ((result: Result) -> Unit)? = null

    @Keep
    @JvmStatic
    fun manageAccount(activity: Activity, listener: (result: Result) -> Unit) {

        Logger.trace(LogLevel.INFO, "$MODULE_NAME.manageAccount", logTagList(LogTag.CALL), mapOf("activity" to activity))

        // Every outcome, including the early unauthorized one, goes through this wrapper, so each
        // is logged before the caller hears of it.
        val callback: (Result) -> Unit = { result ->
            addLogEvent(activity, "$MODULE_NAME.manageAccount", result)
            listener(result)
        }

        // Without a token the caller gets the unauthorized result at once. No screen opens and the
        // stored listener is left as it was.
        if (Auth.accessToken == null) {
            callback(Auth.unauthorizedErrorResult)
            return
        }

        manageAccountListener = callback

        activity.run { Intent(applicationContext, AuthUIActivity::class.java).apply {
            putExtra("type", "manageAccount")
        }}.run(activity::startActivity)
    }

    /**
     * Follows the same take, clear and normalise steps as loginCallback.
     */
    internal fun manageAccountCallback(result: Result) {
        val listener = manageAccountListener
        if (listener != null) {
            manageAccountListener = null

            val finalResult = if (result.isCanceled) Result.canceledResult else result

            listener(finalResult)
        }
    }

    /**
     * Also carries the provider code, so the link log event can record which provider the user
     * chose.
     */
    private var linkListener: ((result: Result, providerCode: String?) -> Unit)? = null

    @Keep
    @JvmStatic
    fun link(activity: Activity, listener: (result: Result) -> Unit) {
        Logger.trace(
            LogLevel.INFO, "$MODULE_NAME.link",
            logTagList(LogTag.CALL),
            mapOf("activity" to activity))

        val callback: (Result, String?) -> Unit = { result, providerCode ->
            addLogEvent(activity, "$MODULE_NAME.link", result, providerCode)
            listener(result)
        }
        val accessToken = Auth.accessToken

        if (accessToken == null) {
            callback(Auth.unauthorizedErrorResult, null)
            return
        }
        // With GUID mode off, a non-guest is reported as successful without any screen. Guests,
        // and every user while GUID mode is on, reach the link screen.
        if (!Constants.enableGUID && accessToken.user.isGuest.not()) {
            callback(Result.successResult, null)
            return
        }

        linkListener = callback

        activity.run { Intent(applicationContext, AuthUIActivity::class.java).apply {
            putExtra("type", "link")
        }}.run(activity::startActivity)
    }

    /**
     * This overload never touches linkListener or linkCallback, and unlike the Activity overload
     * it runs no token or guest check. The branches are tried in order: a VTCO build first, then
     * GUID mode, then the default link fragment.
     */
    @Keep
    @JvmStatic
    fun link(fragment: Fragment, listener: (result: Result) -> Unit) {
        Logger.trace(
            LogLevel.INFO, "$MODULE_NAME.link",
            logTagList(LogTag.CALL),
            mapOf("fragment" to fragment))

        // requireContext and requireActivity throw when the fragment is not attached. The context
        // is captured here so the logging lambdas do not need the fragment later.
        val context = fragment.requireContext()
        val fragmentManager = fragment.requireActivity().supportFragmentManager

        if (Auth.isVtcoBuild()) {
            val vtcoLoginFragment = VTCOLoginFragment().also {
                it.isLink = true
                // In this branch results go to VtcoLinkResultHandler rather than to the
                // addLogEvent lambda used by the other two branches.
                it.listener = VtcoLinkResultHandler(context, listener)
            }

            // Replaces the container that holds the caller's view, so that view's parent must be a
            // ViewGroup with an id. The back-stack entry lets Back return to the caller.
            fragmentManager.beginTransaction()
                .replace((fragment.requireView().parent as ViewGroup).id, vtcoLoginFragment, "VTCOLoginFragment")
                .addToBackStack(null)
                .commit()
            return
        }

        if (Constants.enableGUID) {
            // This is the guid package's LinkFragment, which is a different class from the
            // LinkFragment used below.
            val linkFragment = com.fenvozo.auth.ui.guid.LinkFragment().also {
                it.listener = { result, providerCode ->
                    addLogEvent(context, "$MODULE_NAME.link", result, providerCode)
                    listener(result)
                }
            }

            fragmentManager.beginTransaction()
                .replace((fragment.requireView().parent as ViewGroup).id, linkFragment, "LinkFragment")
                .addToBackStack(null)
                .commit()
            return
        }

        val linkFragment = LinkFragment().also {
            it.listener = { result, providerCode ->
                addLogEvent(context, "$MODULE_NAME.link", result, providerCode)
                listener(result)
            }
        }

        fragmentManager.beginTransaction()
            .replace((fragment.requireView().parent as ViewGroup).id, linkFragment, "LinkFragment")
            .addToBackStack(null)
            .commit()
    }

    internal fun linkCallback(result: Result, providerCode: String?) {
        val listener = linkListener
        if (listener != null) {
            linkListener = null

            val finalResult = if (result.isCanceled) Result.canceledResult else result

            listener(finalResult, providerCode)
        }
    }

    private var manageDevicesListener: ((result: Result) -> Unit)? = null

    @Keep
    @JvmStatic
    fun manageDevices(activity: Activity, listener: (result: Result) -> Unit) {
        Logger.trace(
            LogLevel.INFO, "$MODULE_NAME.manageDevices",
            logTagList(LogTag.CALL),
            mapOf("activity" to activity))

        val callback: (Result) -> Unit = { result ->
            addLogEvent(activity, "$MODULE_NAME.manageDevices", result)
            listener(result)
        }

        manageDevicesListener = callback

        activity.run { Intent(applicationContext, AuthUIActivity::class.java).apply {
            putExtra("type", "manageDevices")
        }}.run(activity::startActivity)
    }

    @Keep
    @JvmStatic
    fun manageDevices(fragment: Fragment, listener: (result: Result) -> Unit) {
        Logger.trace(
            LogLevel.INFO, "$MODULE_NAME.manageDevices",
            logTagList(LogTag.CALL),
            mapOf("fragment" to fragment))

        // fragment.context is null once the fragment is detached. In that case the log event is
        // skipped, but the caller's listener is still called.
        val callback: (Result) -> Unit = { result ->
            fragment.context?.let { addLogEvent(it, "$MODULE_NAME.manageDevices", result) }
            listener(result)
        }

        // Delegates to the internal overload with no session id. The trailing lambda binds to its
        // listener parameter.
        manageDevices(fragment, null) { result -> callback(result) }
    }

    /**
     * Reads and clears ManageDevicesFragment.userAction as well as the listener, so a later
     * devices flow cannot pick up an old action. Both reads happen only while a listener is
     * pending.
     */
    internal fun manageDevicesCallback(result: Result) {
        val listener = manageDevicesListener
        if (listener != null) {
            manageDevicesListener = null

            val finalResult = if (result.isCanceled) Result.canceledResult else result
            val userAction = ManageDevicesFragment.userAction
            ManageDevicesFragment.userAction = null

            // A non-null userAction replaces the result's userInfo; otherwise the result keeps its
            // own userInfo.
            listener(
                finalResult.copy(
                    userInfo = userAction ?: finalResult.userInfo
                )
            )
        }
    }

    private var withdrawListener: ((result: Result) -> Unit)? = null

    @Keep
    @JvmStatic
    fun withdraw(activity: Activity, listener: (result: Result) -> Unit) {
        Logger.trace(
            LogLevel.INFO, "$MODULE_NAME.withdraw",
            logTagList(LogTag.CALL),
            mapOf("activity" to activity))

        val callback: (Result) -> Unit = { result ->
            addLogEvent(activity, "$MODULE_NAME.withdraw", result)
            listener(result)
        }

        withdrawListener = callback

        activity.run { Intent(applicationContext, AuthUIActivity::class.java).apply {
            putExtra("type", "withdraw")
        }}.run(activity::startActivity)
    }

    /**
     * Opens WithdrawFragment in the caller's container and logs through the fragment's listener;
     * withdrawListener is not used here.
     */
    @Keep
    @JvmStatic
    fun withdraw(fragment: Fragment, listener: (result: Result) -> Unit) {
        Logger.trace(
            LogLevel.INFO, "$MODULE_NAME.withdraw",
            logTagList(LogTag.CALL),
            mapOf("fragment" to fragment))

        val context = fragment.requireContext()
        val fragmentManager = fragment.requireActivity().supportFragmentManager
        val withdrawFragment = WithdrawFragment().also {
            it.listener = { result ->
                addLogEvent(context, "$MODULE_NAME.withdraw", result)
                listener(result)
            }
        }

        fragmentManager.beginTransaction()
            .replace((fragment.requireView().parent as ViewGroup).id, withdrawFragment, "WithdrawFragment")
            .addToBackStack(null)
            .commit()
    }

    /**
     * Follows the same take, clear and normalise steps as the other callbacks.
     */
    internal fun withDrawCallback(result: Result) {
        val listener = withdrawListener

        if (listener != null) {
            withdrawListener = null

            val finalResult = if (result.isCanceled) Result.canceledResult else result

            listener(finalResult)
        }
    }

    private var switchAccountListener: ((result: Result) -> Unit)? = null

    @Keep
    @JvmStatic
    fun switchAccount(activity: Activity, listener: (result: Result) -> Unit) {
        Logger.trace(
            LogLevel.INFO, "$MODULE_NAME.switchAccount",
            logTagList(LogTag.CALL),
            mapOf("activity" to activity))

        val callback: (Result) -> Unit = { result ->
            addLogEvent(activity, "$MODULE_NAME.switchAccount", result)
            listener(result)
        }

        switchAccountListener = callback

        activity.run { Intent(applicationContext, AuthUIActivity::class.java).apply {
            putExtra("type", "switchAccount")
        }}.run(activity::startActivity)
    }

    /**
     * The outcome comes only from the flag: true gives success, and false gives canceled even when
     * the flow failed for another reason.
     */
    internal fun switchAccountCallback(isTransferAccountCompleted: Boolean) {
        val listener = switchAccountListener
        if (listener != null) {
            switchAccountListener = null

            // Resets the fragment's completion flag, so the next switch flow starts from false.
            SwitchAccountFragment.isSwitchAccountCompleted = false

            val finalResult = when(isTransferAccountCompleted){
                true -> Result.successResult
                else -> Result.canceledResult
            }

            listener(finalResult)
        }
    }

    internal fun switchXAccountCallback(dataMap: Map<String, String>, onDestroy: Boolean = false) {
    }

    /**
     * Besides the result, passes an optional state string from the verification screen back to the
     * caller.
     */
    private var verifyIdentificationListener: ((result: Result, state: String?) -> Unit)? = null

    @Keep
    @JvmStatic
    fun verifyIdentification(activity: Activity,compareIdentifier:Boolean=false, listener: (result: Result, state: String?) -> Unit) {
        Logger.trace(
            LogLevel.INFO, "$MODULE_NAME.verifyIdentification",
            logTagList(LogTag.CALL),
            mapOf(
                "activity" to activity,
                "compare_identifier" to compareIdentifier
            ))

        val callback: (Result, String?) -> Unit = { result, state ->
            addLogEvent(activity, "$MODULE_NAME.verifyIdentification", result)
            listener(result, state)
        }

        verifyIdentificationListener = callback

        activity.run { Intent(applicationContext, AuthUIActivity::class.java).apply {
            putExtra("type", "verifyIdentification")
            // Passed on so the verification screen can decide whether to compare identifiers; the
            // default is false.
            putExtra("compareIdentifier", compareIdentifier)
        } }.run(activity::startActivity)
    }

    /**
     * The fragment's static verified flag and state are reset for the next flow. The state
     * reported is the parameter value, so the reset does not affect it. It is forwarded whether
     * verification succeeded or was canceled.
     */
    internal fun verifyIdentificationCallback(isIdentityVerified : Boolean, state : String?) {
        val listener = verifyIdentificationListener
        if (listener != null) {
            verifyIdentificationListener = null
            VerifyIdentificationFragment.isIdentityVerified = false
            VerifyIdentificationFragment.state = null

            listener(
                if (isIdentityVerified) {
                    Result.successResult
                } else {
                    Result.canceledResult
                },
                state
            )
        }
    }

    /**
     * Stores the list, records a log event of the provider codes, and traces the same codes.
     */
    @Keep
    @JvmStatic
    fun setProviders(context: Context, providers: List<Provider>) {
        this@AuthUI.providers = providers

        // Provider codes become a JSON array; for example, providers with codes "GP" and "FB" give
        // {"providers":["GP","FB"]}.
        providers.map(Provider::providerCode).run(::JSONArray).let {
            JSONObject().apply {
                putIgnoreException("providers", it)
            }
        }.run {
            Log.add(context, LogEvent("$MODULE_NAME.providers", parameters = this))
        }

        Logger.trace(
            LogLevel.INFO, "$MODULE_NAME.setProviders",
            emptyList(),
            mapOf("context" to context, "providers" to providers.map { it.providerCode }.let(::JSONArray)))
    }

    /**
     * Unlike the flows above, this stores no listener; the type, transaction id, url and headers
     * all travel as extras.
     */
    internal fun startWebView(activity: Activity, type: String, transactionId: String, url: String, headers: Map<String, String>? = mapOf()) {
        Logger.trace(
            LogLevel.DEBUG, "$MODULE_NAME.startWebView",
            emptyList(),
            mapOf(
                "activity" to activity,
                "type" to type,
                "transaction_id" to transactionId,
                "url" to url,
                "headers" to headers)
        )

        val intent = Intent(activity.applicationContext, AuthUIActivity::class.java).apply {
            putExtra("type", type)
            putExtra("transactionId", transactionId)
            putExtra("url", url)
            // Copied into a HashMap because an intent extra needs a Serializable value. Null
            // headers become an empty map.
            putExtra("headers", HashMap(headers ?: mapOf()))
        }

        activity.startActivity(intent)
    }

    /**
     * Adds the web view on top of whatever sits in R.id.frame rather than replacing it, so the
     * host layout must contain that container.
     */
    internal fun startWebView(fragmentManager: FragmentManager, transactionId: String, url: String, headers: Map<String, String>? = mapOf(), listener: ((result: Result, data: String?) -> Unit)?) {
        Logger.trace(
            LogLevel.DEBUG, "$MODULE_NAME.startWebView",
            emptyList(),
            mapOf(
                "transaction_id" to transactionId,
                "url" to url,
                "headers" to headers)
        )

        val fragment = WebViewFragment().also {
            it.transactionId = transactionId
            it.url = url
            it.headers = headers ?: mapOf()
            // Wraps the optional listener, so the fragment always holds a non-null listener and a
            // null caller listener just drops the result.
            it.listener = { result, data -> listener?.invoke(result, data) }
        }

        fragmentManager
                .beginTransaction()
                .add(R.id.frame, fragment, "WebViewFragment")
                .addToBackStack(null)
                .commit()
    }

    /**
     * Uses the hosting activity's support fragment manager; it throws if the fragment is not
     * attached.
     */
    internal fun startWebView(fragment: Fragment, transactionId: String, url: String, headers: Map<String, String>? = mapOf(), listener: ((result: Result, data: String?) -> Unit)? = null) {
        Logger.trace(
            LogLevel.DEBUG, "$MODULE_NAME.startWebView",
            emptyList(),
            mapOf(
                "fragment" to fragment,
                "transaction_id" to transactionId,
                "url" to url,
                "headers" to headers)
        )
        val fragmentManager = fragment.requireActivity().supportFragmentManager

        startWebView(fragmentManager, transactionId, url, headers, listener)
    }

    /**
     * Shows WithdrawalFragment in the caller's container. Nothing is logged here; the caller's
     * listener is passed through as it is.
     */
    internal fun withdrawalFragment(fragment: Fragment, listener: (result: Result) -> Unit) {

        val fragmentManager = fragment.requireActivity().supportFragmentManager
        val withdrawalFragment = WithdrawalFragment().also {
            it.listener = { result -> listener(result) }
        }

        fragmentManager.beginTransaction()
            .replace((fragment.requireView().parent as ViewGroup).id, withdrawalFragment, "WithdrawalFragment")
            .addToBackStack(null)
            .commit()
    }

    /**
     * The session id goes to ManageDevicesFragment as given, and null is the default used by the
     * public fragment overload.
     */
    internal fun manageDevices(fragment: Fragment, sessionID: String? = null, listener: (result: Result) -> Unit) {

        val fragmentManager = fragment.requireActivity().supportFragmentManager
        val manageDevicesFragment = ManageDevicesFragment().also {
            it.sessionID = sessionID
            it.listener = { result -> listener(result) }
        }

        fragmentManager.beginTransaction()
            .replace((fragment.requireView().parent as ViewGroup).id, manageDevicesFragment, "ManageDevicesFragment")
            .addToBackStack(null)
            .commit()
    }

    /**
     * Gives false when there is no signed-in user or the user's verifiedDevice is exactly false;
     * any other value counts as verified.
     */
    internal fun verifiedDevice(): Boolean {
        val user = Auth.accessToken?.user
        if (user == null || user.verifiedDevice == false) {
            return false
        }

        return true
    }

    /**
     * Only a user whose email provider has an address with "@" can fail the check. Turning the
     * policy off, having no user or email provider, or having an address without "@" all pass. For
     * that one user, a null verifiedEmail counts as unverified.
     */
    internal fun verifiedEmail(): Boolean {
        if (Constants.get("email_verification_policy", true) == false) {
            return true
        }

        val user = Auth.accessToken?.user
        val emailProvider = user?.providerUsers?.find { it.isEmailAccount() }

        if (user == null || emailProvider == null) {
            return true
        }

        if (emailProvider.email?.contains("@") != true) {
            return true
        }

        return emailProvider.verifiedEmail == true
    }

    /**
     * apply writes asynchronously, so a read right after this call from another process may not
     * see the value yet.
     */
    internal fun putSharedPreferencesData(context: Context, key: String, value: Long) {
        getSharedPreferences(context)
            .edit()
            .putLong(key, value)
            .apply()
    }

    /**
     * Every preference helper here uses this one private file, so keys from different callers
     * share one namespace.
     */
    internal fun getSharedPreferences(context: Context) : SharedPreferences
    {
        return context.getSharedPreferences("com.fenvozo.auth.ui", Context.MODE_PRIVATE)
    }

    private fun getAccountNumberLabel(context: Context, user: User): String {
        return when {
            user.isGuest -> Utils.getString(context, "stove_auth_ui_manage_account_guest_number")
            else -> {
                val mainProvider = user.providerUsers.find { it.isMain }
                when {
                    mainProvider != null -> {
                        // Email accounts without an address have no number label
                        val providerBool = when {
                            // A null email compares as not false and still gets the label. Only an
                            // email string without "@" yields "".
                            mainProvider.isEmailAccount() -> mainProvider.email?.contains("@") != false
                            else -> true
                        }

                        if (providerBool) {
                            // The text key comes from the lowercased provider name; a name
                            // "Google" would give "stove_auth_ui_manage_account_google_number".
                            val providerName = mainProvider.getName().lowercase(Locale.ROOT)
                            Utils.getString(context, "stove_auth_ui_manage_account_${providerName}_number")
                        } else ""
                    }
                    else -> ""
                }
            }
        }
    }

    /**
     * With no user, the screen data is a guest entry with member number 0 and the guest label.
     */
    internal fun getManageAccountData(context: Context, user: User?): ManageAccountData {
        if (user == null) {
            return ManageAccountData(
                memberNumber = 0L,
                isGuest = true,
                type = Utils.getString(context, "stove_auth_ui_manage_account_guest_number")
            )
        }

        if (user.isGuest) {
            var isAccountLinkEnabled = true
            val data = Constants.get("manage_account_config", "")
            if (data.isNotEmpty()) {
                try {
                    // getBoolean throws JSONException when the key is missing or not a boolean.
                    // The same catch therefore also covers a config that parses but lacks
                    // "enable_link_account".
                    isAccountLinkEnabled = JSONObject(data).getBoolean("enable_link_account")
                } catch (e: JSONException) {
                    // A malformed config keeps linking enabled
                }
            }

            return ManageAccountData(
                memberNumber = user.memberNumber,
                isGuest = true,
                enableLinkAccount = isAccountLinkEnabled,
                type = getAccountNumberLabel(context, user)
            )
        }

        // Matches the email entry by type here, whereas verifiedEmail matches it with
        // isEmailAccount().
        val emailProvider = user.providerUsers.find { it.type == PROVIDER_TYPE_EMAIL }
        // Linking is offered to a non-guest only when some provider entry is not the main one. For
        // example, a main type-9 entry plus a linked email entry gives true.
        val existLinkedAccounts = user.providerUsers.any { it.isMain.not() }

        if (emailProvider == null) {
            return ManageAccountData(
                memberNumber = user.memberNumber,
                isGuest = false,
                isEmailAccount = false,
                enableLinkAccount = existLinkedAccounts,
                type = getAccountNumberLabel(context, user)
            )
        }

        return ManageAccountData(
            memberNumber = user.memberNumber,
            isGuest = false,
            isEmailAccount = true,
            isVerified = emailProvider.verifiedEmail ?: false,
            email = emailProvider.email,
            enableLinkAccount = existLinkedAccounts,
            type = getAccountNumberLabel(context, user)
        )
    }

    /**
     * Exposed to Java as static maps; each has the single key "userAction", with values "withdraw"
     * and "sanction".
     */
    @Keep
    @JvmStatic
    val withdrawal: Map<String, String> = mapOf("userAction" to "withdraw")
    @Keep
    @JvmStatic
    val sanctioned: Map<String, String> = mapOf("userAction" to "sanction")
}
