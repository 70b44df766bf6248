/*
 * Lists close-button styles whose declaration order is the integer code that from() maps back.
 */
package com.fenvozo.view

import androidx.annotation.Keep

@Keep
enum class TopCloseButtonType {
    Custom,
    Template1,
    Template2,
    Template3,
    Template4,
    Template5,
    Template6,
    ;

    @Keep
    companion object {
        @Keep
        fun from(topCloseButtonTypeInt: Int): TopCloseButtonType? {
            // Codes index declaration order: 0 is Custom, 6 is Template6, 7 or more gives null.
            if (topCloseButtonTypeInt >= values().size) {
                return null
            }

            return values()[topCloseButtonTypeInt]
        }
    }
}
