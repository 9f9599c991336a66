/*
 * Carries a background's id and two URLs, serializable with kotlinx and parcelable, with the
 * companion reading fields in the exact order writeToParcel writes them.
 */
package com.dalmero.themes.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class BackgroundModel(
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

    companion object CREATOR : Parcelable.Creator<BackgroundModel> {
        /**
         * Reads id then both URLs in write order; the !! throws if a URL arrives as null.
         */
        override fun createFromParcel(parcel: Parcel): BackgroundModel = BackgroundModel(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<BackgroundModel?> = arrayOfNulls(size)
    }
}
