/*
 * Supplies a ViewPager with one inflated label page per string in items. Each page's root view is
 * its own key object, which is why isViewFromObject compares by identity and destroyItem casts the
 * object back to a View to remove it.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.customs.view_pager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.module.config.databinding.ItemTabSettingsBinding

/**
 * One page per label, for the settings panel's mode pagers.
 */
class CustomPagerAdapter(private val context: Context, private val items: Array<String>) : PagerAdapter() {

    override fun getCount(): Int = items.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = ItemTabSettingsBinding.inflate(LayoutInflater.from(context), container, false)
        binding.tvName.text = items[position]
        // The page is inflated without being attached (false above), so it is attached exactly
        // once, here.
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
