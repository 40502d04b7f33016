/*
 * Two states a preset carries; PresetModel defaults to FREE.
 */
package com.jaltarex.livewallpaper.magicwallpaper.models

enum class Status {
    FREE, LOCKED
}
