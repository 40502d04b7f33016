/*
 * Robolectric checks of the rules the screens rely on: PresetModel surviving a Parcel and the
 * entity mapping, which names are built-in assets, the canTouch debounce, and SettingsStorage's
 * preset text, including a missing or malformed file.
 */
package com.jaltarex.livewallpaper.magicwallpaper

import android.os.Parcel
import com.jaltarex.livewallpaper.magicwallpaper.models.PresetModel
import com.jaltarex.livewallpaper.magicwallpaper.models.Status
import com.jaltarex.livewallpaper.magicwallpaper.models.TypePreset
import com.jaltarex.livewallpaper.magicwallpaper.models.toPresetEntity
import com.jaltarex.livewallpaper.magicwallpaper.models.toPresetModel
import com.jaltarex.livewallpaper.magicwallpaper.utils.gl.SettingsStorage
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.canTouch
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.showToastByString
import com.magicfluids.Config
import com.magicfluids.ConfigID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The rules the jobs rest on: the preset model, the touch and toast helpers, the preset files.
 */
class RulesTest : AppTest() {

    /**
     * Rewinding to 0 is needed because writing leaves the position at the end, where
     * createFromParcel would find nothing to read.
     */
    private fun parcelled(preset: PresetModel): PresetModel {
        val parcel = Parcel.obtain()
        preset.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return PresetModel.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun presetModelTravelsWhole() {
        val locked = PresetModel("Fluid3", TypePreset.NEW, Status.LOCKED, true)
        assertEquals(locked, parcelled(locked))
        // A preset with a null type must come back equal as well.
        val untyped = PresetModel("Fluid3_mine", null)
        assertEquals(untyped, parcelled(untyped))
        assertEquals(locked, locked.toPresetEntity().toPresetModel())
    }

    @Test
    fun builtInPresetsAreAssetsAndDesignsShowTheirPresetsThumbnail() {
        assertTrue(PresetModel("Fluid3").isAsset)
        // A name that extends a built-in one is a design, not an asset, yet is expected to show
        // the thumbnail of the preset it names: Fluid3_mine shows that of Fluid3.
        val design = PresetModel("Fluid3_mine")
        assertFalse(design.isAsset)
        assertEquals(PresetModel("Fluid3").pathThumbnail, design.pathThumbnail)
    }

    @Test
    fun canTouchRefusesASecondTouchWithinTheInterval() {
        assertTrue(canTouch())
        assertFalse(canTouch())
        // idleFor moves Robolectric's clock on by 500 ms, which is expected to be past the
        // interval.
        idleMain(500)
        assertTrue(canTouch())
    }

    @Test
    fun toastShowsTheGivenText() {
        app.showToastByString("one")
        assertEquals("one", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun presetTextRoundTripsAndABadSourceLeavesTheConfig() {
        // These values differ from a fresh Config's, so a read that ignored the file would fail.
        val design = Config().apply {
            setFloat(ConfigID.PE_EDGE_INTENSITY, 0.25f)
            setInt(ConfigID.INPUT_TOUCH_MODE, 7)
            setBool(ConfigID.PE_MIRROR, true)
        }
        val path = File(app.filesDir, "designs/Fluid1_a").path
        SettingsStorage.savePresetText(design, path)
        val read = Config()
        SettingsStorage.importPresetText(read, path)
        for (id in 0 until ConfigID.COUNT) assertEquals(design.getText(id), read.getText(id))

        // A missing file is expected to be ignored without throwing.
        SettingsStorage.importPresetText(read, File(app.filesDir, "missing").path)
        // Id 3 is TOUCH_INPUT_FORCE, a float, so "fast" cannot be parsed. The whole import is
        // expected to be dropped, leaving touch mode at the 1 set just before rather than the
        // file's 7.
        File(path).appendText("3 fast\n")
        read.setInt(ConfigID.INPUT_TOUCH_MODE, 1)
        SettingsStorage.importPresetText(read, path)
        assertEquals(1, read.getIntVal(ConfigID.INPUT_TOUCH_MODE).Value)
        assertEquals(0.25f, read.getFloatVal(ConfigID.PE_EDGE_INTENSITY).Value)
    }
}
