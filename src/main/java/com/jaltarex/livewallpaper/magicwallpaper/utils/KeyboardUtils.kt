/*
 * Opens and closes the soft keyboard through the InputMethodManager.
 */
package com.jaltarex.livewallpaper.magicwallpaper.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {

    fun showSoftInput(activity: Activity) {
        // Showing needs a focused view to type into; with none, nothing happens.
        val focus = activity.currentFocus ?: return
        inputMethodManager(activity).showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideSoftInput(activity: Activity) {
        // Hiding only needs a window token, so the decor view stands in when nothing has focus.
        val view = activity.currentFocus ?: activity.window.decorView
        inputMethodManager(activity).hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun inputMethodManager(activity: Activity) =
        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
