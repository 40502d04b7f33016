/*
 * Robolectric tests of the design flow. One test builds DesignPresetActivity directly and reads
 * private fields by reflection to check the native interface's paused flag after the screen is
 * destroyed. The other goes from the Design tab's empty state through choosing a preset, changing
 * one config value, the save dialog's name check and the saved file, then back to the Design tab.
 * It uses Config.Current as the shared config the screens load presets into, so it can change the
 * value and later see that reopening the design loads the saved one.
 */
package com.jaltarex.livewallpaper.magicwallpaper

import android.content.Intent
import android.view.View
import com.jaltarex.livewallpaper.magicwallpaper.models.PresetModel
import com.jaltarex.livewallpaper.magicwallpaper.utils.FileUtils
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.choose_preset.ChoosePresetActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.design.DesignPresetActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.design.DesignPresetSaveActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.main.MainActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.preset.PresetActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.dialogs.SaveDesignDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.fragments.design.DesignFragment
import com.jaltarex.livewallpaper.magicwallpaper.views.fragments.explore.ExploreAdapter
import com.magicfluids.Config
import com.magicfluids.ConfigID
import com.module.config.databinding.ActivityChoosePresetBinding
import com.module.config.databinding.ActivityDesignPresetBinding
import com.module.config.databinding.FragmentDesignBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * J9: a design made from a preset is saved under a name and opens again from the Design tab.
 */
class DesignTest : AppTest() {

    private fun designTab(main: MainActivity) = main.tab<DesignFragment, FragmentDesignBinding>(2)

    @Test
    fun nativeSideIsNotPausedOnceTheScreenIsDestroyed() {
        val intent = Intent(app, DesignPresetActivity::class.java).putExtra("OBJ_PRESET", PresetModel("Fluid2"))
        val screen = Robolectric.buildActivity(DesignPresetActivity::class.java, intent).setup()
        // nativeInterface and paused are private names read with getDeclaredField; renaming either
        // breaks this test without a compile error.
        val native = screen.get().privateField("nativeInterface")!!
        screen.pause().stop().destroy()
        // Runs the main-looper work queued within the next 300 ms, so work posted during teardown
        // has run before the flag is read.
        idleMain(300)
        assertEquals(false, native.privateField("paused"))
    }

    private fun Any.privateField(name: String): Any? =
        javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

    @Test
    fun designIsSavedUnderItsNameAndReopensFromTheDesignTab() {
        val main = launch(MainActivity::class.java)
        val designs = designTab(main)
        assertEquals(View.VISIBLE, designs.llEmpty.visibility)
        designs.llCreateEffect.performClick()
        val choose = launchNext(main) as ChoosePresetActivity
        // Position 1 of the chooser is expected to be Fluid2, whose name begins the saved file's
        // name below.
        choose.binding<ActivityChoosePresetBinding>().rvPreset.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val design = launchNext(choose) as DesignPresetActivity

        // Fluid2's border is 2; the design moves it to 1
        design.binding<ActivityDesignPresetBinding>().settingsViewCustom.ivBackBorder.performClick()
        val border = Config.Current.getIntVal(ConfigID.BORDER_MODE).Value
        assertEquals(1, border)
        design.binding<ActivityDesignPresetBinding>().llSave.performClick()
        val dialog = ShadowDialog.getLatestDialog() as SaveDesignDialog
        dialog.getMBinding().tvSave.performClick()
        assertEquals("Please enter name for effect", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        // A refused save writes nothing, so the design directory stays empty.
        assertEquals(0, File(FileUtils.getPathFileDir(app)).list()!!.size)

        dialog.getMBinding().edtName.setText("mine")
        dialog.getMBinding().tvSave.performClick()
        // The file is named after the preset, then an underscore, then the typed name.
        assertTrue(File(FileUtils.getPathFileDir(app), "Fluid2_mine").exists())
        val saved = shadowOf(design).nextStartedActivity
        assertEquals(DesignPresetSaveActivity::class.java.name, saved.component?.className)
        assertEquals("Fluid2_mine", saved.getParcelableExtra<PresetModel>("OBJ_PRESET")!!.name)

        // The border is changed after saving so that the last check shows the saved value coming
        // back; (border + 1) % 3 keeps it within 0 to 2, so 1 becomes 2.
        Config.Current.setInt(ConfigID.BORDER_MODE, (border + 1) % 3)
        // two more designs: three take no full-width slot
        val dir = FileUtils.getPathFileDir(app)
        // Two copies of the saved file give the Design tab three designs to list.
        File(dir, "Fluid2_mine").let { it.copyTo(File(dir, "Fluid3_a")); it.copyTo(File(dir, "Fluid4_b")) }
        val back = launch(MainActivity::class.java)
        val list = designTab(back).rvFluid
        val names = (list.adapter as ExploreAdapter).getList().map { it.name }
        // The names are sorted because the test does not rely on the adapter's order.
        assertEquals(listOf("Fluid2_mine", "Fluid3_a", "Fluid4_b"), names.sorted())
        val mine = names.indexOf("Fluid2_mine")
        // The row shows only the part of the name after the underscore.
        assertEquals("mine", list.nameAt(mine))
        list.findViewHolderForAdapterPosition(mine)!!.itemView.performClick()
        launchNext(back) as PresetActivity
        assertEquals(border, Config.Current.getIntVal(ConfigID.BORDER_MODE).Value)
    }
}
