/*
 * Collects stateless helpers that read device, app and manifest information through `Context`,
 * parse string-resource XML, percent-encode text, and encrypt or decrypt text. RSA calls take
 * Base64 keys from the caller. The AES pair shares one random key, kept Base64-encoded under the
 * "stove" entry of the private "com.fenvozo.base.constants" preferences. Only
 * `encryptByAESInternal` creates that key. On a fresh install, decryption therefore returns ""
 * until something has been encrypted. Encrypted AES output is Base64 of a 16-byte IV followed by
 * the cipher text, and that is the layout decryption expects.
 */
package com.fenvozo.base.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Process
import android.provider.Settings
import android.util.Base64
import androidx.annotation.Keep
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import java.io.File
import java.io.FileInputStream
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

object Utils {

    @Keep
    fun getDeviceId(context: Context): String {
        return getDeviceIdInternal(context)
    }

    @SuppressLint("HardwareIds")
    internal fun getDeviceIdInternal(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    @Keep
    fun getRunningPlatformType(context: Context): String? {
        val packageManager = context.packageManager
        if (packageManager.hasSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE")) {
            return "GPG_PC"
        }
        return null
    }

    @Keep
    fun getRandomString(): String {
        return UUID.randomUUID().toString()
    }

    @Keep
    fun getAppVersion(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0)?.versionName ?: ""
        } catch (exception: PackageManager.NameNotFoundException) {
            Logger.trace(LogLevel.ERROR, "Utils.getAppVersion", exception = exception)
            ""
        }
    }

    @Keep
    fun getAppName(context: Context): String {
        return context.applicationInfo.let {
            if (0 == it.labelRes) {
                it.nonLocalizedLabel?.toString() ?: ""
            } else {
                context.getString(it.labelRes)
            }
        }
    }

    @Keep
    fun isForeground(context: Context): Boolean {
        val myPid = Process.myPid()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.runningAppProcesses?.forEach {
            if (it.pid == myPid) {
                return it.importance == IMPORTANCE_FOREGROUND
            }
        }
        return false
    }

    @Keep
    fun canStartActivity(context: Context, intent: Intent): Boolean {
        return context.packageManager?.let {
            intent.resolveActivity(it)
        } != null
    }

    @Keep
    fun startActivityIfPossible(context: Context, intent: Intent): Boolean {
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            Logger.trace(
                LogLevel.ERROR,
                "Utils.startActivityIfPossible",
                exception = e
            )
            false
        }
    }

    @Keep
    fun getStringFromMetaData(context: Context, key: String): String? {
        val applicationInfo: ApplicationInfo =
            context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
        val bundle = applicationInfo.metaData
        return when (val value = bundle?.get(key)) {
            is String -> value
            is Int -> value.toString()
            else -> null
        }
    }

    @Keep
    fun getBooleanFromMetaData(context: Context, key: String): Boolean? {
        val applicationInfo: ApplicationInfo =
            context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
        val bundle = applicationInfo.metaData
        return bundle?.getBoolean(key)
    }

    @Keep
    fun getBooleanFromMetaData(context: Context, key: String, default: Boolean): Boolean? {
        return try {
            val applicationInfo: ApplicationInfo =
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
            val bundle = applicationInfo.metaData
            if (bundle == null) {
                default
            } else if (!bundle.containsKey(key)) {
                default
            } else {
                when (val value = bundle.get(key)) {
                    is Boolean -> value
                    is String -> value.equals("true", true)
                    is Int -> value != 0
                    else -> default
                }
            }
        } catch (e: Exception) {
            default
        }
    }

    @Keep
    fun getIntFromMetaData(context: Context, key: String): Int? {
        val applicationInfo: ApplicationInfo =
            context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
        val bundle = applicationInfo.metaData
        return bundle?.getInt(key)
    }

    @Keep
    fun convertStringResourceXmlToMap(file: File): Map<String, String> {
        return try {
            FileInputStream(file).use { fin ->
            val factory = XmlPullParserFactory.newInstance()
            val parser = factory.newPullParser()
            parser.setInput(fin, null)
            var eventType = parser.eventType
            var key: String? = null
            var value: String? = null
            val result = mutableMapOf<String, String>()
            while (eventType != XmlPullParser.END_DOCUMENT) {
                val tag = parser.name
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        if ("string" == tag) {
                            // Uses the first attribute whatever its name, so the name attribute
                            // must come first.
                            key = parser.getAttributeValue(0)
                        }
                    }
                    XmlPullParser.TEXT -> value = parser.text
                    XmlPullParser.END_TAG ->
                        if ("string" == tag) {
                            result[key.toString()] = value.toString()
                            key = null
                            value = null
                        }
                }
                eventType = parser.next()
            }
            result
            }
        } catch (e: Exception) {
            emptyMap()
        }
    }

    @Keep
    fun percentEncode(s: String): String {
        return try {
            URLEncoder.encode(s, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            ""
        }
    }

    @Keep
    fun decrypt(privateKey: String, encryptedText: String): String {
        if (encryptedText.isEmpty()) {
            return encryptedText
        }

        return try {
            val privateKeyBytes = Base64.decode(
                privateKey.toByteArray(),
                Base64.NO_WRAP
            )
            val privateKeySpec = PKCS8EncodedKeySpec(privateKeyBytes)
            val key = KeyFactory.getInstance("RSA").generatePrivate(privateKeySpec)
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply {
                init(Cipher.DECRYPT_MODE, key)
            }
            val result = cipher.doFinal(Base64.decode(encryptedText.toByteArray(), Base64.NO_WRAP))
            String(result)
        } catch (e: Exception) {
            return ""
        }
    }

    @Keep
    fun encrypt(publicKey: String, plainText: String): String {
        if (plainText.isEmpty()) {
            return plainText
        }
        return try {
            val publicBytes = Base64.decode(
                publicKey,
                Base64.NO_WRAP
            )
            val keySpec = X509EncodedKeySpec(publicBytes)
            val keyFactory = KeyFactory.getInstance("RSA")
            val pubKey = keyFactory.generatePublic(keySpec)
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply {
                init(
                    Cipher.ENCRYPT_MODE,
                    pubKey
                )
            }
            val result = cipher.doFinal(plainText.toByteArray())
            Base64.encodeToString(result, Base64.NO_WRAP)
        } catch (e: Exception) {
            ""
        }
    }

    @Keep
    fun decryptByAES(context: Context, encryptedText: String): String {
        return decryptByAESInternal(context, encryptedText)
    }

    /**
     * Never creates a key. A missing entry decodes to an empty array and returns "". Input shorter
     * than 16 bytes, or a wrong key, makes the copy or the padding check throw, which also yields
     * "".
     */
    internal fun decryptByAESInternal(context: Context, encryptedText: String): String {
        if (encryptedText.isEmpty()) {
            return encryptedText
        }
        return try {
            val hash = Base64.decode(
                context
                    .getSharedPreferences("com.fenvozo.base.constants", Context.MODE_PRIVATE)
                    .getString(
                        "stove",
                        ""
                    ),
                Base64.NO_WRAP
            )
            if (hash.isEmpty()) {
                return ""
            }
            // The first 16 bytes hold the IV, the rest is the cipher text.
            val cdBytes = Base64.decode(encryptedText, Base64.NO_WRAP)
            val ivPre = cdBytes.copyOfRange(0, 16)
            val iv = IvParameterSpec(ivPre)
            val cipherData = cdBytes.copyOfRange(16, cdBytes.size)
            // Only the first 16 of the stored bytes are used, giving an AES-128 key.
            val secretKey = SecretKeySpec(hash.copyOfRange(0, 16), "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING").apply {
                init(Cipher.DECRYPT_MODE, secretKey, iv)
            }
            val decryptedText = cipher.doFinal(cipherData)
            String(decryptedText)
        } catch (e: Exception) {
            return ""
        }
    }

    @Keep
    fun encryptByAES(context: Context, plainText: String): String {
        return encryptByAESInternal(context, plainText)
    }

    /**
     * Empty text is returned as is rather than encrypted, and any failure returns "".
     */
    internal fun encryptByAESInternal(context: Context, plainText: String): String {
        if (plainText.isEmpty()) {
            return plainText
        }
        return try {
            // The key is read, and made when absent, by one thread at a time, so two first
            // encryptions cannot each store a key of their own.
            val hash = synchronized(this) {
                var hash = Base64.decode(
                    context
                        .getSharedPreferences("com.fenvozo.base.constants", Context.MODE_PRIVATE)
                        .getString(
                            "stove", ""
                        ),
                    Base64.NO_WRAP
                )
                if (hash.isEmpty()) {
                    // Generates 128 random bytes and stores them Base64-encoded. `apply` writes to
                    // disk later, but the in-memory preferences already hold the key, so later
                    // reads in this process find it.
                    SecureRandom().also {
                        hash = ByteArray(128)
                    }.nextBytes(hash)
                    context
                        .getSharedPreferences("com.fenvozo.base.constants", Context.MODE_PRIVATE)
                        .edit()
                        .putString(
                            "stove",
                            Base64.encodeToString(hash, Base64.NO_WRAP)
                        )
                        .apply()
                }
                hash
            }
            // A fresh IV for each call makes equal texts encrypt differently. It is prepended to
            // the output so decryption can recover it. For example, 5 plain bytes pad to 16, and
            // with the IV that is 32 bytes, or 44 Base64 characters.
            val ivPre = SecureRandom().run {
                ByteArray(16).also {
                    nextBytes(it)
                }
            }
            val iv = IvParameterSpec(ivPre)
            val secretKey = SecretKeySpec(hash.copyOfRange(0, 16), "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING").apply {
                init(Cipher.ENCRYPT_MODE, secretKey, iv)
            }
            val encrypted = cipher.doFinal(plainText.toByteArray())
            Base64.encodeToString(ivPre + encrypted, Base64.NO_WRAP)
        } catch (e: Exception) {
            return ""
        }
    }
}
