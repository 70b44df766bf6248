/*
 * Volley byte-array request with the same body, header and content-type handling as
 * ByteArrayRequest. Here the listener receives only the body, and the status code, headers and
 * network time are left in public fields for callers to read. It sets no retry policy, so Volley's
 * default timeout and retry settings apply.
 */
package com.fenvozo.base.network

import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser

internal class ByteArrayRequestForSync(
  private val request: Request,
  private val listener: Response.Listener<ByteArray>,
  errorListener: Response.ErrorListener
) : com.android.volley.Request<ByteArray>(
  request.method.ordinal,
  request.url,
  errorListener
) {
  
  var networkTimeMs: Long = 0
  var statusCode: Int = 0
  var allHeaderFields: Map<String, String> = emptyMap()
  
  override fun deliverResponse(response: ByteArray) {
    listener.onResponse(response)
  }
  
  override fun getBody(): ByteArray? = request.body
  
  override fun getBodyContentType(): String {
    return "${request.contentType}; charset=$paramsEncoding"
  }
  
  override fun getHeaders(): Map<String, String> {
    return if (request.headers.isEmpty()) {
      super.getHeaders()
    } else {
      request.headers
    }
  }
  
  /**
   * Runs before deliverResponse, so the public fields are already filled when the listener gets
   * the body.
   */
  override fun parseNetworkResponse(response: NetworkResponse): Response<ByteArray> {
    val data = response.data ?: ByteArray(0)
    networkTimeMs = response.networkTimeMs
    allHeaderFields = response.headers ?: emptyMap()
    statusCode = response.statusCode
    return Response.success(
      data,
      HttpHeaderParser.parseCacheHeaders(response)
    )
  }
}
