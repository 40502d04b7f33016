/*
 * Room access to the preset table: insert, delete and update whole entities, fetch one row by
 * name, or list the favorites.
 */
package com.jaltarex.livewallpaper.magicwallpaper.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.jaltarex.livewallpaper.magicwallpaper.data.entity.PresetEntity

@Dao
interface PresetDao {

    /**
     * With the default conflict strategy, inserting a name that already exists fails, because name
     * is the primary key.
     */
    @Insert
    fun insertPreset(presetEntity: PresetEntity)

    @Delete
    fun deletePreset(presetEntity: PresetEntity)

    @Update
    fun updatePreset(presetEntity: PresetEntity)

    @Query("SELECT * FROM table_preset WHERE name = :name")
    fun getPresetByName(name: String): PresetEntity

    /**
     * Room stores the Boolean as an integer, so 1 matches rows marked favorite.
     */
    @Query("SELECT * FROM table_preset WHERE isFavorite = 1")
    fun getListFavorite(): List<PresetEntity>
}
