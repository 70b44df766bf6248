/*
 * Holds the maintenance notice text and link; enableActionView defaults to true.
 */
package com.fenvozo.auth.ui.operation

import androidx.annotation.Keep

@Keep
data class Maintenance internal constructor(
    val title: String,
    val time: String,
    val description: String,
    val url: String,
    val enableActionView: Boolean = true
)
