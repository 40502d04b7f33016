package com.jaltarex.livewallpaper.magicwallpaper.views.customs.tab

/**
 * The rendering quality this device gets, decided before the settings panel is filled: a device
 * with a single processor gets the low quality, in which the panel offers no post effects
 * (highlight, mirror, multi-image).
 */
object QualitySetting {

    var isLowQuality = false
        private set

    fun init() {
        isLowQuality = Runtime.getRuntime().availableProcessors() < 2
    }
}
