/*
 * Holds the white and dark-gray color ints for tab text.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.customs.tab

import android.graphics.Color

object ColorConstants {
    const val TEXT_COLOR = Color.WHITE
    const val TEXT_COLOR_DISABLED = Color.DKGRAY
}
