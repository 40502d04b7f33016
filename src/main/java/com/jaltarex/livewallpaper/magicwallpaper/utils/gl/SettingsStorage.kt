package com.jaltarex.livewallpaper.magicwallpaper.utils.gl

import android.content.Context
import android.content.res.AssetManager
import android.util.Log
import com.magicfluids.Config
import com.magicfluids.ConfigID
import java.io.File

/**
 * Presets as text, one value per line: the ConfigID and the value ("0 1.25", "10 true"). The same
 * form serves the built-in presets (assets/presets/<name>), the saved designs and the session
 * config that the live wallpaper reads.
 */
object SettingsStorage {

    private const val TAG = "SettingsStorage"

    fun loadConfigFromInternalPreset(name: String, assets: AssetManager, config: Config) {
        read(config, "preset $name") { assets.open("presets/$name").bufferedReader().use { it.readText() } }
    }

    fun importPresetText(config: Config, path: String) {
        read(config, path) { File(path).readText() }
    }

    fun savePresetText(config: Config, path: String) {
        val file = File(path)
        file.parentFile?.mkdirs()
        file.writeText((0 until ConfigID.COUNT).joinToString("") { "$it ${config.getText(it)}\n" })
    }

    fun saveSessionConfig(context: Context, config: Config, key: String) {
        savePresetText(config, File(context.filesDir, key).path)
    }

    fun loadSessionConfig(context: Context, config: Config, key: String) {
        importPresetText(config, File(context.filesDir, key).path)
    }

    /**
     * Applies every line or none: a missing or unreadable source leaves config as it was.
     */
    private fun read(config: Config, source: String, text: () -> String) {
        try {
            val loaded = Config()
            loaded.copyValuesFrom(config)
            text().lineSequence().filter { it.isNotBlank() }.forEach { line ->
                val (id, value) = line.trim().split(" ")
                loaded.setText(id.toInt(), value)
            }
            config.copyValuesFrom(loaded)
        } catch (e: Exception) {
            Log.w(TAG, "Config not loaded from $source", e)
        }
    }
}
