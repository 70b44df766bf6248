/*
 * Keeps SDK-wide settings in one JSON object that callers read through typed lookups, each with a
 * caller-supplied default. init first restores the last saved object from private shared
 * preferences. It then builds a request from the build configuration (when set), its own arguments
 * and the device locale, and asks the server for constants. On success it flattens the response
 * into one object, adds notice, platform and feature entries, replaces the constants, marks them
 * initialized and saves them. On failure it reports success only if restored constants exist, so
 * setBuildConfiguration must run before init for its values to apply.
 */
package com.fenvozo.base.constants

import android.content.Context

import androidx.annotation.Keep

import com.fenvozo.base.localization.Localization
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.sharedPrefrences.put
import com.fenvozo.base.util.Utils

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.json.JSONException
import org.json.JSONObject

import java.util.Locale

/**
 * This class is used to configure constant values ​​for the SDK and load values ​​from the server.
 */
object Constants {
    /**
     * Name of the private preferences file where init saves the merged constants as a string under
     * "constants" and loadConstantsFromStorage reads them back.
     */
    const val SharedPreferencesName = "com.fenvozo.base.constants"

    /**
     * Set by setBuildConfiguration; each non-empty field takes precedence over the matching init
     * argument.
     */
    private var buildConfiguration: BuildConfiguration? = null
    /**
     * Turns true only after a server response has been merged; restored or stale constants leave
     * it false.
     */
    private val initializedState = MutableStateFlow(false)
    private val initialized = initializedState.asStateFlow()

    /**
     * Replaced as a whole on load and on a successful init, so a reference taken earlier keeps
     * pointing at the old object.
     */
    @get:Keep
    @set:Keep
    var constants = JSONObject()

    /**
     * The getter prefers "enable_guid" from constants and uses the backing field only as the
     * default, so assigning matters only while that key is absent; init copies the getter's
     * current value into the new constants, carrying a restored value over.
     */
    @get:Keep
    @get:JvmStatic
    @set:Keep
    var enableGUID: Boolean = false
        get() = get("enable_guid", field)

    /**
     * Matches exact lowercase names only, so "QA" or any unlisted name falls to the last URL.
     */
    private fun getUrlForEnvironment(environment: String): String {
        return when (environment) {
            "qa" -> "https://api-qa-main-common.platform.example"
            "qa2" -> "https://api-qa2-main-common.platform.example"
            "dev" -> "https://api-dev-main-common.platform.example"
            "sandbox" -> "https://api-main-common.gateway.example"
            else -> "https://api.platform.example"
        }
    }

    /**
     * Gets the string constant value ​​for the specified key.
     * @param key Key to get the constant.
     * @param defValue Return value if the key is not found.
     */
    @Keep
    operator fun get(key: String, defValue: String) : String {
        // Missing keys give defValue; a stored non-string value is returned in its string form.
        return constants.optString(key, defValue)
    }

    /**
     * Gets the boolean constant value ​​for the specified key.
     * @param key Key to get the constant.
     * @param defValue Return value if the key is not found.
     */
    @Keep
    operator fun get(key: String, defValue: Boolean) : Boolean {
        // Falls back to defValue when the key is missing or its value can't be read as a boolean.
        return constants.optBoolean(key, defValue)
    }

    /**
     * Gets the int constant value ​​for the specified key.
     * @param key Key to get the constant.
     * @param defValue Return value if the key is not found.
     */
    @Keep
    operator fun get(key: String, defValue: Int) : Int {
        // A fractional number is truncated, so a stored 10.7 yields 10.
        return constants.optInt(key, defValue)
    }

    /**
     * The same lookups for callers that name the type, e.g. get<String>(key, "").
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, defValue: T): T = when (defValue) {
        is String -> get(key, defValue as String) as T
        is Boolean -> get(key, defValue as Boolean) as T
        is Int -> get(key, defValue as Int) as T
        else -> (constants.opt(key) as? T) ?: defValue
    }

    /**
     * Loads the constants saved in the internal storage.
     */
    internal fun loadConstantsFromStorage(context: Context) {
        // Uses the same file and mode that init writes to after a successful request.
        val sharedPreferences = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE)
        try {
            val constantsPreference = sharedPreferences.get(context, "constants", null as? String)
            // No saved entry yields an empty object rather than null.
            constants = constantsPreference?.let {JSONObject(it) } ?: JSONObject()
        } catch (e: JSONException) {
            // Unparseable saved text resets to an empty object instead of failing initialization.
            constants = JSONObject()
        }catch (e: ClassCastException) {
            constants = JSONObject()
        }
    }

    /**
     * Sets the constants by requesting the server with the package name and game version.
     * @param context Context to use.
     * @param listener Callback to handle the result.
     */
    @Keep
    fun init(context: Context, packageName: String, environment: String, version: String? = null, listener: (Result) -> Unit) {
        val gamePackageName = packageName
        var environmentToUse = environment

        // Must run first: the "constants_url", "nation" and "initialize_timeout_sec" lookups below
        // and the failure fallback all read the restored object.
        loadConstantsFromStorage(context)

        // Priority is build configuration, then argument, then installed app version; e.g. an
        // empty build version and "1.2" passed in gives "1.2".
        val gameVersion = if (buildConfiguration?.version?.isNotEmpty() == true) {
            buildConfiguration!!.version
        } else if (!version.isNullOrEmpty()) {
            version
        } else {
            Utils.getAppVersion(context)
        }

        val packageNameToUse = if (buildConfiguration?.packageName?.isNotEmpty() == true) {
            buildConfiguration!!.packageName
        } else {
            gamePackageName
        }

        // A build-configuration environment is lowercased, chooses the URL and replaces
        // environmentToUse for saving. Otherwise a saved "constants_url" wins over the URL for the
        // raw argument.
        val baseUrl = if (buildConfiguration?.environment?.isNotEmpty() == true) {
            environmentToUse = buildConfiguration!!.environment!!.lowercase()
            getUrlForEnvironment(environmentToUse)
        } else {
            get("constants_url", getUrlForEnvironment(environment))
        }

        // Country code of the default locale, which can be empty or a three-digit region code such
        // as "419".
        val deviceNation = Locale.getDefault().country
        // device_nation falls back to the saved "nation" constant (default "KR") when the country
        // is empty, the text "null", or contains three digits.
        val requestArgument = "?policy_grp=mobilesdk&client_lang=" +
                "${Localization.getLanguageString(context)}" +
                "&device_nation=" +
                (if(deviceNation.isNullOrEmpty() || deviceNation.lowercase(Locale.getDefault()) == "null" || "[0-9]{3}".toRegex().findAll(deviceNation).count() > 0) {
                    get("nation", "KR")
                } else {
                    deviceNation
                }) + "&game_version=${gameVersion}"

        // The game version appears both in the path and in the query string.
        val addr =  "${baseUrl}/ssg/access/clients/sdk/${gameVersion}/${packageNameToUse}${requestArgument}"
        // The timeout comes from restored constants, 10 seconds if absent.
        val request = Request(
            url = addr,
            method = HttpMethod.GET,
            timeoutSec = get("initialize_timeout_sec", 10),
        ).setModule ("Base"
        ).setVersion("2.9.1")

        // Every branch below ends in a listener call, passing either the network result or a
        // substituted success.
        Network.performRequest(request, listener = { result, response ->
            if (result.isSuccessful == true) {
                try {
                    // A body that isn't JSON skips merging and saving, yet the listener still
                    // receives the successful result.
                    val resultString = JSONObject(String(response!!.body))
                    try {
                        val mergedJsonObject = JSONObject()
                        // A missing "value", "categories" or "gds" object throws into the inner
                        // catch, which logs and keeps the restored constants.
                        val valueJsonObject = resultString.getJSONObject("value")
                        val categoriesJsonObject = valueJsonObject.getJSONObject("categories")
                        // Categories are flattened into one level; a key repeated across
                        // categories keeps the last one iterated, and gds keys then overwrite any
                        // of them.
                        categoriesJsonObject.keys().forEach { categoryKey ->
                            val categoryJsonObject = categoriesJsonObject.getJSONObject(categoryKey)
                            categoryJsonObject.keys().forEach { key ->
                                mergedJsonObject.put(key, categoryJsonObject.get(key))
                            }
                        }
                        val gdsJsonObject = valueJsonObject.getJSONObject("gds")
                        gdsJsonObject.keys().forEach { key ->
                            mergedJsonObject.put(key, gdsJsonObject.get(key))
                        }

                        // "ip" is added both inside the nested gds copy and at the top level.
                        gdsJsonObject.put ("ip", valueJsonObject.get("ip"))
                        mergedJsonObject.put("gds", gdsJsonObject)
                        mergedJsonObject.put("ip", valueJsonObject.get("ip"))

                        val serviceRegion = valueJsonObject.optString("service_region", "global")
                        // Only "vn" selects the VN view area; any other region, including the
                        // default "global", gets STC_REMO.
                        val viewareaId = if ("vn" == serviceRegion) "STC_REMO_VN" else "STC_REMO"
                        mergedJsonObject.put("service_region", serviceRegion)
                        mergedJsonObject.put("viewarea_id", viewareaId)

                        // 업데이트, 점검 정보 추가
                        val getNoticeInfoJSONObject = resultString.optJSONObject("exchanges")
                        if (getNoticeInfoJSONObject != null) {
                            val gameNoticeInfoObject = getNoticeInfoJSONObject.optJSONObject("game_notice_info")
                            if (gameNoticeInfoObject != null && gameNoticeInfoObject.has("value")) {
                                val valueJsonObjects = gameNoticeInfoObject.getJSONObject("value")
                                if (valueJsonObjects.has("game_update")) {
                                    mergedJsonObject.put(
                                        "update_config",
                                        valueJsonObjects.getJSONObject("game_update")
                                    )
                                }
                                if (valueJsonObjects.has("game_notice")) {
                                    mergedJsonObject.put(
                                        "maintenance_config",
                                        valueJsonObjects.getJSONObject("game_notice")
                                    )
                                }
                            }
                        }

                        // guid 사용 여부 설정
                        mergedJsonObject.put(
                            "enable_guid",
                            enableGUID
                        )

                        // Stored only when a platform type was detected.
                        val runningPlatformType = Utils.getRunningPlatformType(context)
                        if(runningPlatformType != null) {
                            mergedJsonObject.put("runningPlatformType", runningPlatformType)
                        }

                        // On GPG_PC the two flags are fixed; elsewhere they come from manifest
                        // meta-data, defaulting to true.
                        if (runningPlatformType == "GPG_PC") {
                            mergedJsonObject.put("enable_action_view", true)
                            mergedJsonObject.put("enable_file_upload", false)
                        } else {
                            mergedJsonObject.put(
                                "enable_action_view",
                                Utils.getBooleanFromMetaData(
                                    context, "com.fenvozo.config.enable_action_view", true
                                )
                            )
                            mergedJsonObject.put(
                                "enable_file_upload",
                                Utils.getBooleanFromMetaData(
                                    context, "com.fenvozo.config.enable_file_upload", true
                                )
                            )
                        }

                        // Order matters: timeout_sec is read from the new object, and
                        // Request.defaultTimeoutSec keeps its old value when the key is absent.
                        constants = mergedJsonObject
                        initializedState.value = true
                        Request.defaultTimeoutSec = get("timeout_sec", Request.defaultTimeoutSec)
                    } catch (e: JSONException) {
                        Logger.trace(
                            LogLevel.ERROR,
                            "Constants.set",
                            exception = e
                        )
                    }
                    // Runs even after a failed merge, so the environment is written into the
                    // restored object and that object is saved again.
                    constants.put("environment", environmentToUse)
                    val sharedPreferences = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE)
                    sharedPreferences.put(context, "constants", constants.toString())
                } catch (e: JSONException) {
                }
                listener(result)
            } else {
                // With nothing restored the failure is passed through; otherwise stale constants
                // are used and success is reported while initialized stays false.
                if (this.constants.length() == 0) {
                    listener(result)
                } else {
                    this.constants.put("environment", environmentToUse)
                    listener(Result.successResult)
                }
            }
        })
    }


  /**
     * Indicates whether the SDK is initialized.
     */
    fun isInitialized() = initialized

    /**
     * Affects only later init calls, which read this value when building the request.
     */
    @Keep
    fun setBuildConfiguration(buildConfiguration: BuildConfiguration) {
        this.buildConfiguration = buildConfiguration
    }

}
