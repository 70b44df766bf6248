/*
 * Small helpers for view configuration and localized strings.
 */
package com.fenvozo.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import com.fenvozo.base.constants.Constants

internal object Utils {
    fun contextOrientationUpdate(context: Context, orientation: Int) {
        // Currently a no-op.
    }

    fun getViewConfiguration(key: String): ViewConfiguration? {
        // A missing key falls back to empty JSON object text before parsing.
        val configJson = Constants.get(key, "{}")
        return ViewConfiguration.from(configJson)
    }

    @SuppressLint("DiscouragedApi")
    internal fun getString(context: Context, key: String): String {
        // Entries in the view resource map take precedence over the app's string resources.
        var result = ViewUI.viewUIResourceMap[key]

        if (result == null) {
            // An unknown key resolves to identifier 0, whose lookup throws NotFoundException, so
            // an empty string is returned.
            result = try {
                context.resources.getString(
                    context.resources.getIdentifier(
                        key,
                        "string",
                        context.packageName
                    )
                )
            } catch (e: Resources.NotFoundException) {
                ""
            }
        }

        return result
    }
}
