/*
 * Turns a log tag into its string: a predefined tag's wrapped value, or a custom tag's text.
 */
package com.fenvozo.base.log

import com.fenvozo.base.log.model.LogTagValue

internal object LogTagMapper : (LogTagValue) -> String {
    override fun invoke(tag: LogTagValue): String =
        when (tag) {
            is LogTagValue.Predefined -> tag.tag.value
            is LogTagValue.Custom -> tag.tag
        }
}
