/*
 * Records the time of each overridden OkHttp lifecycle event into MetricCollector under the
 * event's method name, and each event also gets a mono_-prefixed monotonic copy. Failure events
 * keep only their time and drop the exception.
 */
package com.fenvozo.base.network.okhttp

import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.HttpUrl
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

/**
 * Every callback keys its timing by this constructor call and ignores its own call argument, so
 * entries land in the map the factory opened.
 */
internal class MetricEventListener(private val call: Call) : EventListener() {
    /**
     * Paired with callStart, this gives the total duration: callStart at 1000 and callEnd at 1250
     * means 250 ms.
     */
    override fun callEnd(call: Call) {
        MetricCollector.put(call = this.call, eventName = "callEnd")
    }

    override fun callFailed(
        call: Call,
        ioe: IOException,
    ) {
        // Only the moment of failure is stored, and the IOException itself is discarded.
        MetricCollector.put(call = this.call, eventName = "callFailed")
    }

    override fun callStart(call: Call) {
        MetricCollector.put(call = this.call, eventName = "callStart")
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
    ) {
        MetricCollector.put(call = this.call, eventName = "connectEnd")
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException,
    ) {
        // A repeated event name overwrites its earlier timestamp, so only the last connect
        // attempt's times remain in the map.
        MetricCollector.put(call = this.call, eventName = "connectFailed")
    }

    override fun connectStart(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
    ) {
        MetricCollector.put(call = this.call, eventName = "connectStart")
    }

    override fun connectionAcquired(
        call: Call,
        connection: Connection,
    ) {
        // When a pooled connection is reused, the dns and connect entries may be absent while this
        // one is present, so consumers cannot assume every key exists.
        MetricCollector.put(call = this.call, eventName = "connectionAcquired")
    }

    override fun connectionReleased(
        call: Call,
        connection: Connection,
    ) {
        MetricCollector.put(call = this.call, eventName = "connectionReleased")
    }

    override fun dnsEnd(
        call: Call,
        domainName: String,
        inetAddressList: List<InetAddress>,
    ) {
        // The monotonic pair gives the lookup time: mono_dnsStart at 500 and mono_dnsEnd at 520
        // means 20 ms.
        MetricCollector.put(call = this.call, eventName = "dnsEnd")
    }

    override fun dnsStart(
        call: Call,
        domainName: String,
    ) {
        MetricCollector.put(call = this.call, eventName = "dnsStart")
    }

    override fun proxySelectEnd(
        call: Call,
        url: HttpUrl,
        proxies: List<Proxy>,
    ) {
        MetricCollector.put(call = this.call, eventName = "proxySelectEnd")
    }

    override fun proxySelectStart(
        call: Call,
        url: HttpUrl,
    ) {
        MetricCollector.put(call = this.call, eventName = "proxySelectStart")
    }

    override fun requestBodyEnd(
        call: Call,
        byteCount: Long,
    ) {
        // Recorded only when the request has a body.
        MetricCollector.put(call = this.call, eventName = "requestBodyEnd")
    }

    override fun requestBodyStart(call: Call) {
        MetricCollector.put(call = this.call, eventName = "requestBodyStart")
    }

    override fun requestFailed(
        call: Call,
        ioe: IOException,
    ) {
        MetricCollector.put(call = this.call, eventName = "requestFailed")
    }

    override fun requestHeadersEnd(
        call: Call,
        request: Request,
    ) {
        MetricCollector.put(call = this.call, eventName = "requestHeadersEnd")
    }

    override fun requestHeadersStart(call: Call) {
        MetricCollector.put(call = this.call, eventName = "requestHeadersStart")
    }

    override fun responseBodyEnd(
        call: Call,
        byteCount: Long,
    ) {
        MetricCollector.put(call = this.call, eventName = "responseBodyEnd")
    }

    override fun responseBodyStart(call: Call) {
        MetricCollector.put(call = this.call, eventName = "responseBodyStart")
    }

    override fun responseFailed(
        call: Call,
        ioe: IOException,
    ) {
        // It is kept separate from requestFailed, so a consumer can tell which direction of the
        // exchange broke.
        MetricCollector.put(call = this.call, eventName = "responseFailed")
    }

    override fun responseHeadersEnd(
        call: Call,
        response: Response,
    ) {
        MetricCollector.put(call = this.call, eventName = "responseHeadersEnd")
    }

    override fun responseHeadersStart(call: Call) {
        MetricCollector.put(call = this.call, eventName = "responseHeadersStart")
    }

    override fun secureConnectEnd(
        call: Call,
        handshake: Handshake?,
    ) {
        // handshake may be null, but only the event time is kept.
        MetricCollector.put(call = this.call, eventName = "secureConnectEnd")
    }

    override fun secureConnectStart(call: Call) {
        MetricCollector.put(call = this.call, eventName = "secureConnectStart")
    }
}
