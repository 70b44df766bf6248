/*
 * Lists the delivery modes ALL, NOTI and ONLY; from matches text case-insensitively, so "noti"
 * gives NOTI and unknown text gives null.
 */
package com.fenvozo.iap.internal

import androidx.annotation.Keep

@Keep
enum class DeliveryMethod {
    ALL,
    NOTI,
    ONLY;

    @Keep
    companion object {
        @Keep
        fun from(name: String): DeliveryMethod? {
            for (value in values()) {
                if (name.equals(value.name, ignoreCase = true)) {
                    return value
                }
            }
            return null
        }
    }
}
