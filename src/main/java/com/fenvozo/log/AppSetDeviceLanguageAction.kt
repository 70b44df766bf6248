/*
 * Sets the device language via CommonLog, then adds a localization log event.
 */
package com.fenvozo.log

import android.content.Context
import com.fenvozo.base.localization.Localization
import org.json.JSONObject

class AppSetDeviceLanguageAction(private val context: Context) : () -> Unit {
    override operator fun invoke() {
        CommonLog.setDeviceLanguage(context)
        // The language is logged as its enum ordinal, so reordering the enum changes values.
        Log.add(context, LogEvent("Localization.setLanguage", null, null, null, JSONObject().put("language", Localization.getLanguage(context).ordinal), null, false))
    }
}
