package com.jaltarex.livewallpaper.magicwallpaper.models

/**
 * Posted on EventBus; code 1 asks the favourites tab to reload.
 */
data class MessageEvent(val messageCode: Int)
