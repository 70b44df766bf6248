/*
 * Holds an app name and contents text, both required.
 */
package com.fenvozo.auth.ui.operation

import androidx.annotation.Keep

@Keep
data class Sanction internal constructor(
    val appName: String,
    val contents: String
)
