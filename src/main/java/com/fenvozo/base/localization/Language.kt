/*
 * Defines the app's selectable languages, each giving a java.util.Locale and a language tag
 * derived from it by convert. System reads both from the JVM default locale on every access, so it
 * follows changes to that default. Every other constant computes its values once, when the enum is
 * initialized. The companion's from maps a stored ordinal back to a constant, so inserting or
 * reordering constants changes what already-stored ordinals resolve to.
 */
package com.fenvozo.base.localization

import android.annotation.SuppressLint
import androidx.annotation.Keep
import java.util.Locale

@Keep
enum class Language {
    /**
     * Getters rather than stored values make each read reflect the current default locale; the
     * suppression silences lint's ConstantLocale check, which flags Locale.getDefault held where
     * it looks constant.
     */
    System {
        @get:SuppressLint("ConstantLocale")
        override val locale: Locale
            get() = Locale.getDefault()
        override val languageString: String
            get() = convert(locale)
    },
    English {
        override val locale: Locale = Locale.ENGLISH
        override val languageString: String = convert(locale)
    },
    Korean {
        override val locale: Locale = Locale.KOREAN
        override val languageString: String = convert(locale)
    },
    Spanish {
        // A locale built from a language alone has an empty country, so convert simply returns
        // "es".
        override val locale: Locale = Locale("es")
        override val languageString: String = convert(locale)
    },
    SimplifiedChinese {
        // This locale carries country CN, so convert returns "zh-CN".
        override val locale: Locale = Locale.SIMPLIFIED_CHINESE
        override val languageString: String = convert(locale)
    },
    TraditionalChinese {
        // This locale carries country TW, which is not CN, so convert falls to "zh-TW".
        override val locale: Locale = Locale.TRADITIONAL_CHINESE
        override val languageString: String = convert(locale)
    },
    German {
        override val locale: Locale = Locale.GERMAN
        override val languageString: String = convert(locale)
    },
    French {
        override val locale: Locale = Locale.FRENCH
        override val languageString: String = convert(locale)
    },
    Indonesian {
        // The Locale constructor can report the legacy code "in" as the language here; convert
        // maps "in" back to "id", so the tag is "id" either way.
        override val locale: Locale = Locale("id")
        override val languageString: String = convert(locale)
    },
    Italian {
        override val locale: Locale = Locale.ITALIAN
        override val languageString: String = convert(locale)
    },
    Japanese {
        override val locale: Locale = Locale.JAPANESE
        override val languageString: String = convert(locale)
    },
    Portuguese {
        override val locale: Locale = Locale("pt")
        override val languageString: String = convert(locale)
    },
    Russian {
        override val locale: Locale = Locale("ru")
        override val languageString: String = convert(locale)
    },
    Turkish {
        override val locale: Locale = Locale("tr")
        override val languageString: String = convert(locale)
    },
    Thai {
        override val locale: Locale = Locale("th")
        override val languageString: String = convert(locale)
    },
    Czech {
        override val locale: Locale = Locale("cs")
        override val languageString: String = convert(locale)
    },
    Malay {
        override val locale: Locale = Locale("ms")
        override val languageString: String = convert(locale)
    },
    Dutch {
        override val locale: Locale = Locale("nl")
        override val languageString: String = convert(locale)
    },
    Polish {
        override val locale: Locale = Locale("pl")
        override val languageString: String = convert(locale)
    },
    Vietnamese {
        override val locale: Locale = Locale("vi")
        override val languageString: String = convert(locale)
    };

    /**
     * Both members are abstract, so every constant must supply its own locale and tag.
     */
    internal abstract val locale: Locale
    internal abstract val languageString: String

    // Maps legacy ISO codes to their current form and splits Chinese by region/script.
    internal fun convert(locale: Locale): String {
        // Only the language part decides the result, except for Chinese, where country and script
        // are also checked.
        val language = locale.language
        return when (language) {
            "in" -> "id"
            "iw" -> "he"
            "ji" -> "yi"
            "zh" -> {
                // Any Chinese locale without country CN or script Hans becomes "zh-TW"; for
                // example, a bare "zh" locale or Locale("zh", "SG") yields "zh-TW".
                if (locale.country == "CN" || locale.script == "Hans") "zh-CN" else "zh-TW"
            }
            else -> language
        }
    }

    @Keep
    companion object {
        @Keep
        fun from(ordinal: Int): Language? {
            for (language in values()) {
                if (language.ordinal == ordinal) {
                    return language
                }
            }
            return null
        }
    }
}
