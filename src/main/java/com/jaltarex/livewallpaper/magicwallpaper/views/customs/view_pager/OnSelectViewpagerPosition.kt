/*
 * Callback through which a listener is told the newly selected pager position.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.customs.view_pager

interface OnSelectViewpagerPosition {
    fun onSelectionChanged(position: Int)
}
