/*
 * Predefined log tags, each written to logs as its lowercase value string.
 */
package com.fenvozo.base.log.model

import androidx.annotation.Keep

@Keep
enum class LogTag(val value: String) {
    CALL("call"),
    CALLBACK("callback"),
    REQUEST("request"),
    RESPONSE("response"),
    VIEW("view"),
    CLICK("click"),
    CANCEL("cancel"),
    WEBVIEW("webview");
}
