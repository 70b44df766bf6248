package com.fenvozo.log

import android.content.Context
import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES/CBC helpers that share one key, stored in Base64 in preferences under "stove". Ciphertext is
 * Base64 of a 16-byte IV followed by the encrypted bytes.
 */
internal object Utils {
    /**
     * Empty input is returned unchanged. A missing key or any failure returns "".
     */
    internal fun decryptByAES(context: Context, encryptedText: String): String {
        if (encryptedText.isEmpty()) {
            return encryptedText
        }

        try {
            // Retrieve the key from shared preferences
            val sharedPreferences = context.getSharedPreferences("com.fenvozo.base.constants", Context.MODE_PRIVATE)
            val keyString = sharedPreferences.getString("stove", "")
            val key = Base64.decode(keyString, Base64.NO_WRAP)

            // Decrypting never creates a key, so before the first encryptByAES call every input
            // decrypts to "".
            if (key.isEmpty()) {
                return ""
            }

            // Decode the encrypted text from Base64 to byte array
            val encryptedBytes = Base64.decode(encryptedText, Base64.NO_WRAP)

            // Extract the IV from the beginning of the encrypted data
            val iv = encryptedBytes.copyOfRange(0, 16)
            val ivSpec = IvParameterSpec(iv)

            // The remaining part of the byte array is the encrypted text
            val encryptedTextCopy = encryptedBytes.copyOfRange(16, encryptedBytes.size)

            // Create a Cipher instance for AES decryption
            val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")

            // Initialize the Cipher with DECRYPT_MODE, key, and the IvParameterSpec
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.copyOfRange(0, 16), "AES"), ivSpec)

            // Decrypt the encrypted text bytes
            val decryptedBytes = cipher.doFinal(encryptedTextCopy)

            // Convert the decrypted bytes back to a String
            return String(decryptedBytes, Charsets.UTF_8)
        } catch (e: Exception) {
            return ""
        }
    }

    internal fun encryptByAES(context: Context, plainText: String): String {
        if (plainText.isEmpty()) {
            return plainText
        }

        try {
            // SharedPreferences에서 키를 가져오거나 생성하고 저장합니다.
            var key = Base64.decode(
                context.getSharedPreferences("com.fenvozo.base.constants", Context.MODE_PRIVATE)
                    .getString("stove", ""),
                Base64.NO_WRAP
            )

            // The key is created on the first encryption and reused afterwards. apply() writes it
            // asynchronously.
            if (key.isEmpty()) {
                // 키가 비어 있으면 새로운 128바이트 키를 생성합니다.
                key = ByteArray(128).also { SecureRandom().nextBytes(it) }
                // 생성된 키를 SharedPreferences에 저장합니다.
                context.getSharedPreferences("com.fenvozo.base.constants", Context.MODE_PRIVATE)
                    .edit().putString("stove", Base64.encodeToString(key, Base64.NO_WRAP)).apply()
            }

            // 새로운 무작위 IV(Initialization Vector)를 생성합니다.
            val iv = ByteArray(16).apply { SecureRandom().nextBytes(this) }
            // AES CBC 암호화 모드와 PKCS#5 패딩을 사용하는 Cipher 객체를 생성합니다.
            val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING").apply {
                // Cipher 객체를 ENCRYPT_MODE로 초기화하고 키와 IV를 사용합니다.
                init(
                    Cipher.ENCRYPT_MODE,
                    SecretKeySpec(key.copyOfRange(0, 16), "AES"),
                    IvParameterSpec(iv)
                )
            }

            // 평문을 바이트 배열로 변환하고 암호화합니다.
            val encryptedBytes = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))

            // IV와 암호화된 데이터를 하나의 배열로 결합합니다.
            val resultBytes = iv + encryptedBytes

            // 결합된 바이트 배열을 Base64 문자열로 변환하여 반환합니다.
            return Base64.encodeToString(resultBytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            // 오류가 발생한 경우 빈 문자열을 반환합니다.
            return ""
        }
    }
}
