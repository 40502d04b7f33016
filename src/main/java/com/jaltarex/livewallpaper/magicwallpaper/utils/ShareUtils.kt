/*
 * Sends a plain-text share intent through the system chooser.
 */
package com.jaltarex.livewallpaper.magicwallpaper.utils

import android.app.Activity
import android.content.Intent
import com.jaltarex.livewallpaper.magicwallpaper.app.AppConstants
import com.module.config.R

object ShareUtils {

    /**
     * Shares the app's store link.
     */
    fun shareApp(activity: Activity) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // The text is BASE_GOOGLE_PLAY with this app's package name appended, so the link
            // names this app.
            putExtra(Intent.EXTRA_TEXT, AppConstants.BASE_GOOGLE_PLAY + activity.packageName)
        }
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.text_share)))
    }
}
