/*
 * Describes an update notice; isRequired decides whether dismissing it ends the process.
 */
package com.fenvozo.auth.ui.operation

import androidx.annotation.Keep

@Keep
data class AppUpdate internal constructor(
    val isRequired: Boolean,
    val currentVersion: String,
    val latestVersion: String,
    val url: String,
    val appName: String
)
