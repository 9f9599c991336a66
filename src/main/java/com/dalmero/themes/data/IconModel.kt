/*
 * Carries an icon's id, two URLs and an optional packageId, serializable with kotlinx and
 * parcelable, with the companion reading fields in writeToParcel's order.
 */
package com.dalmero.themes.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class IconModel(
    val id: Int,
    val previewURL: String,
    val hdURL: String,
    val packageId: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(previewURL)
        parcel.writeString(hdURL)
        // May be written as null, so createFromParcel reads it without !! and gets null back
        // instead of throwing.
        parcel.writeString(packageId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<IconModel> {
        override fun createFromParcel(parcel: Parcel): IconModel = IconModel(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()
        )

        override fun newArray(size: Int): Array<IconModel?> = arrayOfNulls(size)
    }
}
