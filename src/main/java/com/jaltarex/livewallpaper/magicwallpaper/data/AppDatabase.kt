/*
 * Room database with a single preset table whose string-list columns go through Converters;
 * getDatabase hands out one shared instance per process, built on first call.
 */
package com.jaltarex.livewallpaper.magicwallpaper.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.jaltarex.livewallpaper.magicwallpaper.app.DatabaseConstants
import com.jaltarex.livewallpaper.magicwallpaper.data.dao.PresetDao
import com.jaltarex.livewallpaper.magicwallpaper.data.entity.PresetEntity

@Database(entities = [PresetEntity::class], version = 1)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun getPresetDao(): PresetDao

    companion object {

        @Volatile
        private var INSTANCE: AppDatabase? = null
        fun getDatabase(context: Context): AppDatabase {
            // The volatile field is read without a lock on the fast path; inside the lock it is
            // checked again so two racing threads build only one database.
            return INSTANCE ?: synchronized(this) {
                // This return leaves getDatabase itself, because let and synchronized are inline.
                INSTANCE?.let { return it }
                // On a schema version change with no migration, the destructive fallback drops and
                // recreates the tables, losing saved presets; main-thread queries let DAO calls
                // run on the UI thread.
                val database = Room.databaseBuilder(
                    context,
                    AppDatabase::class.java,
                    DatabaseConstants.DATABASE_NAME
                ).fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build()
                INSTANCE = database
                database
            }
        }
    }
}
