/*
 * Describes one HTTP call: URL, method, body bytes, content type, headers and timeout, plus module
 * and version tags set through chained setters. It also renders itself as JSON, a map or a string
 * for logging. toJSONObject and toString both strip a fixed list of sensitive keys through
 * removeSensitiveKeys. equals compares every field, including body content, while hashCode is
 * identity-based.
 */
package com.fenvozo.base.network

import androidx.annotation.Keep

import com.fenvozo.base.json.toMap
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel

import org.json.JSONArray
import org.json.JSONObject

@Keep
data class Request @JvmOverloads constructor(
  val url: String,
  val method: HttpMethod,
  val body: ByteArray = ByteArray(0),
  val contentType: String = "application/x-www-form-urlencoded",
  val headers: Map<String, String> = emptyMap(),
  val timeoutSec: Int = defaultTimeoutSec,
) {
  
  @Keep
  companion object {
    @Keep
    var defaultTimeoutSec: Int = 30
  }
  
  /**
   * Kept outside the constructor, so copy() drops module and version.
   */
  internal var module: String = ""
  internal var version: String = ""
  
  @Keep
  fun setModule(module: String): Request {
    this.module = module
    return this
  }
  
  @Keep
  fun setVersion(version: String): Request {
    this.version = version
    return this
  }
  
  @Keep
  fun toJSONObject(id: String): JSONObject {
    val json = JSONObject()
    try {
      json.put("network_id", id)
      json.put("url", url)
      json.put("method", method.name)
      json.put("headers", JSONObject(headers))
      json.put("timeoutSec", timeoutSec)
      json.put("module", module)
      json.put("version", version)
      
      // An empty body adds no body field at all.
      if (body.isEmpty()) {
        return json
      }
      
      // Trimmed so leading whitespace cannot hide an opening brace or bracket.
      val bodyString = String(body, Charsets.UTF_8).trim()
      
      try {
        // The branch is chosen by the first character: {"a":1} goes under body, [1] under
        // body_array, and a=1&b=2 under body_string.
        when {
          bodyString.startsWith("{") -> {
            json.put("body", JSONObject(bodyString))
          }
          
          bodyString.startsWith("[") -> {
            json.put("body_array", JSONArray(bodyString))
          }
          
          else -> {
            json.put("body_string", bodyString)
          }
        }
      } catch (e: Exception) {
        Logger.trace(
          LogLevel.ERROR,
          "Request.toJSONObject",
          data = mapOf("body_string" to bodyString),
          exception = e
        )
        
        // A body that starts like JSON but fails to parse is logged, then replaced by a
        // placeholder.
        json.put("body_string", "[invalid JSON body]")
      }
    } catch (e: Exception) {
      // Any failure while building the fields leaves the fields added so far, plus an error entry.
      json.put("error", "Failed to serialize Request: ${e.message}")
    }
    // Removal reaches nested objects too: {"user":{"password":"x"}} ends up as {"user":{}}.
    val sensitiveKeys = listOf("user_id", "password", "member_id", "current_password")
    return removeSensitiveKeys(json, sensitiveKeys)
  }
  
  @Keep
  fun toMap(id: String) = toJSONObject(id).toMap()
  
  @Keep
  override fun toString(): String {
    val sensitiveKeys = listOf("user_id", "password", "member_id", "current_password")
    // Only a body that parses as a JSON object is cleaned. Arrays, form data and other bodies are
    // printed as plain UTF-8 text.
    val bodyString = try {
      val bodyJson = JSONObject(String(body, Charsets.UTF_8))
      removeSensitiveKeys(bodyJson, sensitiveKeys).toString()
    } catch (e: Exception) {
      String(body, Charsets.UTF_8)
    }
    return "Request(url='$url', method=$method, body=$bodyString, contentType='$contentType', headers=$headers, timeoutSec=$timeoutSec, module='$module', version='$version')"
  }
  
  internal fun removeSensitiveKeys(
    json: JSONObject,
    sensitiveKeys: List<String>
  ): JSONObject {
    
    // Works on a deep copy made by reparsing the text, so the caller's object stays unchanged.
    val cleaned = JSONObject(json.toString())
    
    for (key in sensitiveKeys) {
      if (cleaned.has(key)) {
        cleaned.remove(key)
      }
    }
    
    // Nested objects, also inside arrays, are cleaned the same way.
    cleaned.keys().forEachRemaining { key ->
      when (val value = cleaned.opt(key)) {
        is JSONObject -> cleaned.put(key, removeSensitiveKeys(value, sensitiveKeys))
        is JSONArray -> {
          // Only object elements are cleaned; arrays nested inside arrays are left as they are.
          for (i in 0 until value.length()) {
            val item = value.opt(i)
            if (item is JSONObject) {
              value.put(i, removeSensitiveKeys(item, sensitiveKeys))
            }
          }
        }
      }
    }
    
    return cleaned
  }
  
  @Keep
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // This check also rejects null and any other type.
    if (javaClass != other?.javaClass) return false
    
    other as Request
    
    if (url != other.url) return false
    if (method != other.method) return false
    if (!body.contentEquals(other.body)) return false
    if (contentType != other.contentType) return false
    if (headers != other.headers) return false
    if (timeoutSec != other.timeoutSec) return false
    if (module != other.module) return false
    if (version != other.version) return false
    
    return true
  }
  
  @Keep
  override fun hashCode(): Int {
    // Uses Any's identity hash, so lookups keyed by hashCode, such as Network.callMap, find only
    // the same instance.
    return super.hashCode()
  }
}
