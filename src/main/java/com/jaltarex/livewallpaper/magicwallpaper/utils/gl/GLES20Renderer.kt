package com.jaltarex.livewallpaper.magicwallpaper.utils.gl

/**
 * Log tag for this file. Being private, it is not visible to other files.
 */
private const val TAG = "GLES20Renderer"
