/*
 * Builds and sends the HTTP requests for terms of service: listing contents for registration,
 * fetching agreement state, and posting agreements. Each request is tagged with module
 * "MemberAuth" and version "2.9.1", and its response goes to a handler that turns it into the
 * listener's arguments. A platform service id, chosen by the "environment" constant, is sent
 * alongside the game's configured "service_id". agreeTerms uses that id to split the caller's
 * items into two service blocks.
 */
package com.fenvozo.member.auth.termsofservice

import com.fenvozo.base.result.Result
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.member.auth.Auth
import com.fenvozo.member.auth.DisagreeTermsHandler
import com.fenvozo.member.auth.SimpleResponseHandler
import com.fenvozo.member.auth.TermsOfServiceListHandler
import org.json.JSONArray
import org.json.JSONObject

internal object Gateway {

    /**
     * Maps the environment to an id; when "environment" is unset the default "live" falls to else
     * and gives "10", as does any unlisted value. TermsOfService.stoveServiceId has the same
     * table, and the two must stay in step because agreeTerms compares item ids against this one.
     */
    private fun getStoveServiceId(): String {
        return when (Constants.get("environment", "live")) {
            "sandbox" -> {
                "222"
            }

            "qa", "qa2" -> {
                "274"
            }

            "dev" -> {
                "Stove"
            }

            else -> {
                "10"
            }
        }
    }

    // Collects the terms of every entry in "contents_list" of each service
    internal fun parseTermsOfServiceDataList(array: JSONArray): List<TermsOfServiceData> {
        val list = ArrayList<TermsOfServiceData>()
        for (i in 0 until array.length()) {
            val jsonObject = array.getJSONObject(i)
            val serviceId = jsonObject.optString("service_id")
            val contents = jsonObject.optJSONArray("contents_list")
            // Services without a "contents_list" array add nothing; getJSONObject throws if an
            // element is not an object.
            if (contents != null) {
                for (j in 0 until contents.length()) {
                    val content = contents.getJSONObject(j)
                    val data = TermsOfServiceData.from(serviceId, content)
                    // Entries that TermsOfServiceData.from rejects by returning null are dropped
                    // silently.
                    if (data != null) {
                        list.add(data)
                    }
                }
            }
        }
        return list
    }

    fun getForRegister(
        serverUrl: String,
        lang: String,
        nation: String,
        services: List<String>,
        listener: (Result, List<TermsOfServiceData>) -> Unit
    ) {
        // get terms of service
        // GET /tos/v3.0/contents
        var param = ""
        // Joins the ids with commas, so ["10", "123"] gives "10,123"; an empty list leaves param
        // empty.
        for (service in services) {
            if (param.isEmpty()) {
                param = service
            } else {
                param += ",${service}"
            }
        }

        // format binds to the query literal only, so serverUrl is concatenated without going
        // through format. The four values fill service_id, viewarea_id, nation and lang in that
        // order.
        val url =
            "${serverUrl}/tos/v3.0/contents" + "?service_id=%s&viewarea_id=%s&nation=%s&lang=%s&text_yn=N&text_format=MOBILE".format(
                param,
                Constants.get("viewarea_id", "STC_REMO"),
                nation,
                lang
            )

        // A GET with an empty body; TermsOfServiceListHandler converts the response into the
        // listener's list.
        val request = Request(url, HttpMethod.GET, ByteArray(0), "application/json")
            .setModule("MemberAuth")
            .setVersion("2.9.1")

        Network.performRequest(request, listener = TermsOfServiceListHandler(listener))
    }

    fun fetchTermsOfUse(
        serverUrl: String,
        serviceId: String,
        nation: String,
        headers: Map<String, String>,
        listener: (Result, List<Int>) -> Unit
    ) {
        // GET /stove-terms/v3.0/agree
        val url =
            "${serverUrl}/stove-terms/v3.0/agree" + "?nation=%s&service_id=%s&viewarea_id=%s".format(
                nation,
                "${serviceId},${getStoveServiceId()}",
                Constants.get("viewarea_id", "STC_REMO")
            )
        val request = Request(url, HttpMethod.GET, ByteArray(0), "application/json", headers)
            .setModule("MemberAuth")
            .setVersion("2.9.1")

        Network.performRequest(request, listener = DisagreeTermsHandler(listener))
    }

    fun agreeTerms(
        serverUrl: String,
        list: List<TermsOfServiceData>,
        listener: (Result) -> Unit
    ) {
        val url = "${serverUrl}/stove-terms/v3.0/agree"
        // headers = Authorization
        val headers = mapOf("Authorization" to "bearer ${Auth.getAccessToken()?.token}")

        var body = JSONObject()
        body.putIgnoreException(
            "nation",
            Constants.get("nation", "")
        )
        body.putIgnoreException(
            "viewarea_id",
            Constants.get("viewarea_id", "STC_REMO")
        )
        val service_infos = JSONArray()
        val ids = mutableListOf<TermsOfServiceData>()
        val gameIds = mutableListOf<TermsOfServiceData>()
        // An item goes to ids only when its serviceId equals the platform id; every other item,
        // whatever its id, goes to gameIds.
        list.forEach {
            if (it.serviceId != getStoveServiceId()) {
                gameIds.add(it)
            } else {
                ids.add(it)
            }
        }

        if (ids.isNotEmpty()) {
            val info = JSONObject()
            info.putIgnoreException("service_id", getStoveServiceId())
            val list = JSONArray()
            ids.forEach {
                // Required terms are never sent; only optional ones appear in select_list, each
                // with its select_type and agree_yn set to "Y" or "N".
                if (!it.isRequired) {
                    val item = JSONObject()
                    item.putIgnoreException("select_type", it.type)
                    if (it.isAgreed) {
                        item.putIgnoreException(
                            "agree_yn",
                            "Y"
                        )
                    } else {
                        item.putIgnoreException(
                            "agree_yn",
                            "N"
                        )
                    }
                    list.put(item)
                }
            }
            // When every item was required, select_list is omitted, but the block still goes out
            // with just service_id.
            if (list.length() > 0) {
                info.putIgnoreException("select_list", list)
            }
            service_infos.put(info)
        }

        if (gameIds.isNotEmpty()) {
            val info = JSONObject()
            // The game block takes its id from the configured "service_id", not from the items'
            // own serviceId.
            info.putIgnoreException(
                "service_id",
                Constants.get("service_id", "")
            )
            val list = JSONArray()
            gameIds.forEach {
                if (!it.isRequired) {
                    val item = JSONObject()
                    item.putIgnoreException("select_type", it.type)
                    if (it.isAgreed) {
                        item.putIgnoreException(
                            "agree_yn",
                            "Y"
                        )
                    } else {
                        item.putIgnoreException(
                            "agree_yn",
                            "N"
                        )
                    }
                    list.put(item)
                }
            }
            if (list.length() > 0) {
                info.putIgnoreException("select_list", list)
            }
            service_infos.put(info)
        }
        // Example body: nation, viewarea_id and service_infos, with the platform block first and
        // the game block second when both are present.
        body.putIgnoreException("service_infos", service_infos)

        val request = Request(
            url,
            HttpMethod.POST,
            body.toString().toByteArray(),
            "application/json",
            headers
        )
            .setModule("MemberAuth")
            .setVersion("2.9.1")

        // SimpleResponseHandler reduces the response to a single Result.
        Network.performRequest(request, listener = SimpleResponseHandler(listener))
    }

}
