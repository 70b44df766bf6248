/*
 * Implements the Firebase push provider. Each public call logs a trace, wraps the caller's
 * listener in a callback object and queues a task on the default thread, so it returns before any
 * result arrives. The auth and localization observers are added at most once per instance, using
 * atomic flags. Registration state is cached in SharedPreferences named by Domain and is trusted
 * only on the day it was saved.
 */
package com.fenvozo.push.firebase

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.Keep
import com.fenvozo.auth.Auth
import com.fenvozo.auth.AuthObserver
import com.fenvozo.auth.InitializeObserver
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.LocalizationObserver
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.sharedPrefrences.put
import com.fenvozo.base.sharedPrefrences.remove
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import com.fenvozo.push.Provider
import com.fenvozo.push.PushSettings
import org.json.JSONObject
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Firebase Cloud Messaging implementation
 * of [com.fenvozo.push.Provider] interface.
 *
 * @param[context] Context instance.
 */
class Firebase(context: Context) : Provider {
  /**
   * Set by the first registerAuthObserver call so that later calls on this instance return early;
   * the localization flag below works the same way.
   */
  private val authObserverRegistered = AtomicBoolean(false)
  private val localizationObserverRegistered = AtomicBoolean(false)

  init {
    // Registers with InitializeObserver as soon as the object is built; the callback holds this
    // instance and the constructor's context.
    InitializeObserver.observe(InitializeCallback(this, context))
  }

  internal val tag = "Firebase"

  /**
   * Current day as year, zero-based month and day of month.
   */
  internal val today: String
    get() {
      // Joins year, zero-based month and day of month with no separator, so the value changes once
      // a day; it is only compared for equality with the stored lastUpdateDay.
      val calendar = Calendar.getInstance()
      return "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH) + calendar.get(Calendar.DAY_OF_MONTH)
    }

  /**
   * Gets the provider code.
   */
  @Keep override fun getProviderCode(): String = "firebase"

  /**
   * Equality check.
   *
   * @return Returns whether provider code is equal.
   */
  override fun equals(other: Any?): Boolean = getProviderCode() == (other as? Firebase)?.getProviderCode()

  /**
   * Hash value.
   *
   * @return Returns provider code's hash code.
   */
  override fun hashCode(): Int = getProviderCode().hashCode()

  /**
   * Fetches push settings.
   *
   * @param[context] Context instance.
   * @param[listener] Listener for callback.
   */
  override fun fetchPushSettings(context: Context, listener: (Result, PushSettings?) -> Unit) {
    Logger.trace(
      LogLevel.INFO,
      "Firebase.fetchPushSettings",
      logTagList(LogTag.CALL),
      mapOf("context" to context)
    )
    // The listener is not called here; PushSettingsCallback receives the task's outcome, and this
    // method returns as soon as the task is queued.
    val callback = PushSettingsCallback(this, context, listener)
    ThreadHelper.runOnDefaultThread(FetchPushSettingsTask(callback))
  }

  /**
   * Fetches token.
   *
   * @param[context] Context instance.
   * @param[listener] Listener for callback.
   */
  override fun fetchToken(context: Context, listener: (Result, String?) -> Unit) {
    Logger.trace(LogLevel.INFO, "Firebase.fetchToken", logTagList(LogTag.CALL), mapOf("context" to context))
    fetchTokenInternal(FetchTokenCallback(this, context, listener))
  }

  /**
   * Handles the activity intent of a tapped push notification.
   *
   * @param[context] Context instance.
   * @param[intent] Intent instance.
   */
  override fun handleIntent(context: Context, intent: Intent?) {
    Logger.trace(
      LogLevel.INFO,
      "Firebase.handleIntent",
      logTagList(LogTag.CALL),
      mapOf("context" to context, "intent" to intent)
    )

    // A null intent, or one without a pid extra, is ignored entirely, including any L link.
    intent?.let {
      it.getStringExtra("pid")?.let { pushId ->
        Log.add(
          context = context,
          event = LogEvent(
            name = "Push.click",
            parameters = JSONObject().apply {
              putIgnoreException(this, "pid", pushId)
            }
          )
        )

        // Falls back to the built-in base URL when no gateway_url constant is configured.
        val gatewayBaseUrl = Constants.get("gateway_url", "https://api.gateway.example")

        // Reading is reported asynchronously: the token fetch result goes to
        // NotificationsReadCallback with the base URL and push id, while this method goes on to
        // open the link without waiting.
        fetchTokenInternal(
          NotificationsReadCallback(this@Firebase, gatewayBaseUrl, pushId)
        )

        it.getStringExtra("L")?.let { link ->
          Intent(Intent.ACTION_VIEW, Uri.parse(link)).apply {
            // NEW_TASK is required because the context may not be an Activity, and starting an
            // activity from a non-Activity context needs this flag.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          }.also { linkIntent ->
            try {
              context.startActivity(linkIntent)
            } catch (exception: ActivityNotFoundException) {
              // No app can handle the link; the failure is only logged, so handleIntent itself
              // does not throw.
              Logger.trace(
                LogLevel.ERROR,
                "Firebase.handleIntent",
                exception = exception
              )
            }
          }
        }
      }
    }
  }

  /**
   * Registers push service.
   *
   * @param[context] Context instance.
   * @param[token] Push token.
   * @param[listener] Listener for result.
   */
  override fun registerPush(context: Context, token: String, listener: (Result) -> Unit) {
    Logger.trace(
      LogLevel.INFO,
      "Firebase.registerPush",
      logTagList(LogTag.CALL),
      mapOf("context" to context, "token" to token)
    )
    val callback = RegisterPushCallback(this, context, listener)
    ThreadHelper.runOnDefaultThread(BuildRegistrationRequest(token, context, this, callback))
  }

  /**
   * Sets global message listener.
   *
   * @param[context] Context instance.
   * @param[listener] Listener for callback.
   */
  override fun setMessageListener(context: Context, listener: (Map<String, Any?>) -> Unit) {
    Logger.trace(LogLevel.INFO, "Firebase.setMessageListener", data = mapOf("context" to context))
    // Stored in the companion, so every instance shares it and a later call replaces the earlier
    // listener.
    messageListener = listener
    addLogEvent(context, "Push.setMessageListener")
  }

  /**
   * Updates push settings.
   *
   * @param[context] Context instance.
   * @param[settings] Push settings to update.
   * @param[listener] Listener for callback.
   */
  override fun updatePushSettings(
    context: Context,
    settings: PushSettings,
    listener: (Result, PushSettings?) -> Unit
  ) {
    Logger.trace(
      LogLevel.INFO,
      "Firebase.updatePushSettings",
      logTagList(LogTag.CALL),
      mapOf("context" to context, "settings" to settings.toJSONObject())
    )
    val callback = UpdatePushSettingsCallback(this, context, settings, listener)
    ThreadHelper.runOnDefaultThread(UpdatePushSettingsTask(settings, callback))
  }

  internal fun isLogout(): Boolean = Auth.getAccessToken() == null

  internal fun fetchTokenAndRegisterPush(context: Context) {
    // Calls the public fetchToken, so this path is traced like an external call;
    // TokenRegistrationCallback handles the resulting token.
    fetchToken(context, TokenRegistrationCallback(this, context))
  }

  /**
   * Registers the auth observer only once.
   */
  internal fun registerAuthObserver(context: Context) {
    // compareAndSet lets exactly one caller flip the flag from false to true, even under
    // concurrent calls, so AuthChangeCallback is observed at most once per instance.
    if (!authObserverRegistered.compareAndSet(false, true)) {
      return
    }
    AuthObserver.observe(AuthChangeCallback(this, context))
  }

  /**
   * Registers the localization observer only once.
   */
  internal fun registerLocalizationObserver(context: Context) {
    if (!localizationObserverRegistered.compareAndSet(false, true)) {
      return
    }
    LocalizationObserver.observe(LocalizationChangeCallback(this, context))
  }

  /**
   * Push data with the member number, as stored after registration.
   */
  internal fun makeRegisteredPushData(memberNumber: Long, pushData: JSONObject): String {
    // Copies pushData by serializing and reparsing it, so the caller's object is not modified when
    // memberNumber is added.
    val registeredPushData = JSONObject(pushData.toString())
    putIgnoreException(registeredPushData, "memberNumber", memberNumber)
    return registeredPushData.toString()
  }

  /**
   * Checks whether the push data is already registered.
   *
   * The stored data is trusted for the day it was saved; otherwise the server is asked.
   */
  internal fun isRegistered(
    context: Context,
    memberNumber: Long,
    pushData: JSONObject,
    listener: (Boolean) -> Unit
  ) {
    val sharedPreferences = context.getSharedPreferences(Domain, Context.MODE_PRIVATE)
    val lastUpdateDay = sharedPreferences.get(context, "lastUpdateDay", "") ?: ""
    val registeredPushData = sharedPreferences.get(context, "registeredPushData", "") ?: ""
    val currentPushData = makeRegisteredPushData(memberNumber, pushData)

    // An empty day means nothing was saved or the entry was removed, which forces the server
    // check; a match with today answers synchronously from the cache by comparing whole strings.
    if (lastUpdateDay.isNotEmpty() && lastUpdateDay == today) {
      listener(registeredPushData == currentPushData)
      return
    }

    // Both strings, the preferences and this instance are carried into RegistrationCheckCallback,
    // which receives the server's answer through RecipientsCallback.
    val checkCallback = RegistrationCheckCallback(
      listener,
      registeredPushData,
      currentPushData,
      sharedPreferences,
      context,
      this
    )
    val gatewayBaseUrl = Constants.get("gateway_url", "https://api.gateway.example")
    val accessToken = Auth.getAccessToken()
    // Without an access token, the request uses an empty token string and member number 0.
    val tokenMemberNumber = accessToken?.user?.memberNumber ?: 0L
    Gateway.getRecipients(
      gatewayBaseUrl,
      accessToken?.token ?: "",
      RecipientsCallback(checkCallback, this, tokenMemberNumber)
    )
  }

  internal fun removeRegisteredPushData(context: Context) {
    val sharedPreferences = context.getSharedPreferences(Domain, Context.MODE_PRIVATE)
    // Removing lastUpdateDay as well forces the next isRegistered call to ask the server.
    sharedPreferences.remove(context, "registeredPushData")
    sharedPreferences.remove(context, "lastUpdateDay")
    // The token is fetched afterwards and handed to UnregisterTokenCallback; the cache is already
    // cleared whatever that outcome is.
    fetchToken(context, UnregisterTokenCallback(this))
  }

  internal fun saveRegisteredPushData(context: Context, registeredPushData: String) {
    val sharedPreferences = context.getSharedPreferences(Domain, Context.MODE_PRIVATE)
    sharedPreferences.put(context, "registeredPushData", registeredPushData)
    // Stamping today makes isRegistered trust registeredPushData for the rest of the current day.
    sharedPreferences.put(context, "lastUpdateDay", today)
  }

  internal fun addLogEvent(
    context: Context,
    type: String,
    result: Result? = null,
    settings: PushSettings? = null
  ) {
    // Parameters are built only when a result is given; with no result they are null and settings
    // is dropped even if passed, so setMessageListener logs Push.setMessageListener with null
    // parameters.
    result?.let {
      JSONObject().apply {
        putIgnoreException(this, "result", it.toJSONObject())
        settings?.let { pushSettings ->
          putIgnoreException(this, "settings", pushSettings.toJSONObject())
        }
      }
    }.also {
      Log.add(
        context = context,
        event = LogEvent(name = type, parameters = it)
      )
    }
  }

  /**
   * Domain also names the SharedPreferences file that holds the registration cache.
   */
  @Keep
  companion object {
    /**
     * Domain of this module.
     */
    @Keep const val Domain = "com.fenvozo.push.firebase"

    /**
     * Request code.
     */
    @Keep const val RequestCode = 51100

    /**
     * Error code.
     */
    @Keep const val FirebaseServerError = 50101

    /**
     * Name of this module.
     */
    const val ModuleName = "PushFirebase"

    /**
     * Message listener set by [setMessageListener].
     */
    internal var messageListener: ((Map<String, Any?>) -> Unit)? = null

    /**
     * Fetches the token on the default thread.
     *
     * @param[listener] Listener for callback.
     */
    internal fun fetchTokenInternal(listener: (Result, String?) -> Unit) {
      // Returns after queuing TokenFetcher; that task, not this method, invokes the listener.
      ThreadHelper.runOnDefaultThread(TokenFetcher(listener))
    }
  }
}
