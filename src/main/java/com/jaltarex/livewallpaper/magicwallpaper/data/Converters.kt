/*
 * Lets Room store an ArrayList<String> as one JSON text column by converting both ways with Gson.
 */
package com.jaltarex.livewallpaper.magicwallpaper.data

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object Converters {

    @TypeConverter
    @JvmStatic
    fun fromString(value: String): ArrayList<String> {
        // The TypeToken keeps the generic element type, so "[\"a\",\"b\"]" comes back as a
        // two-element list of strings.
        val listType = object : TypeToken<ArrayList<String>>() {}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    @JvmStatic
    fun fromList(list: ArrayList<String>): String {
        return Gson().toJson(list)
    }
}
