/*
 * Preset categories; each gets a pager tab, and PresetModel defaults to ALL.
 */
package com.jaltarex.livewallpaper.magicwallpaper.models

enum class TypePreset {
    ALL, NEW, TRENDING, FEATURES
}
