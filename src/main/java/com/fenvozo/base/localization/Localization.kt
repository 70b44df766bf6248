package com.fenvozo.base.localization

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.Keep
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.sharedPrefrences.put
import com.fenvozo.base.sharedPrefrences.remove
import java.util.Locale

/**
 * SDK language configuration manager.
 */
object Localization {
    /**
     * In-memory cache of the currently configured language, avoiding repeated SharedPreferences reads.
     * 이미 설정된 언어를 메모리에 캐시해 두어, SharedPreferences를 매번 읽지 않도록 합니다.
     */
    internal var cachedLanguage: Language? = null

    /**
     * Saves the language to SharedPreferences.
     * [Language.System] removes the stored value instead.
     * 언어를 SharedPreferences에 저장합니다.
     */
    internal fun saveLanguage(
        context: Context,
        language: Language,
    ) {
        val prefs =
            context.getSharedPreferences(
                "com.fenvozo.base.localization",
                Context.MODE_PRIVATE,
            )
        // Language.System is never stored. Removing the key makes the next uncached getLanguage
        // read fall back to System.
        if (language == Language.System) {
            prefs.remove(context, "language")
        } else {
            prefs.put(context, "language", language.name)
        }
    }

    /**
     * Retrieves the currently set SDK language.
     *
     * @param context Android Context
     * @return the configured language, or [Language.System] if none is stored
     */
    @Keep
    @JvmStatic
    fun getLanguage(context: Context): Language {
        // 메모리 캐시 반환 / Return the language from the memory cache
        cachedLanguage?.let { return it }

        // 메모리에 값이 없을 때만 SharedPreferences에서 불러옵니다.
        val prefs =
            context.getSharedPreferences(
                "com.fenvozo.base.localization",
                Context.MODE_PRIVATE,
            )
        // The typed null default means an absent key yields null, which maps to System below.
        val saved = prefs.get(context, "language", null as? String)
        val language =
            if (saved == null) {
                Language.System
            } else {
                // A stored name that matches no Language constant falls back to System instead of
                // throwing.
                try {
                    Language.valueOf(saved)
                } catch (e: IllegalArgumentException) {
                    Language.System
                }
            }

        // The fallback value is cached too, so later calls skip SharedPreferences until
        // SetLanguageAction overwrites the cache.
        cachedLanguage = language
        return language
    }

    /**
     * Retrieves the Java Locale object corresponding to the currently set language.
     *
     * @param context Android Context
     * @return java.util.Locale object for the language
     */
    @Keep
    @JvmStatic
    fun getLanguageLocale(context: Context): Locale = getLanguage(context).locale

    /**
     * Retrieves the currently set language as a string.
     *
     * @param context Android Context
     * @return String representing the language
     */
    @Keep
    @JvmStatic
    fun getLanguageString(context: Context): String = getLanguage(context).languageString

    /**
     * Sets the SDK language on the default thread.
     * [Language.System] clears the stored value.
     * Registered observers are notified if the language has changed.
     *
     * @param context Android Context
     * @param language Target language to set
     */
    @Keep
    @JvmStatic
    fun setLanguage(
        context: Context,
        language: Language,
    ) {
        // SetLanguageAction applies the change on the default thread rather than inline, so the
        // cache and storage are updated there.
        ThreadHelper.runOnDefaultThread(SetLanguageAction(context, language))
    }

    /**
     * Creates a new Context with the settings according to the configured language.
     *
     * @param context Original Context
     * @return Context translated to the configured language
     */
    @Keep
    fun createConfigurationContext(context: Context): Context {
        // Copies the current configuration so only the locale differs from the source context.
        val config = Configuration(context.resources.configuration)
        config.setLocale(getLanguage(context).locale)
        // Returns a new Context. The passed context keeps its own locale and resources.
        return context.createConfigurationContext(config)
    }
}
