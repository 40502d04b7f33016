/*
 * Robolectric tests of browsing. They launch the main, category, all-category and search screens
 * through the AppTest helpers, drive them with clicks and text input, and check adapter contents
 * and the intents the shadow activity records. The expected lists come from DataCommon.listPreset
 * through ofType, so the assertions follow the bundled preset data; only the search names and
 * titles are checked literally. The grid screens insert a full-width slot at adapter position 3,
 * so their counts are one above the number of presets and positions from 4 on are shifted by one.
 */
package com.jaltarex.livewallpaper.magicwallpaper

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.jaltarex.livewallpaper.magicwallpaper.models.PresetModel
import com.jaltarex.livewallpaper.magicwallpaper.models.Status
import com.jaltarex.livewallpaper.magicwallpaper.models.TypePreset
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.category.AllCategoryActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.category.CategoryActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.main.MainActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.preset.PresetActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.search.SearchActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.fragments.category.CategoryFragment
import com.jaltarex.livewallpaper.magicwallpaper.views.fragments.explore.DataCommon
import com.jaltarex.livewallpaper.magicwallpaper.views.fragments.explore.ExploreAdapter
import com.jaltarex.livewallpaper.magicwallpaper.views.fragments.explore.ExploreFragment
import com.module.config.R
import com.module.config.databinding.ActivityAllCategoryBinding
import com.module.config.databinding.ActivityCategoryBinding
import com.module.config.databinding.ActivitySearchBinding
import com.module.config.databinding.FragmentCategoryBinding
import com.module.config.databinding.FragmentExploreBinding
import com.module.config.databinding.ItemPresetExploreBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * J2 to J4: the Explore rows, the category screens and the search.
 */
class BrowseTest : AppTest() {

    /**
     * Keeps listPreset's order, which the Explore adapters must match element by element.
     */
    private fun ofType(type: TypePreset) = DataCommon.listPreset.filter { it.typePreset == type }

    @Test
    fun exploreRowsOpenPresetsAndCategories() {
        val main = launch(MainActivity::class.java)
        val explore = main.fragment<ExploreFragment>().binding<FragmentExploreBinding>()
        assertEquals(ofType(TypePreset.NEW), (explore.rvNew.adapter as ExploreAdapter).getList())
        val trending = explore.rvTrending.adapter as ExploreAdapter
        assertEquals(ofType(TypePreset.TRENDING), trending.getList())
        // Position 1 of the trending row is expected to hold a LOCKED preset, and its row shows
        // the VIP badge.
        val lockedRow = explore.rvTrending.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(Status.LOCKED, trending.getList()[1].status)
        assertEquals(View.VISIBLE, lockedRow.findViewById<View>(R.id.iv_vip).visibility)

        lockedRow.performClick()
        // nextStartedActivity removes the recorded intent, so each later call sees only intents
        // started after the previous one.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(PresetActivity::class.java.name, opened.component?.className)
        // The preset travels as a Parcelable under OBJ_PRESET and must compare equal to the
        // adapter's item after parceling.
        assertEquals(trending.getList()[1], opened.getParcelableExtra<PresetModel>("OBJ_PRESET"))

        explore.tvTrending.performClick()
        val category = shadowOf(main).nextStartedActivity
        assertEquals(CategoryActivity::class.java.name, category.component?.className)
        // The category screen receives the row's type as a Serializable under TYPE_PRESET.
        assertEquals(TypePreset.TRENDING, category.getSerializableExtra("TYPE_PRESET"))
        explore.tvAllFluid.performClick()
        assertEquals(AllCategoryActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun categoryShowsItsTypeUnderItsTitle() {
        val intent = Intent(app, CategoryActivity::class.java).putExtra("TYPE_PRESET", TypePreset.TRENDING)
        val category = launch(CategoryActivity::class.java, intent)
        val binding = category.binding<ActivityCategoryBinding>()
        // The category list fills asynchronously, so the test waits for items before counting.
        waitUntil { binding.rvPreset.adapter!!.itemCount > 0 }
        // the 21 trending presets and the full-width slot at 3
        assertEquals(22, binding.rvPreset.adapter!!.itemCount)
        assertEquals("Trending wallpaper", binding.tvName.text.toString())

        binding.rvPreset.findViewHolderForAdapterPosition(0)!!.itemView.tap()
        val opened = shadowOf(category).nextStartedActivity
        // Position 0 comes before the full-width slot, so it maps straight to the first trending
        // preset.
        assertEquals(ofType(TypePreset.TRENDING)[0], opened.getParcelableExtra<PresetModel>("OBJ_PRESET"))
    }

    @Test
    fun allCategoriesHasFourTabsAndHighlightsTheSelectedOne() {
        val all = launch(AllCategoryActivity::class.java)
        val binding = all.binding<ActivityAllCategoryBinding>()
        assertEquals(4, binding.tabLayout.tabCount)
        // the All tab's grid: the fourth preset follows the full-width slot at 3
        val grid = all.fragment<CategoryFragment>().binding<FragmentCategoryBinding>().rvPreset
        waitUntil { grid.adapter!!.itemCount > 0 }
        assertEquals(DataCommon.listPreset[3].name, grid.nameAt(4))
        fun tabText(position: Int) = binding.tabLayout.getTabAt(position)!!.customView!!.findViewById<TextView>(R.id.tv_name)
        assertEquals("All fluid", tabText(0).text.toString())
        assertEquals(app.getColor(R.color.white), tabText(0).currentTextColor)

        // The selected tab's label turns white and the others use color_text_tab, so selecting tab
        // 2 must recolour both the new tab and the previously selected one.
        binding.tabLayout.getTabAt(2)!!.select()
        assertEquals(app.getColor(R.color.white), tabText(2).currentTextColor)
        assertEquals(app.getColor(R.color.color_text_tab), tabText(0).currentTextColor)
    }

    @Test
    fun searchFiltersByNameAfterAPauseAndByTag() {
        val search = launch(SearchActivity::class.java)
        val binding = search.binding<ActivitySearchBinding>()
        val results = binding.rvWallpaper.adapter!!

        // The fourth category chip filters the results by tag to the FEATURES presets; the extra
        // item is the full-width slot.
        binding.rvCategory.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.ll_root).performClick()
        waitUntil { results.itemCount == ofType(TypePreset.FEATURES).size + 1 }

        // Name filtering applies after a pause, hence waitUntil instead of an immediate check.
        binding.edtSearch.setText("zzz")
        waitUntil { binding.llEmpty.visibility == View.VISIBLE }
        assertEquals(0, results.itemCount)

        binding.edtSearch.setText("fluid12")
        waitUntil { binding.llEmpty.visibility == View.GONE }
        // Fluid12 and Fluid120 to Fluid124, whatever the case, and the full-width slot at 3
        assertEquals(7, results.itemCount)
        // Worked order: Fluid12, Fluid120 and Fluid121 take positions 0 to 2, the slot takes 3,
        // and Fluid122 is at 4.
        assertEquals("Fluid122", binding.rvWallpaper.nameAt(4))
        assertEquals(View.VISIBLE, binding.ivClear.visibility)

        // Clearing empties the query at once. After the same pause an empty query shows no
        // results, not all presets.
        binding.ivClear.performClick()
        assertEquals("", binding.edtSearch.text.toString())
        waitUntil { binding.llEmpty.visibility == View.VISIBLE }
        assertEquals(0, results.itemCount)
    }
}
