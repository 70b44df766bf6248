package com.fenvozo.view

import android.content.Context
import org.json.JSONObject

/**
 * Holds no state. Each method builds one request from the given base URL and hands the outcome to
 * a callback that wraps listener.
 */
internal object Gateway {

    /**
     * Builds a ViewConfiguration from server JSON. Required keys are read with get*, so a missing
     * visible block or flag throws JSONException rather than using a default.
     */
    fun parseViewConfigurationFromServer(jsonObject: JSONObject): ViewConfiguration {
        val visible = jsonObject.getJSONObject("visible")

        // 뷰 구성 정보
        val displayType = DisplayType.Partial
        // When false, the four button flags are never read and stay false, and navigation is null.
        val navigationBar = visible.getBoolean("navigation_bar") // 네비게이션 바

        var isBackButtonUsable = false // 하단 바 - 이전 이동 가능
        var isNextButtonUsable = false // 하단 바 - 다음 이동 가능
        var isRefreshButtonUsable = false // 하단 바 - 새로 고침 가능
        var isHomeButtonUsable = false // 하단 바 - 기본 주소로 이동 가능
        val navigation: Navigation? = if (navigationBar) {
            isBackButtonUsable = visible.getBoolean("back_button") // 하단 바 - 이전 이동
            isNextButtonUsable = visible.getBoolean("forward_button") // 하단 바 - 다음 이동
            isRefreshButtonUsable = visible.getBoolean("refresh_button") // 하단 바 - 새로 고침
            isHomeButtonUsable = visible.getBoolean("home_button") // 하단 바 - 홈 이동

            Navigation(
                isBackButtonUsable,
                isNextButtonUsable,
                isRefreshButtonUsable,
                isHomeButtonUsable
            )
        } else {
            null
        }

        // disallowed_day is only read when disallowed_button is true. A positive day count gives
        // Text with that count; zero or negative gives DoNotShowNeverText with -1. For example, 7
        // gives (Text, 7) and 0 gives (DoNotShowNeverText, -1).
        val (dontShowAgainButtonType, dontShowAgainDays) = run {
            val disallowedButton = visible.getBoolean("disallowed_button")
            if (!disallowedButton) {
                return@run Pair(
                    com.fenvozo.view.BottomCloseButtonType.None,
                    null
                )
            }

            // 닫기 버튼
            val disallowedDay = jsonObject.getInt("disallowed_day")
            if (disallowedDay > 0) {
                com.fenvozo.view.BottomCloseButtonType.Text to disallowedDay
            } else {
                com.fenvozo.view.BottomCloseButtonType.DoNotShowNeverText to -1
            }
        }

        // 닫기 버튼 정보
        val isCloseButtonUsable = visible.getBoolean("close_button") // 이미지/텍스트 버튼 사용 여부
        // When close_button is false, close_button_image is never read, and Template1 is used with
        // no image.
        val (closeButtonType, closeButtonImage) = run {
            if (!isCloseButtonUsable) {
                return@run com.fenvozo.view.TopCloseButtonType.Template1 to null
            }

            // 이미지/텍스트 버튼 정보
            val closeButtonImage = jsonObject.getJSONObject("close_button_image") // 이미지 버튼 정보
            val closeButtonTypeValue = closeButtonImage.getInt("type") // 이미지 버튼 타입
            // An unknown type number falls back to Template1 instead of failing.
            val closeButtonType =
                com.fenvozo.view.TopCloseButtonType.from(closeButtonTypeValue)
                    ?: com.fenvozo.view.TopCloseButtonType.Template1
            var cbImage: CloseButtonImage? = null
            // Only Custom reads the normal and pressed file_url values; every other type keeps a
            // null image.
            if (closeButtonType == com.fenvozo.view.TopCloseButtonType.Custom) {
                val normal = closeButtonImage.getJSONObject("normal") // 이미지 버튼 - normal
                val imageUrl1 = normal.getString("file_url")
                val pressed = closeButtonImage.getJSONObject("pressed") // 이미지 버튼 - pressed
                val imageUrl2 = pressed.getString("file_url")

                cbImage = CloseButtonImage(imageUrl1, imageUrl2)
            }
            closeButtonType to cbImage
        }

        return ViewConfiguration(
            displayType,
            dontShowAgainButtonType,
            navigationBar,
            isCloseButtonUsable,
            navigation,
            closeButtonType,
            closeButtonImage,
            dontShowAgainDays
        )
    }

    /**
     * Posts the coupon JSON with the caller's headers. The result reaches listener through
     * CouponResponseCallback.
     */
    fun couponBox(
        serverUrl: String,
        headers: Map<String, String>,
        requestBody: JSONObject,
        listener: Function1<com.fenvozo.base.result.Result, Unit>
    ) {
        // GPL 서버 URL
        val url = serverUrl + "/coupon/v4.0/game/coupon/use"

        // GPL 서버 통신 파라미터
        val method = com.fenvozo.base.network.HttpMethod.POST // 메소드 : POST
        // Kotlin's toByteArray encodes as UTF-8 by default.
        val body = requestBody.toString().toByteArray() // 본문 : JSON String
        val contentType = "application/json" // 컨탠츠 타입 : JSON

        // GPL 서버 통신 정의
        val request =
            com.fenvozo.base.network.Request(
                url,
                method,
                body,
                contentType,
                headers
            ).setModule("View")
                .setVersion("2.9.0")

        // GPL 서버 통신
        com.fenvozo.base.network.Network.performRequest(
            request,
            listener = CouponResponseCallback(listener)
        )
    }

    /**
     * GET with the caller's headers and trigger type EVENT_NEWS. The result goes through
     * EventNewsPopupCallback.
     */
    fun fetchEventNewsPopup(
        context: Context,
        serverUrl: String,
        headers: Map<String, String>,
        listener: Function2<com.fenvozo.base.result.Result, List<ViewRequest>, Unit>
    ) {
        // GPL 서버 URL
        val url =
            serverUrl + "/popup-gw/v2.0/mashup-popups?mashup_trigger_type=EVENT_NEWS&device_type=MSDK"

        // GPL 서버 통신 정의
        val request =
            com.fenvozo.base.network.Request(
                url,
                com.fenvozo.base.network.HttpMethod.GET,
                headers = headers
            ).setModule("View")
                .setVersion("2.9.0")

        // GPL 서버 통신
        com.fenvozo.base.network.Network.performRequest(
            request,
            listener = EventNewsPopupCallback(context, listener)
        )
    }

    // 수동 팝업 호출
    fun fetchManualPopup(
        context: Context,
        serverUrl: String,
        headers: Map<String, String>,
        location: Int,
        listener: Function2<com.fenvozo.base.result.Result, List<ViewRequest>, Unit>
    ) {
        // GPL 서버 URL
        val url =
            serverUrl + "/popup-gw/v2.0/mashup-popups?mashup_trigger_type=MANUAL&device_type=MSDK&resource_key=" + location

        // GPL 서버 통신 정의
        val request =
            com.fenvozo.base.network.Request(
                url,
                com.fenvozo.base.network.HttpMethod.GET,
                headers = headers
            ).setModule("View")
                .setVersion("2.9.0")

        // GPL 서버 통신
        com.fenvozo.base.network.Network.performRequest(
            request,
            listener = AuthRefreshCallback(context, listener)
        )
    }

    /**
     * Same request shape as the event news call with trigger type OPENING, but the result goes
     * through AuthSignCallback.
     */
    fun fetchOpeningPopup(
        context: Context,
        serverUrl: String,
        headers: Map<String, String>,
        listener: Function2<com.fenvozo.base.result.Result, List<ViewRequest>, Unit>
    ) {
        // GPL 서버 URL
        val url =
            serverUrl + "/popup-gw/v2.0/mashup-popups?mashup_trigger_type=OPENING&device_type=MSDK"

        // GPL 서버 통신 정의
        val request =
            com.fenvozo.base.network.Request(
                url,
                com.fenvozo.base.network.HttpMethod.GET,
                headers = headers
            ).setModule("View")
                .setVersion("2.9.0")

        // GPL 서버 통신
        com.fenvozo.base.network.Network.performRequest(
            request,
            listener = AuthSignCallback(context, listener)
        )
    }

    /**
     * Unlike the popup and coupon calls, this request carries no caller headers. The result
     * reaches listener through StringValueParser.
     */
    fun fetchSsoKey(
        gatewayUrl: String,
        requestBody: JSONObject,
        listener: Function2<com.fenvozo.base.result.Result, String?, Unit>
    ) {
        // RDP 서버 URL
        val url = gatewayUrl + "/sim/auth/sso/key"

        // RDP 서버 통신 파라미터
        val method = com.fenvozo.base.network.HttpMethod.POST // 메소드 : POST
        val body = requestBody.toString().toByteArray() // 본문 : JSON String
        val contentType = "application/json" // 컨탠츠 타입 : JSON

        // RDP 서버 통신 정의
        val request =
            com.fenvozo.base.network.Request(url, method, body, contentType)
                .setModule("View")
                .setVersion("2.9.0")

        // RDP 서버 통신
        com.fenvozo.base.network.Network.performRequest(
            request,
            listener = StringValueParser(listener)
        )
    }
}
