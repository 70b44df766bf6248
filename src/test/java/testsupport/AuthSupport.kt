package testsupport

import android.app.Activity
import android.content.Context
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Auth
import com.fenvozo.auth.GuestProvider
import com.fenvozo.auth.Provider
import com.fenvozo.auth.termsofservice.TermsOfService
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import stubs.android.AppProcess
import stubs.platform.PlatformServer

/**
 * A provider account as a sign-in SDK would hand it over (user id, password, token), for tests
 * that need a member who is not a guest. The default is a Google account (type 9, code GP).
 */
class TestProvider(
    private val userId: String,
    override val providerCode: String = "GP",
    override val providerType: Int = 9
) : Provider {
    override var map: Map<String, String> = mapOf()

    override fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        listener(Result.successResult, mapOf("user_id" to userId, "password" to userId, "token" to "sdk-token-$userId"))
    }
}

/**
 * Starts the app against the stand-in server with the auth module as a fresh process has it
 * (Robolectric keeps Kotlin objects between tests), on the GUID path when [guid], and initializes
 * Auth as SuperStove does. Returns the activity.
 */
fun startAuth(server: PlatformServer, context: Context, guid: Boolean): Activity {
    resetAuth(context)
    if (guid) {
        server.constants.extra["enable_guid"] = true
        // a previous start left it in the stored constants; Constants.init keeps that value
        Constants.enableGUID = true
    }
    server.pointAppAt(context)
    AppProcess.start()
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val result = awaitValue<Result> { done -> Auth.initialize(activity, "1.0.7") { done(it) } }
    assertTrue(result.toString(), result.isSuccessful)
    return activity
}

/** Logs out on both paths and forgets the initialization, the stored token and the GUID switch. */
fun resetAuth(context: Context) {
    com.fenvozo.member.auth.Auth.logout(context)
    Constants.enableGUID = true
    Auth.logout(context)
    Constants.enableGUID = false
    Constants.constants = org.json.JSONObject()
    Auth.isInitialized = false
    com.fenvozo.member.auth.Auth.settingsLoaded = false
}

/** The terms offered at sign-up, each agreed (or only the required ones). */
fun termsForRegister(context: Context, requiredOnly: Boolean = false): List<TermsOfServiceData> {
    val terms = awaitValue<Pair<Result, List<TermsOfServiceData>>> { done ->
        TermsOfService.fetchForRegister(context) { r, list -> done(r to list) }
    }
    assertTrue(terms.first.toString(), terms.first.isSuccessful && terms.second.isNotEmpty())
    terms.second.forEach { it.isAgreed = it.isRequired || !requiredOnly }
    return terms.second
}

/** Registers [provider] (a new guest by default) with the sign-up terms agreed, as the login screen does. */
fun register(activity: Activity, provider: Provider = GuestProvider(), requiredOnly: Boolean = false): Pair<Result, AccessToken?> {
    val terms = termsForRegister(activity, requiredOnly)
    return awaitValue { done -> Auth.register(activity, provider, terms) { r, t -> done(r to t) } }
}

/** Logs [provider] in through Auth.login. */
fun login(activity: Activity, provider: Provider): Pair<Result, AccessToken?> =
    awaitValue { done -> Auth.login(activity, provider) { r, t -> done(r to t) } }

/** Refreshes the current token through AccessToken.refresh. */
fun refresh(context: Context): Result = awaitValue { done -> Auth.getAccessToken()!!.refresh(context) { done(it) } }
