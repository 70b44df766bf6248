/*
 * Builds a new OkHttpClient on every invocation, wired so each call's event timings are recorded
 * through MetricEventListenerFactory.
 */
package com.fenvozo.base.network

import com.fenvozo.base.network.okhttp.MetricEventListenerFactory

import okhttp3.ConnectionPool
import okhttp3.OkHttpClient

import java.util.concurrent.TimeUnit

/**
 * The pool keeps at most 8 idle connections, each for up to 5 minutes.
 */
internal val CreateHttpClient: () -> OkHttpClient = {
    OkHttpClient.Builder()
        .retryOnConnectionFailure(false)
        .callTimeout(Network.metricRootTimeoutSec.toLong(), TimeUnit.SECONDS)
        .connectionPool(ConnectionPool(8, 5, TimeUnit.MINUTES))
        .eventListenerFactory(MetricEventListenerFactory())
        .build()
}
