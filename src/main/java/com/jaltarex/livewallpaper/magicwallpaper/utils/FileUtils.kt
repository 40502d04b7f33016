package com.jaltarex.livewallpaper.magicwallpaper.utils

import android.content.Context
import java.io.File

object FileUtils {

    /**
     * The folder of the saved designs, and of nothing else; it exists once this returns.
     */
    fun getPathFileDir(context: Context): String {
        val dir = File(context.filesDir, "designs")
        dir.mkdirs()
        return dir.absolutePath
    }
}
