/*
 * Separates enum-backed tags from free-form string tags; the overloaded from picks the variant by
 * argument type.
 */
package com.fenvozo.base.log.model

sealed class LogTagValue {
    companion object {
        fun from(tag: String) = Custom(tag)

        fun from(tag: LogTag) = Predefined(tag)
    }

    data class Predefined(val tag: LogTag) : LogTagValue()

    data class Custom(val tag: String) : LogTagValue()
}
