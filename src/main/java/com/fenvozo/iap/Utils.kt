/*
 * Resolves display strings for the purchase code. A preloaded map in IAP is checked first, then
 * the app's string resources in the language chosen through Localization. fetchMessage turns a
 * server code into a resource name and passes it to getString, which reads through
 * getLocalizedResources.
 */
package com.fenvozo.iap

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

import androidx.annotation.Keep

import com.fenvozo.base.localization.Language
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.log.Logger
import com.fenvozo.iap.internal.IAP

internal object Utils {
    /**
     * Returns resources for the chosen language unless it is Language.System. Any exception while
     * building the configured context falls back to the context's own resources.
     */
    fun getLocalizedResources(context: Context): Resources {
        val currType = Localization.getLanguage(context)
        if (currType != Language.System) {
            try {
                val locale = Localization.getLanguageLocale(context)
                val configuration = Configuration(context.resources.configuration)
                configuration.setLocale(locale)
                return context.createConfigurationContext(configuration).resources
            } catch (ignore: Exception) {
                // 기본 리소스를 사용합니다.
            }
        }
        return context.resources
    }

    /**
     * For code 7 the name is stove_iap_7. getString returns an empty string when nothing is found,
     * and takeIf turns that into null so callers can apply their own fallback.
     */
    internal fun fetchMessage(context: Context, code: Int): String? {
        return try {
            val resourceID = "stove_iap_$code"
            Logger.trace(name = "IAPUtils.fetchMessage",
                    data = mapOf("resource_id" to resourceID))
            getString(context, resourceID)
        } catch (e: Resources.NotFoundException) {
            null
        }?.takeIf { it.isNotEmpty() }
    }

    @Keep
    fun getString(context: Context, key: String): String {
        // The identifier is looked up in the base resources but the text is read from the
        // localized ones. An unknown name gives identifier 0, whose getString throws
        // NotFoundException, and that is caught here as an empty string.
        return IAP.iapResourceMap[key] ?: try {
            val resources = getLocalizedResources(context)
            resources.getString(context.resources.getIdentifier(key, "string", context.packageName))
        } catch (ignore: Resources.NotFoundException) {
            ""
        }
    }
}
