/*
 * Robolectric checks of the preset preview and settings screens, each opened with a built-in
 * preset as the OBJ_PRESET extra. Both screens are expected to load that preset into the static
 * Config.Current, which the settings controls then read and write. Applying is judged only by what
 * it leaves behind: the LWPSettings session, LWPCurrent's reload flag and the chooser intent, or
 * the remove-ads dialog when the preset is locked.
 */
package com.jaltarex.livewallpaper.magicwallpaper

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import com.jaltarex.livewallpaper.magicwallpaper.models.PresetModel
import com.jaltarex.livewallpaper.magicwallpaper.services.NewWallpaperService
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.preset.PresetActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.preset.PresetSettingActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.dialogs.RemoveAdsDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.dialogs.SetWallpaperSuccessDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.fragments.explore.DataCommon
import com.magicfluids.Config
import com.magicfluids.ConfigID
import com.module.config.databinding.ActivityPresetBinding
import com.module.config.databinding.ActivityPresetSettingBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * J5 to J7: the preview, its settings panel and setting the live wallpaper.
 */
class PresetTest : AppTest() {

    /**
     * first throws if no built-in preset has that name, so a renamed preset fails at once rather
     * than passing on a null.
     */
    private fun preset(name: String) = DataCommon.listPreset.first { it.name == name }

    private fun <A : android.app.Activity> open(screen: Class<A>, preset: PresetModel) =
        launch(screen, Intent(app, screen).putExtra("OBJ_PRESET", preset))

    /** Each "id value" line of the asset preset, as Config writes it. */
    private fun assetValues(name: String) = app.assets.open("presets/$name").bufferedReader()
        .readLines().associate { line -> line.split(" ").let { it[0].toInt() to it[1] } }

    /**
     * Both sides are maps of text, so the asset comparison holds only if the asset has a line for
     * every id, written as getText writes it, e.g. 1.0 rather than 1 for a float.
     */
    private fun configValues(config: Config) = (0 until ConfigID.COUNT).associateWith { config.getText(it) }

    @Test
    fun previewLoadsThePresetAndTheHeartSavesAFavourite() {
        val preview = open(PresetActivity::class.java, preset("Fluid5"))
        assertEquals(assetValues("Fluid5"), configValues(Config.Current))
        val binding = preview.binding<ActivityPresetBinding>()
        // Fluid5 is LOCKED
        assertEquals(View.VISIBLE, binding.ivVipSettings.visibility)

        binding.ivFavorite.performClick()
        // The favourite is not written within the click, so the test polls; runCatching treats a
        // failing lookup like a null one, as not saved yet.
        waitUntil { runCatching { dao.getPresetByName("Fluid5") }.getOrNull() != null }
        assertTrue(dao.getPresetByName("Fluid5").isFavorite)

        binding.tvSetWallpaper.performClick()
        val settings = shadowOf(preview).nextStartedActivity
        assertEquals(PresetSettingActivity::class.java.name, settings.component?.className)
        assertEquals(preset("Fluid5"), settings.getParcelableExtra<PresetModel>("OBJ_PRESET"))
    }

    @Test
    fun settingsControlsStartAtTheConfigAndWriteIntoIt() {
        val screen = open(PresetSettingActivity::class.java, preset("Fluid6"))
        val binding = screen.binding<ActivityPresetSettingBinding>()
        val settings = binding.settingsViewCustom
        val config = Config.Current
        // percent is the value's place in FORCE's range of 0.1 to 2; for example, a value of 1
        // gives round(0.9 × 100 / 1.9) = 47.
        assertEquals(config.getFloatVal(ConfigID.FORCE).percent, settings.sbSpeedSwipe.progress)
        assertEquals(config.getIntVal(ConfigID.INPUT_TOUCH_MODE).Value, settings.vpActionHold.currentItem)
        assertEquals(assetValues("Fluid6")[ConfigID.PE_EDGE], settings.swHighlight.isChecked.toString())
        // Fluid6's border is 1
        assertEquals(1, settings.vpBorder.currentItem)
        assertEquals(View.VISIBLE, settings.llContentHighlight.visibility)

        // Progress 100 is the top of FORCE's range, so the seek bar is expected to write 2.
        settings.sbSpeedSwipe.progress = 100
        assertEquals(2f, config.getFloatVal(ConfigID.FORCE).Value)
        // From Fluid6's border 1, one step forward gives 2, the highest border the config allows.
        settings.ivNextBorder.performClick()
        assertEquals(2, config.getIntVal(ConfigID.BORDER_MODE).Value)
        settings.swMultiImage.isChecked = true
        assertTrue(config.getBoolVal(ConfigID.PE_MULTIIMAGE).Value)
        assertEquals(View.VISIBLE, settings.llContentMultiImage.visibility)

        // Back with the panel open is expected only to hide the panel, and the settings button to
        // show it again.
        @Suppress("DEPRECATION")
        screen.onBackPressed()
        assertEquals(View.GONE, settings.root.visibility)
        assertFalse(screen.isFinishing)
        binding.ivSettings.performClick()
        assertEquals(View.VISIBLE, settings.root.visibility)
    }

    @Test
    fun applyingAFreePresetSavesTheSessionAndAsksForTheWallpaper() {
        val screen = open(PresetSettingActivity::class.java, preset("Fluid1"))
        screen.binding<ActivityPresetSettingBinding>().llApply.performClick()

        // Reading the session back into a fresh Config proves what was written, not what is in
        // memory.
        val saved = Config().also {
            com.jaltarex.livewallpaper.magicwallpaper.utils.gl.SettingsStorage.loadSessionConfig(app, it, "LWPSettings")
        }
        assertEquals(configValues(Config.Current), configValues(saved))
        assertTrue(Config.LWPCurrent.ReloadRequired)
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.action)
        assertEquals(
            ComponentName(app, NewWallpaperService::class.java),
            chooser.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)
        )

        // Imitates the broadcast the wallpaper engine sends once it is set, limited to this
        // package; idling lets the screen react with the success dialog.
        app.sendBroadcast(Intent("ACTION_SET_WALLPAPER").setPackage(app.packageName))
        idleMain()
        assertNotNull(ShadowDialog.getLatestDialog() as? SetWallpaperSuccessDialog)
    }

    @Test
    fun applyingALockedPresetOffersRemoveAdsAndSavesNothing() {
        val screen = open(PresetSettingActivity::class.java, preset("Fluid3"))
        screen.binding<ActivityPresetSettingBinding>().llApply.performClick()
        // A locked preset is expected to stop at the offer: no session file and no chooser intent.
        assertTrue(ShadowDialog.getLatestDialog() is RemoveAdsDialog)
        assertFalse(File(app.filesDir, "LWPSettings").exists())
        assertEquals(null, shadowOf(screen).nextStartedActivity)
    }
}
