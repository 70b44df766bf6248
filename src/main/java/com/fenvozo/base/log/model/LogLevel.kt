/*
 * Severity levels with their wire strings; from maps any unknown string to DEBUG.
 */
package com.fenvozo.base.log.model

import androidx.annotation.Keep

@Keep
enum class LogLevel(val value: String) {
    INFO("info"),
    DEBUG("debug"),
    ERROR("error"),
    TEST("test");

    @Keep
    companion object {
        fun from(value: String): LogLevel {
            return entries.find { it.value == value } ?: DEBUG
        }
    }
}
