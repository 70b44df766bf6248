/*
 * Formats a string map entry as key=value.
 */
package com.fenvozo.log

object EntryToStringMapper : (Map.Entry<String, String>) -> CharSequence {
    override fun invoke(it: Map.Entry<String, String>): String = "${it.key}=${it.value}"
}
