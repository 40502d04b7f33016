/*
 * Names the Room database file and the table that holds presets.
 */
package com.jaltarex.livewallpaper.magicwallpaper.app

object DatabaseConstants {

    const val DATABASE_NAME = "db_wallpaper"
    const val TABLE_PRESET = "table_preset"
}
