/*
 * Sends HTTP requests in three ways: a blocking call through a Volley RequestFuture, an
 * asynchronous Volley request whose listener takes two arguments, and an asynchronous OkHttp call
 * whose listener also receives event metrics. Each path first runs the request through
 * addTrackingHeaders and derives a ten-digit network id from the copy's hash, which ties its
 * request and response log entries together. Failures are mapped to a Result carrying Domain and
 * one of the error codes below, or to a server error parsed from a JSON body for 401, 403 and 500.
 * OkHttp calls are kept in callMap from enqueue until their callback finishes. init fills the
 * request queue and the caller UUID that the Volley paths and the tracking headers read.
 */
package com.fenvozo.base.network

import android.content.Context
import android.content.SharedPreferences

import androidx.annotation.Keep

import com.android.volley.AuthFailureError
import com.android.volley.ClientError
import com.android.volley.NoConnectionError
import com.android.volley.RequestQueue
import com.android.volley.Response.ErrorListener
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.RequestFuture
import com.android.volley.toolbox.Volley
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.network.okhttp.MetricCollector
import com.fenvozo.base.result.Result
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.sharedPrefrences.put
import com.fenvozo.base.util.Utils

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.zip.CRC32

import javax.net.ssl.SSLHandshakeException

import kotlin.math.absoluteValue

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONException
import org.json.JSONObject

object Network {
  /**
   * Domain of every Result built here for transport failures and for HTTP errors whose body is
   * passed through as raw text.
   */
  @Keep
  const val Domain: String = "com.fenvozo.base.network"

  /**
   * Set for Volley NoConnectionError and for OkHttp UnknownHostException or SSLHandshakeException.
   * Inside the when blocks, `is NoConnectionError` names the Volley class while the bare name as
   * an argument is this Int.
   */
  @Keep
  const val NoConnectionError: Int = 10001

  /**
   * Set for Volley TimeoutError and for OkHttp SocketTimeoutException.
   */
  @Keep
  const val TimeoutError: Int = 10002

  /**
   * Set for any other failure, including exceptions thrown while an OkHttp response is being
   * handled.
   */
  @Keep
  const val UnknownError: Int = 10003

  /**
   * Throws NullPointerException until init has created the queue, so the asynchronous Volley path
   * needs init to have run first.
   */
  @Keep
  fun getRequestQueue(): RequestQueue = _requestQueue!!

  /**
   * Created once by the first init call and not replaced afterwards.
   */
  private var _requestQueue: RequestQueue? = null
  /**
   * Keyed by the copied request's hashCode. A second call whose copied request has the same hash
   * replaces the earlier entry.
   */
  internal val callMap: MutableMap<Int, Call> = ConcurrentHashMap<Int, Call>()

  /**
   * Returns the live concurrent map typed as read-only, so readers see calls being added and
   * removed as they happen.
   */
  @Keep
  fun getCallMap(): Map<Int, Call> = callMap

  /**
   * Read once. A missing or non-numeric value falls back to 30, e.g. "abc" gives 30. Requests
   * whose timeout equals this value use defaultClient.
   */
  internal val metricRootTimeoutSec by lazy {
    Constants.get("network.timeout_sec", "30").toIntOrNull() ?: 30
  }

  /**
   * Built on first use by CreateHttpClient. It is also the base every per-timeout client is
   * derived from.
   */
  private val defaultClient by lazy(CreateHttpClient)

  /**
   * Holds one client per timeout value that differs from metricRootTimeoutSec. Each is made with
   * newBuilder, so it shares defaultClient's connection pool and dispatcher.
   */
  private val clientsByTimeout = ConcurrentHashMap<Int, OkHttpClient>()

  /**
   * Filled by init from shared preferences and read by addTrackingHeaders to build the
   * caller-detail header.
   */
  private var callerDetailUuid = ""

  /**
   * Safe to call repeatedly: the queue is only created once, while the UUID is re-read from
   * preferences on every call.
   */
  internal fun init(context: Context) {
    if (_requestQueue == null) {
      _requestQueue = Volley.newRequestQueue(context)
      Logger.trace(name = "Network.init")
    }

    val prefs: SharedPreferences = context.getSharedPreferences("com.fenvozo.base.network", Context.MODE_PRIVATE)
    var uuid = prefs.get(context, "callerDetailUUID", null)
    // A missing or empty stored value gets a fresh random UUID, which is saved so later launches
    // reuse the same id.
    if (uuid.isNullOrEmpty()) {
      uuid = UUID.randomUUID().toString()
      prefs.put(context, "callerDetailUUID", uuid)
    }
    callerDetailUuid = uuid
  }

  @Keep
  fun performRequest(request: Request, listener: Function2<Result, Response?, Unit>): RequestTask {
    return performRequest(request, false, listener)
  }

  @Keep
  fun performRequest(request: Request, listener: Function3<Result, Response?, Map<String, Long>?, Unit>): RequestTask {
    return performRequest(request, false, listener)
  }

  @Keep
  fun performRequest(context: Context, request: Request): Response? {
    return performRequest(context, request, false)
  }

  /**
   * Blocks the calling thread for up to timeoutSec seconds. It returns null on any Exception or
   * OutOfMemoryError, so callers cannot tell failure kinds apart.
   */
  @Keep
  fun performRequest(context: Context, request: Request, skipLogging: Boolean = false): Response? {
    // Add tracking headers.
    val copiedRequest = addTrackingHeaders(request)

    // Absolute hash padded with zeros to ten digits, e.g. a hash of -4821 gives "0000004821".
    val networkId = copiedRequest.hashCode().absoluteValue.toString().padStart(10, '0')
    try {
      // Init request queue if it's not inited yet
      Network.init(context)

      val future = RequestFuture.newFuture<ByteArray>()
      val requestSync = ByteArrayRequestForSync(copiedRequest, future, future)
      getRequestQueue().add(requestSync)

      // Timeouts, interruption and Volley errors all surface as exceptions from get and end in the
      // catch blocks below.
      val data = future.get(copiedRequest.timeoutSec.toLong(), TimeUnit.SECONDS)
      // The status is fixed at 200 and the headers are empty, because the future only delivers the
      // body bytes.
      val response = Response(200, requestSync.networkTimeMs, mapOf(), data)

      // In this path the request is logged only after a successful reply; a failure produces just
      // the error trace below.
      if (!skipLogging) {
        Logger.trace(
          level = LogLevel.DEBUG,
          name = "-> $networkId",
          tags = logTagList(LogTag.REQUEST),
          data = copiedRequest.toMap(networkId)
        )
      }

      if (!skipLogging) {
        traceResponse(networkId, response, copiedRequest.url, false, null)
      }
      return response
    } catch (e: Exception) {
      // Logged even when skipLogging is true, and the method then falls through to return null.
      Logger.trace(
        level = LogLevel.ERROR,
        name = "Network.performRequest.${e.message}",
        tags = logTagList(LogTag.REQUEST, LogTag.RESPONSE),
        data = mapOf("url" to copiedRequest.url, "network_id" to networkId),
        exception = e
      )
    } catch (e: OutOfMemoryError) {
      // Caught separately because OutOfMemoryError is an Error, not an Exception; the trace
      // carries no exception object, only its string forms.
      Logger.trace(
        level = LogLevel.ERROR,
        name = "Network.performRequest.${e.message}",
        tags = logTagList(LogTag.REQUEST, LogTag.RESPONSE),
        data = mapOf(
          "error" to e.toString(),
          "error_message" to e.message,
          "error_type" to e::class.java.name,
          "url" to copiedRequest.url,
          "network_id" to networkId
        )
      )
    }
    return null
  }

  /**
   * Adds transaction ID and caller detail headers to the [request].
   *
   * @return Returns in a new instance of [Request] containing the new headers.
   */
  private fun addTrackingHeaders(request: Request): Request {
    // Make headers a mutable map so we can manipulate it if there's
    // any headers that we need to add
    val headers = request.headers.toMutableMap()

    // If transaction id is not already set then create one and add it to the headers
    if (!headers.containsKey("Transaction-ID")) {
      // A caller-supplied Transaction-ID is kept as it is; only a missing one gets a random
      // string.
      headers["Transaction-ID"] = Utils.getRandomString()
    }

    // The caller headers are added only when both module and version are non-empty.
    if (request.module.isNotEmpty() && request.version.isNotEmpty()) {
      var callerId = "STOVESDK-${request.module}-${request.version}"
      // For example, module "auth", version "1.0" and service_id "svc" give
      // "STOVESDK-auth-1.0-svc".
      val serviceId = Constants.get("service_id", "")
      if (serviceId.isNotEmpty()) {
        callerId = "$callerId-$serviceId"
      }
      // CRC32 of the UUID bytes as eight zero-padded lowercase hex digits, e.g. 0x1a2b3c gives
      // "001a2b3c". The fold then takes the pairs "00", "1a", "2b", "3c" and puts each one in
      // place of the next dash of the UUID.
      val callerDetail = String.format("%08x", CRC32().also {
        it.reset()
        it.update(callerDetailUuid.toByteArray())
      }.value)
      // Replace the dashes of the UUID one by one with the next two hex digits of its checksum
      val builtDetail = (0..callerDetail.length - 1 step 2).fold(callerDetailUuid) { acc, i ->
        acc.replaceFirst("-", callerDetail.substring(i, i + 2))
      }
      val headerMap = mapOf(
        "caller-ID" to callerId,
        "caller-detail" to builtDetail
      )
      headers.putAll(headerMap)
    }

    // The copy gets a new header map built with toMutableMap, so the caller's request and its
    // headers stay unchanged.
    return request.copy(headers = headers).setModule(request.module).setVersion(request.version)
  }

  /**
   * The listener's third argument is the event-metric map taken out of MetricCollector for this
   * call. OkHttp runs the callbacks on its own threads, and each result is handed on through
   * ThreadHelper.runOnDefaultThread.
   */
  @Keep
  fun performRequest(
    request: Request,
    skipLogging: Boolean = false,
    listener: Function3<Result, Response?, Map<String, Long>?, Unit>
  ): RequestTask {
    // Copy request so the original request won't be changed by this
    val copiedRequest = addTrackingHeaders(request)
    // Create network id
    val networkId = copiedRequest.hashCode().absoluteValue.toString().padStart(10, '0')

    // Captured by the callbacks, which run after this method has returned.
    val shouldLog = !skipLogging

    if (!skipLogging) {
      Logger.trace(
        level = LogLevel.DEBUG,
        name = "-> $networkId",
        tags = logTagList(LogTag.REQUEST),
        data = copiedRequest.toMap(networkId)
      )
    }

    val headersBuilder = Headers.Builder()
    copiedRequest.headers.forEach { entry ->
      headersBuilder.add(entry.key, entry.value)
    }

    val requestBuilder = okhttp3.Request.Builder().url(copiedRequest.url)
      .headers(headersBuilder.build())

    if (copiedRequest.method == HttpMethod.GET) {
      // OkHttp rejects a request body on GET, so only the other methods attach the body.
      requestBuilder.method(copiedRequest.method.name, null)
    } else {
      requestBuilder.method(
        copiedRequest.method.name,
        copiedRequest.body.toRequestBody(copiedRequest.contentType.toMediaTypeOrNull())
      )
    }

    // Reuse the default client when the timeout matches it,
    // otherwise use a cached client per timeout.
    val timeoutSec = copiedRequest.timeoutSec.coerceAtLeast(1)
    // The timeout is raised to at least 1, so 0 becomes 1. With a default of 30, a timeout of 30
    // uses defaultClient, while 10 gets a cached client with a 10-second callTimeout.
    val client = if (timeoutSec == metricRootTimeoutSec) {
      defaultClient
    } else {
      clientsByTimeout.getOrPut(timeoutSec) {
        defaultClient.newBuilder()
          .callTimeout(timeoutSec.toLong(), TimeUnit.SECONDS)
          .build()
      }
    }

    val call = client.newCall(requestBuilder.build())
    // Registered before enqueue so that either callback can find and remove the entry.
    callMap[copiedRequest.hashCode()] = call
    call.enqueue(object : Callback {
      // Transport-level failures: there is no HTTP response here, so the result comes only from
      // the exception type.
      override fun onFailure(call: Call, e: IOException) {
        try {
          // Taking the metrics out of the collector also stops them from piling up for finished
          // calls.
          val cumulativeEventMetrics = MetricCollector.remove(call)
          val (result, networkResponse) = makeResultAndNetworkResponse(e, null)
          if (shouldLog) {
            traceResponse(networkId, networkResponse, copiedRequest.url, true, result)
          }
          ThreadHelper.runOnDefaultThread(ResultResponseCallback(listener, result, networkResponse, cumulativeEventMetrics))

          callMap[copiedRequest.hashCode()]?.let {
            callMap.remove(copiedRequest.hashCode())
          }
        } catch (e: Throwable) {
          try {
            Logger.trace(
              level = LogLevel.ERROR,
              name = "Network.metricCallback.error",
              tags = logTagList(LogTag.RESPONSE),
              data = mapOf("error" to e.toString())
            )
          } catch (e2: Throwable) { /* Ignore */
          }
        }
      }

      override fun onResponse(call: Call, response: okhttp3.Response) {
        try {
          // isSuccessful covers status codes 200 to 299; every other code takes the else branch.
          if (response.isSuccessful) {
            val ms = response.receivedResponseAtMillis - response.sentRequestAtMillis
            val bodySource = response.body
            // bytes() reads the whole body and closes it, so the body cannot be read a second
            // time.
            val responseBody: ByteArray = bodySource?.bytes() ?: ByteArray(0)
            val cumulativeEventMetrics = MetricCollector.remove(call)
            val networkResponse = Response(
              statusCode = response.code,
              elapsedTimeMs = ms,
              allHeaderFields = response.headers.toMap(),
              body = responseBody
            )
            if (shouldLog) {
              traceResponse(networkId, networkResponse, copiedRequest.url, false, null)
            }
            val protocol = response.protocol

            if (shouldLog) {
              traceTransaction(networkId, copiedRequest.url, protocol, cumulativeEventMetrics)
            }

            ThreadHelper.runOnDefaultThread(SuccessResponseCallback(listener, networkResponse, cumulativeEventMetrics))
          } else {
            // Non-2xx responses go through makeResultAndNetworkResponse, which reads the body
            // itself.
            val (result, networkResponse) = makeResultAndNetworkResponse(null, response)
            val cumulativeEventMetrics = MetricCollector.remove(call)
            if (shouldLog) {
              traceResponse(networkId, networkResponse, copiedRequest.url, true, result)
            }
            val protocol = response.protocol

            if (shouldLog) {
              traceTransaction(networkId, copiedRequest.url, protocol, cumulativeEventMetrics)
            }

            ThreadHelper.runOnDefaultThread(ResultResponseCallbackAlt(listener, result, networkResponse, cumulativeEventMetrics))
          }

          callMap[copiedRequest.hashCode()]?.let {
            callMap.remove(copiedRequest.hashCode())
          }
        } catch (e: Throwable) {
          // Unlike onFailure, this handler still calls the listener, with UnknownError and the
          // exception's message.
          callMap.remove(copiedRequest.hashCode())
          ThreadHelper.runOnDefaultThread(
            ResultResponseCallback(listener, Result(Domain, UnknownError, e.localizedMessage ?: ""), null, MetricCollector.remove(call))
          )
          try {
            Logger.trace(
              level = LogLevel.ERROR,
              name = "Network.metricCallback.error",
              tags = logTagList(LogTag.RESPONSE),
              data = mapOf("error" to e.toString())
            )
          } catch (e2: Throwable) { /* Ignore */
          }
        }
      }
    })
    // The task wraps the copied request with its tracking headers, not the request the caller
    // passed in.
    return RequestTask(copiedRequest)
  }

  @Keep
  fun performRequest(
    request: Request,
    skipLogging: Boolean = false,
    listener: Function2<Result, Response?, Unit>
  ): RequestTask {
    // Copy request so the original request won't be changed by this
    val copiedRequest = addTrackingHeaders(request)
    // Create network id
    val networkId = copiedRequest.hashCode().absoluteValue.toString().padStart(10, '0')

    val shouldLog = !skipLogging

    if (!skipLogging) {
      Logger.trace(
        level = LogLevel.DEBUG,
        name = "-> $networkId",
        tags = logTagList(LogTag.REQUEST),
        data = copiedRequest.toMap(networkId)
      )
    }

    // The success handler receives the same logging flag, network id and copied request as the
    // error path.
    val responseListener = ResponseHandler(shouldLog, networkId, copiedRequest, listener)

    val errorListener = ErrorListener { error ->
      handleError(shouldLog, networkId, copiedRequest, listener, error)
    }

    val stringRequest = ByteArrayRequest(copiedRequest, responseListener, errorListener)
    // Tagging with the copied request lets RequestQueue.cancelAll match this request by that
    // object.
    stringRequest.setTag(copiedRequest)
    getRequestQueue().add(stringRequest)

    return RequestTask(copiedRequest)
  }

  /**
   * Turns a VolleyError into a Result and an optional Response, then hands them to the listener on
   * the default thread.
   */
  private fun handleError(
    shouldLog: Boolean,
    networkId: String,
    copiedRequest: Request,
    listener: Function2<Result, Response?, Unit>,
    error: VolleyError
  ) {
    val (result: Result, networkResponse: Response?) = when (error) {
      is NoConnectionError -> {
        Pair(Result(Domain, NoConnectionError, "NoConnectionError"), null)
      }

      is TimeoutError -> {
        Pair(Result(Domain, TimeoutError, "TimeoutError"), null)
      }

      is ClientError, is ServerError, is AuthFailureError -> {
        // These error types are treated as always carrying a networkResponse.
        val response = error.networkResponse
        val statusCode = response.statusCode
        // Only 401, 403 and 500 are parsed as JSON. Any other code, e.g. 404, passes the body text
        // through as the message.
        if (statusCode == 401 || statusCode == 403 || statusCode == 500) {
          if (response.data.isEmpty()) {
            val networkResponse = Response(
              statusCode = statusCode,
              elapsedTimeMs = response.networkTimeMs,
              allHeaderFields = response.headers ?: mapOf(),
              body = response.data
            )
            val result = Result(Domain, response.statusCode, String(response.data))
            Pair(result, networkResponse)
          } else {
            try {
              // Parse JSON error response
              val jsonObject = JSONObject(String(response.data))
              // getInt and getString throw JSONException when the key is missing, which leads to
              // code -1 and a null Response.
              val code = jsonObject.getInt("code")

              // These four codes notify NetworkObserver before "message" is read, so the
              // notification fires even if that key is missing.
              if (code == 40103 || code == 40104 || code == 40303 || code == 40304) {
                NetworkObserver.callback()
              }

              val message = jsonObject.getString("message")

              val networkResponse = Response(
                statusCode = statusCode,
                elapsedTimeMs = response.networkTimeMs,
                allHeaderFields = response.headers ?: mapOf(),
                body = response.data
              )
              val result = Result.makeServerErrorResult(code, message)
              Pair(result, networkResponse)
            } catch (e: JSONException) {
              // The Response is dropped here even though the status code and body were received.
              val result = Result.makeServerErrorResult(-1, e.toString())
              Pair(result, null)
            }
          }
        } else {
          val networkResponse = Response(
            statusCode = statusCode,
            elapsedTimeMs = response.networkTimeMs,
            allHeaderFields = response.headers ?: mapOf(),
            body = response.data
          )
          val result = Result(Domain, response.statusCode, String(response.data))
          Pair(result, networkResponse)
        }
      }

      else -> {
        Pair(Result(Domain, UnknownError, error.localizedMessage ?: ""), null)
      }
    }

    if (shouldLog) {
      traceResponse(networkId, networkResponse, copiedRequest.url, true, result)
    }
    // Every branch reaches the listener through the same sink, including parse failures.
    ThreadHelper.runOnDefaultThread(ResultResponseSink(listener, result, networkResponse))
  }

  /**
   * Builds a log entry from the URL, the Response's own map when there is one, and the Result as
   * JSON under "stove_result". It is logged at ERROR when isError is true, otherwise at DEBUG.
   */
  internal fun traceResponse(
    networkId: String,
    networkResponse: Response?,
    url: String,
    isError: Boolean,
    result: Result?
  ) {
    val data = mutableMapOf<String, kotlin.Any?>()
    data["url"] = url
    if (networkResponse != null) {
      val logMap = networkResponse.toMap(networkId)
      logMap?.let {
        data.putAll(it)
      }
    }
    if (result != null) {
      data["stove_result"] = result.toJSONObject()
    }
    Logger.trace(
      level = if (isError) LogLevel.ERROR else LogLevel.DEBUG,
      name = "<- $networkId",
      tags = logTagList(LogTag.RESPONSE),
      data = data
    )
  }

  /**
   * Logs the protocol and whether a pooled connection was reused. It swallows its own errors so
   * that logging cannot break response delivery.
   */
  private fun traceTransaction(networkId: String, url: String, protocol: Protocol, eventMetrics: kotlin.collections.Map<kotlin.String, kotlin.Long>?) {
    try {
      // Reused means a connection was acquired without a connect being started, e.g.
      // {"connectionAcquired": 12} gives true, adding "connectStart" gives false, and null metrics
      // give false.
      val isConnectionReused = eventMetrics != null && eventMetrics["connectionAcquired"] != null && eventMetrics["connectStart"] == null
      Logger.trace(
        level = LogLevel.INFO,
        name = "network.transaction",
        tags = logTagList(LogTag.RESPONSE),
        data = mapOf(
          "url" to url, "network_id" to networkId, "http_protocol" to "$protocol", "connection_reused" to isConnectionReused
        )
      )
    } catch (e: Throwable) {
      try {
        Logger.trace(
          level = LogLevel.ERROR,
          name = "Network.metricCallback.error",
          tags = logTagList(LogTag.RESPONSE),
          data = mapOf("error" to e.toString())
        )
      } catch (e2: Throwable) { /* Ignore */
      }
    }
  }

  /**
   * Expects exactly one argument to be non-null: the exception for transport failures, or the
   * response for non-2xx replies.
   */
  private fun makeResultAndNetworkResponse(e: IOException?, response: okhttp3.Response?): Pair<Result, Response?> {
    if (e == null) {
      val protocolStatusCode = response!!.code
      // Codes other than 401, 403 and 500 keep the body text as the Result message and are not
      // parsed.
      if (protocolStatusCode != 401 && protocolStatusCode != 403 && protocolStatusCode != 500) {
        val data = response.body?.bytes() ?: ByteArray(0)
        val ms = response.receivedResponseAtMillis - response.sentRequestAtMillis
        val networkResponse = Response(
          statusCode = protocolStatusCode,
          elapsedTimeMs = ms,
          allHeaderFields = response.headers.toMap(),
          body = data
        )

        val result = Result(Domain, response.code, String(data))
        return Pair(result, networkResponse)
      }
      // The body can only be read once
      val data = response.body?.bytes()
      val ms = response.receivedResponseAtMillis - response.sentRequestAtMillis
      // A missing body still yields a Response, with an empty byte array and no JSON parsing.
      if (data == null) {
        val networkResponse = Response(
          statusCode = protocolStatusCode,
          elapsedTimeMs = ms,
          allHeaderFields = response.headers.toMap(),
          body = ByteArray(0)
        )
        val result = Result(Domain, response.code, String(ByteArray(0)))
        return Pair(result, networkResponse)
      }
      // Same JSON handling as the Volley path in handleError, including the NetworkObserver
      // notification codes.
      return try {
        // Parse JSON error response
        val jsonObject = JSONObject(String(data))
        val code = jsonObject.getInt("code")

        if (code == 40103 || code == 40104 || code == 40303 || code == 40304) {
          NetworkObserver.callback()
        }

        val message = jsonObject.getString("message")

        val networkResponse = Response(
          statusCode = protocolStatusCode,
          elapsedTimeMs = ms,
          allHeaderFields = response.headers.toMap(),
          body = data
        )
        val result = Result.makeServerErrorResult(code, message)
        Pair(result, networkResponse)
      } catch (e: JSONException) {
        // A parse failure gives code -1 and drops the Response.
        val result = Result.makeServerErrorResult(-1, e.toString())
        Pair(result, null)
      }
    } else {
      val result: Result
      when (e) {
        is UnknownHostException, is SSLHandshakeException -> {
          result = Result(Domain, NoConnectionError, "NoConnectionError")
        }

        is SocketTimeoutException -> {
          result = Result(Domain, TimeoutError, "TimeoutError")
        }

        else -> {
          // An exception with no message gives an empty Result message.
          result = Result(Domain, UnknownError, e.localizedMessage ?: "")
        }
      }
      return Pair(result, null)
    }
  }
}
