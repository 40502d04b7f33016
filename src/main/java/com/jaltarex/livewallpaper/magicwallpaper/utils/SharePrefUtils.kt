/*
 * Wraps one private SharedPreferences file named after the package, with string and boolean
 * accessors.
 */
package com.jaltarex.livewallpaper.magicwallpaper.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's own preferences, under the AppConstants keys; init runs when the app starts.
 */
object SharePrefUtils {

    /**
     * Any accessor called before init throws, since this stays unset until then.
     */
    private lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        preferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    }

    /**
     * A missing key reads as an empty string, as getBoolean reads it as false.
     */
    fun getString(key: String): String = preferences.getString(key, "") ?: ""

    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}
