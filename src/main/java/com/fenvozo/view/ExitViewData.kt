package com.fenvozo.view

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 어플리케이션 종료 시 나타나는 View를 정의하는 데이터 클래스입니다.
 *
 * @property linkUrl  링크 버튼 클릭 시 연결되는 링크 문자열.
 * @property linkButtonText   링크 버튼에 표시되는 문자열.
 * @property imageUrl View에 표시되는 이미지의 URL.
 * @property enableActionView 기본값은 true입니다.
 */
@Keep
data class ExitViewData(
    val linkUrl: String,
    val linkButtonText: String,
    val imageUrl: String,
    val enableActionView: Boolean = true
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is linkUrl, linkButtonText, imageUrl, then the flag as 1 or 0. createFromParcel
     * reads in the same order, so change both together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(linkUrl)
            writeString(linkButtonText)
            writeString(imageUrl)
            writeInt(if (enableActionView) 1 else 0)
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ExitViewData> = ExitViewData.Creator()

    }

    class Creator : Parcelable.Creator<ExitViewData> {

        override fun createFromParcel(parcel: Parcel): ExitViewData {
            return with(parcel) {
                // Any non-zero int reads back as true.
                ExitViewData(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readInt() != 0
                )
            }
        }

        override fun newArray(size: Int): Array<ExitViewData?> {
            return arrayOfNulls(size)
        }
    }
}
