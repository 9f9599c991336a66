/*
 * Carries a preview image's id and two URLs, serializable with kotlinx and parcelable; the
 * companion reads the int then both strings in the order writeToParcel writes them.
 */
package com.dalmero.themes.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class PreviewImage(
    val id: Int,
    val previewURL: String,
    val hdURL: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(previewURL)
        parcel.writeString(hdURL)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PreviewImage> {
        override fun createFromParcel(parcel: Parcel): PreviewImage = PreviewImage(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!
        )

        /**
         * Slots start as null and are filled when an array of PreviewImage is unparcelled.
         */
        override fun newArray(size: Int): Array<PreviewImage?> = arrayOfNulls(size)
    }
}
