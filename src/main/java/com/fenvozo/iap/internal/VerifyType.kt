/*
 * Names two verification modes, active and delay.
 */
package com.fenvozo.iap.internal

import androidx.annotation.Keep

@Keep
enum class VerifyType {
    active,
    delay
}
