/*
 * Builds and sends the terms-of-service HTTP requests and flattens the service list returned by
 * the server. agreeTerms posts a JSON body that groups the optional terms into an entry for this
 * SDK's own service id and an entry for the game's service id. fetchTermsOfUse and getForRegister
 * build GET query strings instead. Every request is given to Network.performRequest with a handler
 * that wraps the caller's listener. The only shared inputs are the Constants values (environment,
 * nation, viewarea_id, service_id) and Auth.accessToken, which are read on each call.
 */
package com.fenvozo.auth.termsofservice

import com.fenvozo.auth.Auth
import com.fenvozo.auth.DisagreedTermsResponseHandler
import com.fenvozo.auth.ServerResponseCallback
import com.fenvozo.auth.TermsOfServiceListHandler
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import org.json.JSONArray
import org.json.JSONObject

internal object Gateway {
    /**
     * Maps the "environment" constant to a fixed service id. When the constant is unset it counts
     * as "live", and any unknown environment gets the same id as live. agreeTerms uses this id to
     * tell this SDK's own terms apart from the game's.
     */
    private fun resolveServiceId(): String {
        val environment = Constants.get("environment", "live")
        val clientId = when (environment){
            "dev" -> "Stove"
            "qa", "qa2" -> "274"
            "sandbox" -> "222"
            "live" -> "10"
            else -> "10"
        }
        return clientId
    }

    /**
     * Flattens the "contents_list" of every service entry into TermsOfServiceData items.
     */
    internal fun parseTermsOfServiceGUIDDataList(array: JSONArray): List<TermsOfServiceData> {
        // Entries without "contents_list" are skipped, and contents for which
        // TermsOfServiceData.from returns null are dropped. An empty array yields an empty list.
        // Example: two services holding 2 and 3 contents give at most 5 items, each tagged with
        // its own service's id. A missing service_id becomes "" through optString.
        val list = ArrayList<TermsOfServiceData>()
        for (i in 0 until array.length()) {
            val jsonObject = array.getJSONObject(i)
            val serviceId = jsonObject.optString("service_id")
            val contentsList = jsonObject.optJSONArray("contents_list")
            if (contentsList != null) {
                for (j in 0 until contentsList.length()) {
                    val contents = contentsList.getJSONObject(j)
                    val data = TermsOfServiceData.from(serviceId, contents)
                    if (data != null) {
                        list.add(data)
                    }
                }
            }
        }
        return list
    }

    fun agreeTerms(serverUrl: String, list: List<TermsOfServiceData>, listener: (Result) -> Unit) {
        val url = "$serverUrl/stove-terms/v3.0/agree"
        val accessToken = Auth.accessToken
        // The token is read once, at call time, and placed directly after "bearer " in the header
        // value.
        val header = mapOf(
            Pair("Authorization", "bearer ${accessToken?.token}")
        )

        val body = JSONObject().apply {
            putIgnoreException("nation", Constants.get("nation", ""))
            putIgnoreException("viewarea_id", Constants.get("viewarea_id", "STC_REMO"))

            val serviceInfos = JSONArray()

            // Terms whose serviceId equals resolveServiceId() go into the own group. All other
            // terms, whatever their serviceId, go into the other group, which is reported under
            // the "service_id" constant rather than under their own ids.
            val ownServiceTerms = mutableListOf<TermsOfServiceData>()
            val otherServiceTerms = mutableListOf<TermsOfServiceData>()

            list.forEach { terms ->
                if (terms.serviceId == resolveServiceId()) {
                    ownServiceTerms.add(terms)
                } else {
                    otherServiceTerms.add(terms)
                }
            }

            // Each group produces at most one service_infos entry, and only when the group is
            // non-empty.
            if (ownServiceTerms.isNotEmpty()) {
                val serviceInfo = JSONObject().apply {
                    putIgnoreException("service_id", resolveServiceId())

                    val selectList = JSONArray()
                    // Required terms are left out. Only optional terms are sent, each with
                    // agree_yn set to "Y" when agreed and "N" otherwise. Example: own terms
                    // [required A, optional B agreed] give {"service_id": id, "select_list":
                    // [{"select_type": B.type, "agree_yn": "Y"}]}.
                    ownServiceTerms.forEach { terms ->
                        if (!terms.isRequired) {
                            val detail = JSONObject().apply {
                                putIgnoreException("select_type", terms.type)
                                if (terms.isAgreed) {
                                    putIgnoreException("agree_yn", "Y")
                                } else {
                                    putIgnoreException("agree_yn", "N")
                                }
                            }
                            selectList.put(detail)
                        }
                    }
                    // A group that holds only required terms still gets an entry with its
                    // service_id, but with no select_list key.
                    if (selectList.length() > 0) {
                        putIgnoreException("select_list", selectList)
                    }
                }
                serviceInfos.put(serviceInfo)
            }

            if (otherServiceTerms.isNotEmpty()) {
                val serviceInfo = JSONObject().apply {
                    putIgnoreException("service_id", Constants.get("service_id", ""))

                    val selectList = JSONArray()
                    otherServiceTerms.forEach { terms ->
                        if (!terms.isRequired) {
                            val detail = JSONObject().apply {
                                putIgnoreException("select_type", terms.type)
                                if (terms.isAgreed) {
                                    putIgnoreException("agree_yn", "Y")
                                } else {
                                    putIgnoreException("agree_yn", "N")
                                }
                            }
                            selectList.put(detail)
                        }
                    }

                    if (selectList.length() > 0) {
                        putIgnoreException("select_list", selectList)
                    }
                }
                serviceInfos.put(serviceInfo)
            }

            // service_infos is always put, as an empty array when the input list is empty.
            putIgnoreException("service_infos", serviceInfos)
        }

        val request = Request(url, HttpMethod.POST, body.toString().toByteArray(), "application/json", header).
        setModule("Auth").
        setVersion("2.9.1")
        Network.performRequest(request, false, ServerResponseCallback(listener))
    }

    fun fetchTermsOfUse(serverUrl: String, serviceId: String, lang: String, nation: String, headers: Map<String, String>, listener: (Result, List<Int>) -> Unit) {
        // The service_id query value joins the caller's id and this SDK's id with a comma. For
        // example, serviceId "G1" in the live environment gives "G1,10".
        val params = arrayOf(nation, "$serviceId,${resolveServiceId()}", Constants.get("viewarea_id", "STC_REMO"))
        val url2 = "$serverUrl/stove-terms/v3.0/agree" +
                String.format("?nation=%s&service_id=%s&viewarea_id=%s", *params)
        val request2 = Request(url2, HttpMethod.GET, ByteArray(0), "application/json", headers).
        setModule("Auth").
        setVersion("2.9.1")
        Network.performRequest(request2, false, DisagreedTermsResponseHandler(listener))
    }


    fun getForRegister(serverUrl: String, lang: String, nation: String, services: List<String>, listener: (Result, List<TermsOfServiceData>) -> Unit) {
        // Joins the ids with commas and no trailing comma. ["a","b"] gives "a,b", and an empty
        // list gives "", which leaves service_id empty in the query.
        var ids = ""
        for (id in services) {
            if (ids.isEmpty()) {
                ids = id
            } else {
                ids += ",$id"
            }
        }

        // The array order must match the placeholders in the format string: service_id,
        // viewarea_id, nation, lang.
        val params = arrayOf(ids, Constants.get("viewarea_id", "STC_REMO"), nation, lang)
        val url2 = "$serverUrl/tos/v3.0/contents" +
                String.format("?service_id=%s&viewarea_id=%s&nation=%s&lang=%s&text_yn=N&text_format=MOBILE", *params)
        // This request sends no headers at all, unlike agreeTerms, which adds the bearer token.
        val request2 = Request(url2, HttpMethod.GET, ByteArray(0), "application/json", emptyMap()).
        setModule("Auth").
        setVersion("2.9.1")
        Network.performRequest(request2, false, TermsOfServiceListHandler(listener))
    }
}
