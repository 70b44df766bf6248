/*
 * Turns mixed String and LogTag arguments into tag values, keeping their order; any other type
 * throws IllegalArgumentException.
 */
@file:JvmName("LogLevelKt")

package com.fenvozo.base.log.model

internal fun logTagList(vararg tags: Any): List<LogTagValue> {
    return tags.map {
        when (it) {
            is String -> LogTagValue.from(it)

            is LogTag -> LogTagValue.from(it)
            else -> throw IllegalArgumentException("Unsupported tag type: $it")
        }
    }
}
