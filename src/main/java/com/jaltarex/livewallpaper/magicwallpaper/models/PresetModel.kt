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

    /**
     * Travels as its PresetEntity, in the same form.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        toPresetEntity().writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<PresetModel> {

        override fun createFromParcel(parcel: Parcel): PresetModel {
            return PresetEntity.createFromParcel(parcel).toPresetModel()
        }

        override fun newArray(size: Int): Array<PresetModel?> {
            return arrayOfNulls(size)
        }
    }
}

fun PresetModel.toPresetEntity() = PresetEntity(name, typePreset, status, isFavorite)

fun PresetEntity.toPresetModel() = PresetModel(name, typePreset, status, isFavorite)
