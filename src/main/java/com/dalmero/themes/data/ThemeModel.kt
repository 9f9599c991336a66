/*
 * Describes one theme, which kotlinx.serialization can build from JSON and Android can pass
 * between components as a Parcelable. When the JSON has no icons or backgrounds, those lists fall
 * back to empty. writeToParcel and CREATOR must mirror each other: title, id and the two counts
 * come first, then three lists, each written as its size followed by its items.
 */
package com.dalmero.themes.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ThemeModel(
    val title: String,
    val id: Int,
    val numberOfIcons: Int,
    val numberOfBackgrounds: Int,
    val previewImages: List<PreviewImage>,
    val icons: List<IconModel> = emptyList(),
    val backgrounds: List<BackgroundModel> = emptyList()
) : Parcelable {

    /**
     * The order of these writes is a contract with createFromParcel below, so reordering or adding
     * a field here needs the same change there.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeInt(id)
        out.writeInt(numberOfIcons)
        out.writeInt(numberOfBackgrounds)
        // The size prefix tells the reader how many items follow; for example, two images write 2
        // and then each image's data.
        out.writeInt(previewImages.size)
        for (image in previewImages) image.writeToParcel(out, flags)
        out.writeInt(icons.size)
        for (model in icons) model.writeToParcel(out, flags)
        out.writeInt(backgrounds.size)
        for (model in backgrounds) model.writeToParcel(out, flags)
    }

    /**
     * Zero means this parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThemeModel> = object : Parcelable.Creator<ThemeModel> {
            override fun createFromParcel(parcel: Parcel): ThemeModel {
                // The arguments are read left to right, matching the write order; a null title
                // fails the !! assertion.
                return ThemeModel(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    mutableListOf<PreviewImage>().apply {
                        // Reads the size prefix; a 0 gives an empty list.
                        val size = parcel.readInt()
                        repeat(size) {
                            add(PreviewImage.CREATOR.createFromParcel(parcel))
                        }
                    },
                    mutableListOf<IconModel>().apply {
                        val size = parcel.readInt()
                        repeat(size) {
                            add(IconModel.CREATOR.createFromParcel(parcel))
                        }
                    },
                    mutableListOf<BackgroundModel>().apply {
                        val size = parcel.readInt()
                        repeat(size) {
                            add(BackgroundModel.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<ThemeModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
