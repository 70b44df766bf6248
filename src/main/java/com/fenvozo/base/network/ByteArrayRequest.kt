/*
 * Wraps a library Request as a Volley request that returns the raw response bytes and passes the
 * status, headers, body and network time to a Kotlin callback. Volley runs parseNetworkResponse
 * first, and it stores the metadata in private fields. deliverResponse later reads those fields
 * for the listener, so they always reflect the most recently parsed response.
 */
package com.fenvozo.base.network

import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser

/**
 * The HttpMethod ordinal is passed as Volley's method code, so the enum order carries meaning.
 */
internal class ByteArrayRequest(
  private val request: Request,
  private val listener: (Int, Map<String, String>, ByteArray, Long) -> Unit,
  errorListener: Response.ErrorListener
) : com.android.volley.Request<ByteArray>(
  request.method.ordinal,
  request.url,
  errorListener
) {
  
  private var networkTimeMs: Long = 0
  private var statusCode: Int = 0
  private var responseHeaders: Map<String, String> = emptyMap()
  
  init {
    // The timeout is timeoutSec in milliseconds with a one-second floor: 30 gives 30000 ms, and 0
    // or a negative value gives 1000 ms. Zero retries and a zero backoff multiplier mean exactly
    // one attempt.
    setRetryPolicy(
      DefaultRetryPolicy(
        maxOf(1_000, request.timeoutSec * 1_000),
        0,
        0.0F
      )
    )
  }
  
  override fun deliverResponse(response: ByteArray) {
    listener.invoke(statusCode, responseHeaders, response, networkTimeMs)
  }
  
  override fun getBody(): ByteArray? = request.body
  
  override fun getBodyContentType(): String {
    return "${request.contentType}; charset=${paramsEncoding}"
  }
  
  override fun getHeaders(): Map<String, String> {
    // An empty header map falls back to Volley's defaults instead of sending the map.
    return if (request.headers.isEmpty()) {
      super.getHeaders()
    } else {
      request.headers
    }
  }
  
  override fun parseNetworkResponse(response: NetworkResponse): Response<ByteArray> {
    // A null body becomes an empty array, so the listener never receives null.
    val data = response.data ?: ByteArray(0)
    networkTimeMs = response.networkTimeMs
    responseHeaders = response.headers ?: emptyMap()
    statusCode = response.statusCode
    return Response.success(
      data,
      HttpHeaderParser.parseCacheHeaders(response)
    )
  }
}
