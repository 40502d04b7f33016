/*
 * Holds a ViewPager2 of four tab fragments linked to a TabLayout. It also has a search button that
 * opens SearchActivity. A back press asks through ExitAppDialog before closing.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.activities.main

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.search.SearchActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.onClick
import com.jaltarex.livewallpaper.magicwallpaper.views.dialogs.ExitAppDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.fragments.design.DesignFragment
import com.jaltarex.livewallpaper.magicwallpaper.views.fragments.explore.ExploreFragment
import com.jaltarex.livewallpaper.magicwallpaper.views.fragments.favorite.FavoriteFragment
import com.jaltarex.livewallpaper.magicwallpaper.views.fragments.personal.PersonalFragment
import com.module.config.R
import com.module.config.databinding.ActivityMainBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * The four tabs. A Hilt entry point, since FavoriteFragment is one.
 */
@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity<ActivityMainBinding>() {

    /**
     * Titles in page order. This list's size also sets the page count, so createFragment's
     * positions must follow this order.
     */
    private val tabTitles = listOf(
        R.string.text_explore,
        R.string.text_favorite,
        R.string.text_design,
        R.string.text_personal
    )

    override fun getLayoutActivity(): Int = R.layout.activity_main

    override fun initViews() {
        super.initViews()
        mBinding.vpMain.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabTitles.size

            // Position 3, and anything beyond it, falls to else and gets the personal tab.
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> ExploreFragment.newInstance()
                1 -> FavoriteFragment.newInstance()
                2 -> DesignFragment.newInstance()
                else -> PersonalFragment.newInstance()
            }
        }
        // attach needs the pager's adapter already set, so this must come after it; each tab takes
        // the title at its position.
        TabLayoutMediator(mBinding.tabLayout, mBinding.vpMain) { tab, position ->
            tab.setText(tabTitles[position])
        }.attach()
    }

    override fun onClickViews() {
        super.onClickViews()
        mBinding.ivSearch.onClick {
            startActivity(Intent(this, SearchActivity::class.java))
        }
    }

    /**
     * onBackPressed is deprecated in newer AndroidX, hence the suppression.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // The default back behaviour is never called; the activity finishes only through the
        // dialog's callback.
        ExitAppDialog(this) { finish() }.show()
    }
}
