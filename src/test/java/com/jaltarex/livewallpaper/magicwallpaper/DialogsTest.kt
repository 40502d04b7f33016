/*
 * Robolectric tests that show dialogs directly over a launched MainActivity and drive their
 * buttons: the timed loading dialog, the plain loading dialog's reuse, the success dialog, and the
 * VIP dialog's callbacks. The last test inflates bindings from the image and audio picker
 * libraries under the app theme and checks that each layout contains the view its binding exposes.
 */
package com.jaltarex.livewallpaper.magicwallpaper

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import com.elnetec.audiopicker.databinding.ItemviewAudioBinding
import com.elnetec.core.databinding.FragmentImagesGalleryLayoutBinding
import com.elnetec.core.databinding.FragmentImagesGalleryLayoutMultiBinding
import com.elnetec.core.databinding.ItemviewImageBinding
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.main.MainActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.dialogs.LoadingDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.dialogs.LoadingNewDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.dialogs.SetWallpaperSuccessDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.dialogs.VipWallpaperDialog
import com.module.config.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/**
 * J13 and J14: the dialogs that no screen test reaches, and the picker bindings.
 */
class DialogsTest : AppTest() {

    @Test
    fun loadingDialogsShowTheirProgressAndClose() {
        val main = launch(MainActivity::class.java)
        val loading = LoadingNewDialog(main).apply { show() }
        assertEquals(View.GONE, loading.getMBinding().tvOk.visibility)
        // Advances the main looper by 4200 ms (21 × 200), after which the bar is expected at 100
        // and OK is shown.
        idleMain(21 * 200L)
        assertEquals(100, loading.getMBinding().pbLoading.progress)
        assertEquals(View.VISIBLE, loading.getMBinding().tvOk.visibility)
        loading.getMBinding().tvOk.performClick()
        assertFalse(loading.isShowing)

        val plain = LoadingDialog(main)
        plain.showDialog()
        val shown = ShadowDialog.getLatestDialog()
        assertTrue(shown.isShowing)
        plain.dismissDialog()
        assertFalse(shown.isShowing)
        plain.showDialog()
        // Showing the dialog again after dismissing it reuses the same Dialog instead of building
        // a new one.
        assertSame(shown, ShadowDialog.getLatestDialog())
        assertTrue(shown.isShowing)

        val success = SetWallpaperSuccessDialog(main).apply { show() }
        success.getMBinding().tvOk.performClick()
        assertFalse(success.isShowing)
    }

    @Test
    fun vipDialogButtonsCallBackOrClose() {
        val main = launch(MainActivity::class.java)
        val calls = mutableListOf<String>()
        val dialog = VipWallpaperDialog(main, { calls += "watch" }, { calls += "remove" }).apply { show() }
        dialog.getMBinding().llWatchNow.performClick()
        // Watch Now only calls back and leaves the dialog open; Remove Ads calls back and closes
        // it.
        assertTrue(dialog.isShowing)
        dialog.getMBinding().llRemoveAds.performClick()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("watch", "remove"), calls)

        dialog.show()
        dialog.getMBinding().tvLater.performClick()
        assertFalse(dialog.isShowing)
        // Later closes the dialog without calling either callback, so the count stays at 2.
        assertEquals(2, calls.size)
    }

    @Test
    fun pickerBindingsInflateTheirLayouts() {
        // The layouts are inflated under AppTheme, as they would be inside the app's screens.
        val inflater = LayoutInflater.from(ContextThemeWrapper(app, R.style.AppTheme))
        assertNotNull(FragmentImagesGalleryLayoutBinding.inflate(inflater).gallery)
        assertNotNull(FragmentImagesGalleryLayoutMultiBinding.inflate(inflater).doneButton)
        assertNotNull(ItemviewImageBinding.inflate(inflater).selection)
        assertNotNull(ItemviewAudioBinding.inflate(inflater).bottomText)
    }
}
