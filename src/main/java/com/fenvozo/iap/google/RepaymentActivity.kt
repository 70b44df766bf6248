/*
 * Hosts the repayment web page and relays between it and the IAP layer. onCreate wires up the
 * WebView, the JavaScript bridge and purchaseListener, then loads the page. Each page request
 * reaches onJavaScriptAction, and replies go through answer and javascriptCallback to a
 * RepaymentPageLoader posted on the UI thread. Purchase outcomes arrive separately through
 * purchaseListener and are addressed by callbackName, while onDestroy unregisters the listener and
 * reports outcome.
 */
package com.fenvozo.iap.google

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.Keep
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.result.Result
import com.fenvozo.iap.Error
import com.fenvozo.iap.Product
import com.fenvozo.iap.PurchaseDetail
import com.fenvozo.iap.google.databinding.StoveIapGoogleRepaymentBinding
import com.fenvozo.iap.internal.IAP
import com.fenvozo.iap.internal.JavaScriptInterface
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONArray
import org.json.JSONObject

/**
 * Shows the repayment page of voided purchases (the "eshop_url" constant) with the IAP JavaScript
 * bridge. StartRepaymentActivity sets Google.iap and Google.handleVoidedPurchasesListener; the
 * outcome goes back once through Google.callbackFun: customer support and closing are canceled
 * results, so the caller asks the server again whether purchases are still voided.
 */
class RepaymentActivity : Activity() {
    /**
     * Set in onCreate and cleared in onDestroy; every use here goes through a safe call, so
     * callbacks arriving late see null.
     */
    internal var binding: StoveIapGoogleRepaymentBinding? = null

    /** Callback id of the page's last startPurchase; purchase outcomes are sent to it. */
    internal var callbackName: String = ""

    /**
     * Only the customer support action changes this; closing the page or finishing any other way
     * leaves the canceled result.
     */
    private var outcome: Result = Result.canceledResult

    /**
     * Held as a single value so that onDestroy removes the same instance onCreate added. Keys for
     * a null product or detail are left out of the payload, which RepaymentCallbackRunner receives
     * together with this activity.
     */
    private val purchaseListener: (Result, Product?, PurchaseDetail?) -> Unit = { result, product, detail ->
        val payload = JSONObject()
        payload.putIgnoreException("result", result.toJSONObject())
        product?.let { payload.putIgnoreException("product", it.toJSONObject()) }
        detail?.let { payload.putIgnoreException("purchaseDetail", it.toJSONObject()) }
        ThreadHelper.runOnUiThread(RepaymentCallbackRunner(this, payload))
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Keep
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When Google.iap is null, no listener is added and the headers are empty, but the page
        // still loads.
        val iap = Google.iap
        StoveIapGoogleRepaymentBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            binding = it
            it.webView.settings.javaScriptEnabled = true
            it.webView.settings.domStorageEnabled = true
            it.webView.addJavascriptInterface(JavaScriptInterface(this, ::onJavaScriptAction), JavaScriptInterface.InterfaceName)
            it.webView.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    binding?.progress?.root?.visibility = View.VISIBLE
                }

                override fun onPageFinished(view: WebView, url: String) {
                    binding?.progress?.root?.visibility = View.GONE
                }
            }
            iap?.addListener(purchaseListener)
            val headers = iap?.run { getDefaultHeader(this@RepaymentActivity) } ?: emptyMap()
            it.webView.loadUrl(Constants[IAP.EShopUrlKey, ""], headers)
        }
    }

    override fun onDestroy() {
        // Removed before the outcome is reported, so this listener is no longer registered once
        // the caller is told.
        Google.iap?.removeListener(purchaseListener)
        binding = null
        // Fires once: CallbackFunction clears the listener before calling it.
        Google.callbackFun(outcome)
        super.onDestroy()
    }

    private fun onJavaScriptAction(action: String, data: String?, callbackId: String?) {
        val iap = Google.iap
        when (action) {
            JavaScriptInterface.GetValue, JavaScriptInterface.GetVersion, JavaScriptInterface.GetDeviceInfo,
            JavaScriptInterface.GetStoveValue, JavaScriptInterface.GetAllStoveValue ->
                // The bridge already made the callback script.
                data?.let { binding?.webView?.loadUrl(it) }

            JavaScriptInterface.GetVoidedPurchases ->
                iap?.fetchVoidedPurchases { result, voided -> answer(callbackId, result, voided) }

            JavaScriptInterface.GetProducts ->
                iap?.fetchProducts { result, products ->
                    answer(callbackId, result, JSONArray(products.map { it.toJSONObject() }))
                }

            JavaScriptInterface.StartPurchase -> {
                // The page sends back one of the products that getProducts gave it.
                val product = data?.let { Product.from(it) }
                // A missing iap, or a product that Product.from could not build, is answered at
                // once with an InvalidProduct error, and no purchase starts.
                if (iap == null || product == null) {
                    answer(callbackId, Result(Error.Domain, Error.InvalidProduct, Error.InvalidProductMessage), null)
                } else {
                    // Set before the purchase starts so that purchaseListener's payload goes to
                    // this id; a later startPurchase overwrites it, and a null id becomes empty.
                    callbackName = callbackId ?: ""
                    // Only a failed start is answered here; the purchase result itself is left to
                    // purchaseListener.
                    iap.startPurchase(this, product) { result ->
                        if (!result.isSuccessful) answer(callbackId, result, null)
                    }
                }
            }

            JavaScriptInterface.CustomerSupport -> {
                // Set before finish so that onDestroy reports this canceled result carrying
                // IAP.CustomerSupport.
                outcome = Result(Result.CancelDomain, Result.Canceled, "Canceled", IAP.CustomerSupport)
                finish()
            }

            JavaScriptInterface.CloseWebView -> finish()

            JavaScriptInterface.AddLogEvent -> data?.let {
                val event = JSONObject(it)
                // A missing event_name logs an empty name, and a missing action_param passes null
                // parameters.
                Log.add(applicationContext, LogEvent(event.optString("event_name"), parameters = event.optJSONObject("action_param")))
            }
        }
    }

    /**
     * Success sends the value's text as the result, for example a products JSONArray as its JSON
     * string; failure sends the Result's JSON as the error and no result.
     */
    private fun answer(callbackId: String?, result: Result, value: Any?) {
        if (result.isSuccessful) {
            javascriptCallback(callbackId, value?.toString(), null)
        } else {
            javascriptCallback(callbackId, null, result.toJSONObject().toString())
        }
    }

    internal fun javascriptCallback(callbackId: String?, result: String?, error: String?) {
        // Posted to the UI thread because WebView calls must run there, and bridge actions may
        // arrive on another thread.
        ThreadHelper.runOnUiThread(RepaymentPageLoader(this, callbackId, result, error))
    }
}
