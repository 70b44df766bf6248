/*
 * Returns Request.defaultTimeoutSec, raised to 1 when it is zero or negative.
 */
package com.fenvozo.base.network

import kotlin.math.max

internal val DefaultTimeoutProvider: () -> Int = { max(a = 1, b = Request.defaultTimeoutSec) }
