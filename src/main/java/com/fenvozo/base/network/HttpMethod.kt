package com.fenvozo.base.network

import androidx.annotation.Keep

/**
 * Keep the order: each ordinal is sent to Volley as its method code.
 */
@Keep
enum class HttpMethod {
  GET,
  POST,
  PUT,
  DELETE,
  HEAD,
  OPTIONS,
  TRACE,
  PATCH,
}
