/*
 * Feeds a ViewPager2 with category pages. submitData replaces the list of TypePreset values.
 * getItemCount and createFragment read that list by position, and getCustomTabLayout builds the
 * matching tab view. Tabs and pages therefore stay aligned only while both are built from the same
 * list.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.activities.category.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jaltarex.livewallpaper.magicwallpaper.models.TypePreset
import com.jaltarex.livewallpaper.magicwallpaper.views.fragments.category.CategoryFragment
import com.module.config.R
import com.module.config.databinding.ItemTabCategoryBinding

/**
 * One CategoryFragment page per preset type, each with its own tab view.
 */
class AllCategoryPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    private val types = arrayListOf<TypePreset>()

    fun submitData(newData: List<TypePreset>) {
        // Clearing before adding makes a resubmitted list replace the pages rather than append to
        // them.
        types.clear()
        types.addAll(newData)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = types.size

    /**
     * Each position gets a fresh fragment, created from the type at that position.
     */
    override fun createFragment(position: Int): Fragment = CategoryFragment.newInstance(types[position])

    fun getCustomTabLayout(context: Context, position: Int): View {
        val binding = ItemTabCategoryBinding.inflate(LayoutInflater.from(context))
        binding.tvName.setText(
            when (types[position]) {
                TypePreset.ALL -> R.string.text_all_fluid
                TypePreset.NEW -> R.string.text_new_arrivals
                TypePreset.TRENDING -> R.string.text_trending_wallpaper
                TypePreset.FEATURES -> R.string.text_feature
            }
        )
        return binding.root
    }
}
