/*
 * Groups two small enums under one internal object, each kept by @Keep.
 */
package com.fenvozo.iap.internal

import androidx.annotation.Keep

@Keep
internal object Ooap {
  @Keep
  enum class OoapType {
    NO, PC, GP, RW,
  }

  @Keep
  enum class OoapMode {
    N, A,
  }
}
