package com.fenvozo.view

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fenvozo.base.json.putIgnoreException
import org.json.JSONException
import org.json.JSONObject

/**
 * 닫기 버튼 이미지를 나타내는 데이터 클래스입니다.
 * 닫기 버튼이 [TopCloseButtonType.Custom] 인 경우에만 사용됩니다.
 * 해당 데이터 클래스는 닫기 버튼의 이미지에 대한 정보를 가지고 있으며,
 * 이미지를 나타내는 두 개의 문자열이 필요합니다.
 *
 * @property normalImageUrl 일반 상태의 닫기 버튼 이미지를 나타내는 URL입니다.
 * @property pressedImageUrl 버튼이 눌러졌을 때의 닫기 버튼 이미지를 나타내는 URL입니다.
 */
data class CloseButtonImage(
    val normalImageUrl: String,
    val pressedImageUrl: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is normal, then pressed. createFromParcel reads in that order, so change both
     * together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(normalImageUrl)
        dest.writeString(pressedImageUrl)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CloseButtonImage> = CloseButtonImage.Creator()

        @Keep
        fun from(jsonString: String): CloseButtonImage? {
            try {
                val jsonObject = JSONObject(jsonString)
                val normalImageUrl = jsonObject.getString("normalImageUrl")
                val pressedImageUrl = jsonObject.getString("pressedImageUrl")
                return CloseButtonImage(normalImageUrl, pressedImageUrl)
            } catch (e: JSONException) {
                return null
            }
        }

    }

    class Creator : Parcelable.Creator<CloseButtonImage> {

        /**
         * The assertions throw on a null string. writeToParcel only writes the two non-null
         * properties.
         */
        override fun createFromParcel(parcel: Parcel): CloseButtonImage {
            return with(parcel) {
                CloseButtonImage(
                    readString()!!,
                    readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<CloseButtonImage?> {
            return arrayOfNulls(size)
        }
    }

    @Keep
    fun toJSONObject(): JSONObject {
        val jsonObject = JSONObject()
        // Uses the same keys that from reads.
        jsonObject.putIgnoreException("normalImageUrl", normalImageUrl)
        jsonObject.putIgnoreException("pressedImageUrl", pressedImageUrl)
        return jsonObject
    }
}
