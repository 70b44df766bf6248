/*
 * Fetches a module's localized string resources from a remote server and caches them in the app's
 * cache directory. load works on a background thread: it downloads the build-info JSON and
 * compares it with the cached copy. If they match, it reads the existing strings.xml; if not, it
 * clears the old module folder, downloads and extracts the zip, saves the new build info, and then
 * parses. Results reach the caller on the UI thread. moduleName, version and cacheDirPath are
 * shared state that every private path helper reads, so load or update must set them first; update
 * skips the network and reads the cached strings.xml directly.
 */
package com.fenvozo.base.resources

import android.content.Context
import androidx.annotation.Keep
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.toMap
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.zip.ZipFile
import org.json.JSONException
import org.json.JSONObject

class Resources {
    var moduleName: String = ""
    var version: String = ""
    var cacheDirPath: String = ""

    /**
     * Downloads the zip with GET and writes the body to resourcesZipFilePath(), replacing any
     * earlier file. A write failure becomes a server-error Result with code -1, and a failed
     * request passes its own Result through unchanged.
     */
    private fun downloadZipFile(url: String, listener: (Result) -> Unit) {
        val request = Request(url, HttpMethod.GET)
        Network.performRequest(request, true) { result, response ->
            if (result.isSuccessful) {
                try {
                    val file = File(resourcesZipFilePath())
                    // The response is treated as non-null whenever the request reports success.
                    file.writeBytes(response!!.body)
                    listener.invoke(result)
                } catch (e: JSONException) {
                    listener.invoke(Result.makeServerErrorResult(-1, e.toString()))
                } catch (e: IOException) {
                    listener.invoke(Result.makeServerErrorResult(-1, e.toString()))
                }
            } else {
                listener.invoke(result)
            }
        }
    }

    // Compares the cached build info with the one received from the server.
    private fun isLatestBuildInfo(buildInfo: JSONObject): Boolean {
        // This is the same path saveBuildInfoFile writes, so the check sees the JSON stored after
        // the last completed extraction.
        val path = "$cacheDirPath/$moduleName-$version-build_info.json"
        val file = File(path)
        if (file.exists()) {
            val cachedBuildInfo = file.readText()
            return if (cachedBuildInfo.isEmpty()) {
                false
            } else {
                // Both sides are converted with toMap before comparing, so equality is decided on
                // the converted maps rather than on the raw JSON text.
                JSONObject(cachedBuildInfo).toMap() == buildInfo.toMap()
            }
        }
        return false
    }

    private fun parseResourceXml(language: String, listener: (Map<String, String>) -> Unit) {
        // Locale.ROOT keeps the folder name independent of the device locale; for example, "ID"
        // becomes values-id even under a Turkish locale, where default lowercasing would yield a
        // dotless i.
        val l10n = language.lowercase(Locale.ROOT)
        val path = "${cacheDirPath}/${moduleName}/values-${l10n}/strings.xml"
        val file = File(path)
        // Reads module/values-<lang>/strings.xml from the extracted resources, and the listener is
        // called synchronously with the result.
        val resources = Utils.convertStringResourceXmlToMap(file)
        listener.invoke(resources)
    }

    private fun removePreviousResources() {
        // Clears the extracted module folder before a new download, so files dropped from a newer
        // zip do not linger.
        File("$cacheDirPath/${moduleName}").deleteRecursively()
    }

    private fun resourcesZipFilePath(): String {
        return "$cacheDirPath/$moduleName-$version.zip"
    }

    /**
     * Called only after unzip succeeds, so the cached build info matches the server only once an
     * extraction has finished; a failed extraction makes the next load download again.
     */
    private fun saveBuildInfoFile(content: ByteArray) {
        val path = "$cacheDirPath/$moduleName-$version-build_info.json"
        val file = File(path)
        file.delete()
        file.writeBytes(content)
    }

    private fun unzip() {
        val zipFile = ZipFile(resourcesZipFilePath())
        zipFile.use { zip ->
            val stringResources = zip.entries()
            for (entry in stringResources.asSequence()) {
                // Entries that resolve outside the cache directory are skipped entirely.
                val target = entryFile(entry.name) ?: continue
                if (entry.isDirectory) {
                    target.mkdirs()
                    continue
                }
                // Parent folders are created here because an archive may list a file without a
                // separate directory entry for it.
                target.parentFile?.mkdirs()
                zip.getInputStream(entry).use { input ->
                    target.outputStream().use { output ->
                        input.copyTo(output)
                    }
                }
            }

            // Reached only if every entry was extracted without throwing, so a failed extraction
            // leaves the zip in place.
            File(resourcesZipFilePath()).delete()
        }
    }

    /**
     * Resolves the entry canonically, which collapses ".." and symlinks. For example, with base
     * /data/cache, the name "../x" resolves to /data/x and fails the "/data/cache/" prefix. The
     * trailing separator also stops /data/cache2 from matching.
     */
    private fun entryFile(name: String): File? {
        val base = File(cacheDirPath, ".").canonicalFile
        val target = File(cacheDirPath, name).canonicalFile
        val prefix = if (base.path.endsWith(File.separator)) base.path else base.path + File.separator
        return if (target.path.startsWith(prefix)) target else null
    }

    @Keep
    fun load(context: Context, moduleName: String, version: String, language: String, listener: (Result, Map<String, String>) -> Unit) {
        // With no cache directory nothing can be stored, so the listener gets a canceled result at
        // once on the calling thread.
        if (context.cacheDir == null) {
            listener.invoke(Result.canceledResult, emptyMap())
            return
        }

        // Every later outcome goes through this wrapper, so the listener always runs on the UI
        // thread.
        val callback = { result: Result, data: Map<String, String> ->
            ThreadHelper.runOnUiThread {
                listener.invoke(result, data)
            }
        }

        // These are set before the background work because every helper builds its paths from
        // these fields.
        this.moduleName = moduleName
        this.version = version
        this.cacheDirPath = context.cacheDir.path

        ThreadHelper.runOnDefaultThread {
            // For example, service_id "S1", module "chat" and version "2.0" give
            // "S1-aos-chat-2.0".
            val applicationNo = "${Constants.get("service_id", "")}-aos-$moduleName-$version"
            val environment = Constants.get("environment", "live")
            // A configured resources_url takes precedence over the environment-based default.
            val resourceUrl = Constants.get("resources_url", getDefaultResourceDownUrl())
            val buildInfoUrl = "$resourceUrl/$environment/application_no/resource/$applicationNo/$moduleName-build_info.json"

            val request = Request(buildInfoUrl, HttpMethod.GET)
            Network.performRequest(request, true) { result, response ->
                if (result.isSuccessful) {
                    try {
                        val json = String(response!!.body, Charsets.UTF_8)
                        val buildInfo = JSONObject(json)
                        if (isLatestBuildInfo(buildInfo)) {
                            parseResourceXml(language) { resources ->
                                callback.invoke(result, resources)
                            }
                        } else {
                            removePreviousResources()
                            val link = buildInfo.optString("link_cdn")
                            downloadZipFile(link) { zipResult ->
                                if (zipResult.isSuccessful) {
                                    try {
                                        unzip()
                                        // Saves the original build-info response body, not the zip
                                        // result, as the new cached reference.
                                        saveBuildInfoFile(response.body)
                                    } catch (e: IOException) {
                                        callback.invoke(Result.makeServerErrorResult(-1, e.toString()), emptyMap())
                                        // The labeled return ends the download callback, so no
                                        // parsing is tried after a failed extraction.
                                        return@downloadZipFile
                                    }
                                    parseResourceXml(language) { resources ->
                                        callback.invoke(zipResult, resources)
                                    }
                                } else {
                                    callback.invoke(zipResult, emptyMap())
                                }
                            }
                        }
                    } catch (e: JSONException) {
                        // Malformed build-info JSON is reported with code -1 and empty data.
                        callback.invoke(Result.makeServerErrorResult(-1, e.toString()), emptyMap())
                    }
                } else {
                    callback.invoke(result, emptyMap())
                }
            }
        }
    }

    @Keep
    fun update(context: Context, moduleName: String, version: String, language: String, listener: (Map<String, String>) -> Unit) {
        this.moduleName = moduleName
        this.version = version
        this.cacheDirPath = context.cacheDir.path
        val l10n = language.lowercase(Locale.ROOT)
        val path = "${cacheDirPath}/${this.moduleName}/values-${l10n}/strings.xml"
        val file = File(path)
        val resources = Utils.convertStringResourceXmlToMap(file)
        listener.invoke(resources)
    }

    companion object {
        /**
         * Picks the base host from the environment constant; unrecognized values fall back to the
         * live host.
         */
        private fun getDefaultResourceDownUrl(): String {
            val environment = Constants.get("environment", "live")
            return when (environment) {
                "live" -> "http://live.resources.example"
                "qa" -> "http://qa.resources.example"
                "qa2" -> "http://qa2.resources.example"
                "dev" -> "http://dev.resources.example"
                else -> "http://live.resources.example"
            }
        }
    }
}
