package com.jaltarex.livewallpaper.magicwallpaper.models

import android.os.Parcel
import android.os.Parcelable
import com.jaltarex.livewallpaper.magicwallpaper.data.entity.PresetEntity

/**
 * A built-in preset is named after its asset (Fluid1 … Fluid124); a saved design is named
 * "<preset>_<name>" after the preset it was made from.
 */
data class PresetModel(
    var name: String = "",
    var typePreset: TypePreset? = TypePreset.ALL,
    var status: Status = Status.FREE,
    var isFavorite: Boolean = false
) : Parcelable {

    val isAsset: Boolean
        get() = !name.contains("_")

    val pathThumbnail: String
        get() = getPathThumbnailDesign(name.substringBefore("_"))

    /**
     * The thumbnail of the built-in preset with this name.
     */
    fun getPathThumbnailDesign(name: String) = "file:///android_asset/thumbnails/$name.png"

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        if (typePreset == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(typePreset!!.name)
        }
        parcel.writeString(status.name)
        parcel.writeInt(if (isFavorite) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PresetModel> {

        override fun createFromParcel(parcel: Parcel): PresetModel {
            return PresetModel(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else TypePreset.valueOf(parcel.readString()!!),
                Status.valueOf(parcel.readString()!!),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PresetModel?> {
            return arrayOfNulls(size)
        }
    }
}

fun PresetModel.toPresetEntity() = PresetEntity(name, typePreset, status, isFavorite)

fun PresetEntity.toPresetModel() = PresetModel(name, typePreset, status, isFavorite)
