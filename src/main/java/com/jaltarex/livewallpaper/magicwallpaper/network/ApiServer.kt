package com.jaltarex.livewallpaper.magicwallpaper.network

/**
 * The app's server API; no screen calls the server yet, so it has no endpoints.
 */
interface ApiServer
