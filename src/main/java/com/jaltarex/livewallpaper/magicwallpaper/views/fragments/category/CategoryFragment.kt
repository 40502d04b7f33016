/*
 * Shows a three-column grid of wallpaper presets filtered by the TypePreset passed in the fragment
 * arguments. initList creates the adapter and layout manager first, then initViews fills
 * listWallpaper from DataCommon.listPreset on the IO dispatcher and hands it to the adapter on
 * Main while a loading view is visible. An empty PresetModel is inserted at index 3, and the span
 * lookup makes that position fill a whole row. Tapping a preset runs the interstitial call and
 * then starts PresetActivity with the item.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.fragments.category

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.jaltarex.livewallpaper.magicwallpaper.models.PresetModel
import com.jaltarex.livewallpaper.magicwallpaper.models.TypePreset
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.category.adapter.CategoryAdapter
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.preset.PresetActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseFragment
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.goneView
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.visibleView
import com.jaltarex.livewallpaper.magicwallpaper.views.fragments.explore.DataCommon
import com.ga.controller.network.ga.IntersInApp
import com.module.config.databinding.FragmentCategoryBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CategoryFragment : BaseFragment<FragmentCategoryBinding>() {
    private var typePreset: TypePreset? = null
    var categoryAdapter: CategoryAdapter? = null
    var listWallpaper = arrayListOf<PresetModel>()

    companion object {
        // The type is stored as a Serializable under KEY_TYPE_PRESET, the same key initViews reads
        // it back from.
        fun newInstance(typePreset: TypePreset): CategoryFragment {
            val bundle = Bundle()
            bundle.putSerializable(KEY_TYPE_PRESET, typePreset)
            val fragment = CategoryFragment()
            fragment.arguments = bundle
            return fragment
        }

        const val KEY_TYPE_PRESET = "KEY_TYPE_PRESET"
    }

    override fun getLayoutFragment(): Int {
        return com.module.config.R.layout.fragment_category
    }

    override fun initViews() {
        super.initViews()
        // This must run before loading because it assigns categoryAdapter; with no activity the
        // adapter stays null and submitData below is skipped by the safe call.
        initList()
        val bundle = arguments
        bundle?.let {
            // API 33 and up use the typed getSerializable overload; older versions cast with as?,
            // which yields null for a value of another type.
            typePreset = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(KEY_TYPE_PRESET, TypePreset::class.java)
            } else {
                bundle.getSerializable(KEY_TYPE_PRESET) as? TypePreset
            }

            // Clearing first means a repeated initViews starts from an empty list instead of
            // appending duplicates.
            listWallpaper.clear()
            mBinding.llLoading.visibleView()
            lifecycleScope.launch(Dispatchers.IO) {
                // A null type matches else and leaves the list empty; ALL copies every preset
                // without filtering.
                when (typePreset) {
                    TypePreset.ALL -> listWallpaper.addAll(DataCommon.listPreset)
                    TypePreset.NEW -> listWallpaper.addAll(DataCommon.listPreset.filter { it.typePreset == TypePreset.NEW })

                    TypePreset.TRENDING -> listWallpaper.addAll(DataCommon.listPreset.filter { it.typePreset == TypePreset.TRENDING })


                    TypePreset.FEATURES -> listWallpaper.addAll(DataCommon.listPreset.filter { it.typePreset == TypePreset.FEATURES })

                    else -> {}
                }
                // Placeholder at index 3 for the full-width slot, as in CategoryActivity.
                if (listWallpaper.size >= 4) listWallpaper.add(3, PresetModel())
                withContext(Dispatchers.Main) {
                    categoryAdapter?.submitData(listWallpaper)
                    mBinding.llLoading.goneView()
                }
            }
        }

    }

    private fun initList() {
        activity?.let {
            val gridManager = GridLayoutManager(it, 3)
            categoryAdapter = CategoryAdapter(it) { item, _ ->
                IntersInApp.getInstance().showIntersInScreen(it) {
                    // The intent is started only inside the callback given to showIntersInScreen.
                    val intent = Intent(it, PresetActivity::class.java)
                    intent.putExtra("OBJ_PRESET", item)
                    startActivity(intent)
                }
            }
            with(mBinding.rvPreset) {
                layoutManager = gridManager
                adapter = categoryAdapter
            }

            // The item at position 3 spans the whole row
            gridManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // With 3 columns a span of 3 fills the row; a list of 3 or fewer presets gets
                    // no placeholder and has no position 3, so no real preset is widened.
                    if (position == 3) {
                        return 3
                    }
                    return 1
                }
            }
        }
    }
}
