/*
 * Robolectric tests of favourites backed by Room through AppTest's dao. The screen tests put rows
 * straight into the DAO, launch MainActivity on the Favourite tab and check the list, opening a
 * row and deleting through DeletePresetDialog; waitUntil covers the background database work. The
 * last test drives FavoriteViewModel alone, built on a DAO from AppModule's database, and checks
 * its add, list and delete calls against the rows the test's dao reads.
 */
package com.jaltarex.livewallpaper.magicwallpaper

import android.view.View
import com.jaltarex.livewallpaper.magicwallpaper.app.AppModule
import com.jaltarex.livewallpaper.magicwallpaper.data.entity.PresetEntity
import com.jaltarex.livewallpaper.magicwallpaper.models.PresetModel
import com.jaltarex.livewallpaper.magicwallpaper.models.Status
import com.jaltarex.livewallpaper.magicwallpaper.models.TypePreset
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.main.MainActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.preset.PresetActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.dialogs.DeletePresetDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.fragments.favorite.FavoriteFragment
import com.jaltarex.livewallpaper.magicwallpaper.views.fragments.favorite.FavoriteViewModel
import com.module.config.R
import com.module.config.databinding.FragmentFavoriteBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * J10: the favourites kept in Room, listed, opened and deleted.
 */
class FavoriteTest : AppTest() {

    @Test
    fun favouriteShowsOpensAndIsDeleted() {
        // The row is put straight into the database, so the tab must load it when it starts.
        dao.insertPreset(PresetEntity("Fluid2", TypePreset.NEW, Status.FREE, true))
        val main = launch(MainActivity::class.java)
        val favorites = main.tab<FavoriteFragment, FragmentFavoriteBinding>(1)
        waitUntil { favorites.rvFavorite.adapter!!.itemCount == 1 }
        assertEquals(View.GONE, favorites.llEmpty.visibility)

        val row = favorites.rvFavorite.findViewHolderForAdapterPosition(0)!!.itemView
        row.tap()
        assertEquals(PresetActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)

        // Deleting goes through the confirmation dialog; only its Delete button removes the row.
        row.findViewById<View>(R.id.iv_delete).tap()
        (ShadowDialog.getLatestDialog() as DeletePresetDialog).getMBinding().tvDelete.performClick()
        // The delete finishes off the main thread, so the test waits on the database before
        // checking the list.
        waitUntil { dao.getListFavorite().isEmpty() }
        assertEquals(0, favorites.rvFavorite.adapter!!.itemCount)
        assertEquals(View.VISIBLE, favorites.llEmpty.visibility)
    }

    @Test
    fun deletingOneOfFourFavouritesLeavesThreeRowsThatOpenTheirPresets() {
        (1..4).forEach { dao.insertPreset(PresetEntity("Fluid$it", TypePreset.NEW, Status.FREE, true)) }
        val names = dao.getListFavorite().map { it.name }
        val main = launch(MainActivity::class.java)
        val favorites = main.tab<FavoriteFragment, FragmentFavoriteBinding>(1)
        // the blank at index 3 takes the ad row
        waitUntil { favorites.rvFavorite.adapter!!.itemCount == 5 }

        favorites.rvFavorite.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_delete).tap()
        (ShadowDialog.getLatestDialog() as DeletePresetDialog).getMBinding().tvDelete.performClick()
        // Three presets remain, fewer than four, so the full-width slot goes away and the count
        // drops from 5 to 3.
        idleMain()
        assertEquals(3, favorites.rvFavorite.adapter!!.itemCount)
        favorites.rvFavorite.findViewHolderForAdapterPosition(2)!!.itemView.tap()
        // With the first row gone and no slot, position 2 holds the fourth stored favourite,
        // names[3].
        assertEquals(names[3], shadowOf(main).nextStartedActivity.getParcelableExtra<PresetModel>("OBJ_PRESET")!!.name)
    }

    @Test
    fun viewModelAddsListsAndDeletesFavouritesInTheAppDatabase() {
        val viewModel = FavoriteViewModel(app, AppModule.provideUserDao(AppModule.provideAppDatabase(app)))
        val preset = PresetModel("Fluid7", TypePreset.NEW, Status.FREE, true)
        viewModel.handleFavorite(true, preset)
        // handleFavorite writes in the background, so isFavorite is polled until the row is there.
        waitUntil { viewModel.isFavorite("Fluid7") }

        viewModel.getListFavorite()
        // observeForever needs no lifecycle owner, so an empty observer can be attached straight
        // from the test.
        viewModel.listFavoriteObserver.observeForever { }
        waitUntil { viewModel.listFavoriteObserver.value?.size == 1 }
        assertEquals("Fluid7", viewModel.listFavoriteObserver.value!![0].name)

        viewModel.deletePreset(preset)
        waitUntil { !viewModel.isFavorite("Fluid7") }
        assertFalse(viewModel.isFavorite("Fluid7"))
        // The view model and the test's dao share the app database, so the delete shows up here.
        assertTrue(dao.getListFavorite().isEmpty())
    }
}
