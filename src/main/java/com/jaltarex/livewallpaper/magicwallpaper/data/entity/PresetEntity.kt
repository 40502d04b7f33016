/*
 * Describes one preset row, keyed by name, and implements Parcelable by hand so it can travel in
 * intents and bundles. The writer and CREATOR must handle the same fields in the same order: name,
 * a presence flag and type name, status name, then favorite as an int.
 */
package com.jaltarex.livewallpaper.magicwallpaper.data.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jaltarex.livewallpaper.magicwallpaper.models.Status
import com.jaltarex.livewallpaper.magicwallpaper.models.TypePreset

@Entity(tableName = "table_preset")
data class PresetEntity(
    @PrimaryKey
    var name: String = "",
    var typePreset: TypePreset? = TypePreset.ALL,
    var status: Status = Status.FREE,
    var isFavorite: Boolean = false
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // A leading flag marks whether the nullable type follows
        if (typePreset == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Enums travel by name and are rebuilt with valueOf, so renaming a constant makes
            // older parcels fail to read.
            parcel.writeString(typePreset!!.name)
        }
        parcel.writeString(status.name)
        parcel.writeInt(if (isFavorite) 1 else 0)
    }

    /**
     * The Parcelable machinery looks this creator up by the name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<PresetEntity> {

        override fun createFromParcel(parcel: Parcel): PresetEntity {
            return PresetEntity(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else TypePreset.valueOf(parcel.readString()!!),
                Status.valueOf(parcel.readString()!!),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PresetEntity?> {
            return arrayOfNulls(size)
        }
    }
}
