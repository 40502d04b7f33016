/*
 * Collects app-wide constants: the public output folder path, store and policy links, the splash
 * delay, and string keys whose values equal their own names.
 */
package com.jaltarex.livewallpaper.magicwallpaper.app

import android.os.Environment

object AppConstants {

    /**
     * Evaluated once, when the object is first used; FOLDER_APP is a compile-time constant, so it
     * is inlined here even though it is declared below, giving "<Documents dir>/MagicWallpaper/".
     */
    internal val FOLDER_OUTPUT = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + FOLDER_APP
    const val FOLDER_APP = "/MagicWallpaper/"
    const val BASE_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id="
    const val EMAIL_FEEDBACK = ""
    const val TERM_URL = "https://terms.example/home"
    const val PRIVACY_POLICY_URL = "https://privacy.example/privacy.html"
    /**
     * In milliseconds, so two seconds.
     */
    const val DELAY_SPLASH = 2000L
    const val TYPE_PRESET = "TYPE_PRESET"
    const val ACTION_SET_WALLPAPER = "ACTION_SET_WALLPAPER"
    const val ACTION_BACK_SET_WALLPAPER = "ACTION_BACK_SET_WALLPAPER"
    const val OBJ_PRESET = "OBJ_PRESET"
    const val LIST_PRESET_VIP = "LIST_PRESET_VIP"
    const val KEY_RATING_APP = "KEY_RATING_APP"
    const val KEY_CHOOSE_DESIGN = "KEY_CHOOSE_DESIGN"
    const val KEY_LANGUAGE_CODE = "KEY_LANGUAGE_CODE"
    const val KEY_LANGUAGE_MODEL = "KEY_LANGUAGE_MODEL"
    const val KEY_SELECT_LANGUAGE = "KEY_SELECT_LANGUAGE"
    const val OPEN_LANGUAGE_FROM_SETTINGS = "OPEN_FROM_SETTINGS"
}
