/*
 * Shows a screen for browsing preset categories, with a banner, a background image, a remove-ads
 * button and a swipeable pager of four preset pages tied to tabs. initViews sets up the ads, image
 * and pager, and onClickViews wires the buttons; the back button shows an interstitial before the
 * screen finishes. Tab highlighting is kept by hand: on each selection every tab is reset to the
 * plain style, then the chosen tab's label gets the selected style.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.activities.category

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.jaltarex.livewallpaper.magicwallpaper.models.TypePreset
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.category.adapter.AllCategoryPagerAdapter
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.goneView
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.onClick
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.setTextColorById
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.visibleView
import com.jaltarex.livewallpaper.magicwallpaper.views.dialogs.RemoveAdsDialog
import com.ga.controller.network.ga.BannerInApp
import com.ga.controller.network.ga.IntersInApp
import com.ga.controller.query.FirebaseQuery
import com.ga.controller.utils.PurchaseUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.module.config.R
import com.module.config.databinding.ActivityAllCategoryBinding

class AllCategoryActivity : BaseActivity<ActivityAllCategoryBinding>() {

    /**
     * Kept as a field so the tab configuration callback can ask the same adapter for each tab's
     * custom view.
     */
    private var allCategoryPagerAdapter: AllCategoryPagerAdapter? = null

    override fun getLayoutActivity(): Int = R.layout.activity_all_category

    override fun initViews() {
        super.initViews()
        BannerInApp.getInstance().showBanner(this, mBinding.lnBanner,FirebaseQuery.getIdBannerGA(this))

        Glide.with(this)
            .load(R.drawable.img_background)
            .into(mBinding.ivBackground)

        // The remove-ads button is shown only while the no-ads purchase is absent, so a user who
        // already bought it does not see it.
        if (PurchaseUtils.isNoAds(this)) {
            mBinding.ivNoAds.goneView()
        } else {
            mBinding.ivNoAds.visibleView()
        }
        initViewPager()
    }

    override fun onClickViews() {
        super.onClickViews()
        mBinding.ivNoAds.onClick{
            RemoveAdsDialog(this@AllCategoryActivity).show()
        }
        mBinding.ivBack.onClick {
            IntersInApp.getInstance().showIntersInScreen(this@AllCategoryActivity) { finish() }
        }
    }

    private fun initViewPager() {
        // The order of this list sets both page order and tab order, so position 0, the page
        // opened first, is ALL.
        val styleList = listOf(TypePreset.ALL, TypePreset.NEW, TypePreset.TRENDING, TypePreset.FEATURES)
        allCategoryPagerAdapter = AllCategoryPagerAdapter(supportFragmentManager, lifecycle)
        allCategoryPagerAdapter?.submitData(styleList)
        mBinding.vpPreset.apply {
            adapter = allCategoryPagerAdapter
            clipToPadding = false
            clipChildren = false
            // With four pages, a limit of 4 keeps every page's fragment alive rather than
            // recreating it on each swipe.
            offscreenPageLimit = 4
            setCurrentItem(0, false)
        }
        // The mediator makes one tab per adapter page and takes each tab's view from the adapter
        // by the same position.
        TabLayoutMediator(mBinding.tabLayout, mBinding.vpPreset,
            object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    tab.customView =  allCategoryPagerAdapter?.getCustomTabLayout(this@AllCategoryActivity, position)
                }
            }).attach()
        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                resetAllTabColors(mBinding.tabLayout)
                val textView = tab?.customView?.findViewById<TextView>(R.id.tv_name)
                textView?.setBackgroundResource(R.drawable.bg_tab_category_selected)
                textView?.setTextColorById(R.color.white)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // Tab 0 is already selected when the listener above is added, so its selected style is
        // applied here directly.
        val tabItem = mBinding.tabLayout.getTabAt(0)
        val textView = tabItem?.customView?.findViewById<TextView>(R.id.tv_name)
        textView?.setBackgroundResource(R.drawable.bg_tab_category_selected)
        textView?.setTextColorById(R.color.white)
        mBinding.vpPreset.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })
    }

    /**
     * Gives every tab label the unselected background and text color, so that only the tab styled
     * afterwards stands out.
     */
    private fun resetAllTabColors(tabLayout: TabLayout) {
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            val textView = tab?.customView?.findViewById<TextView>(R.id.tv_name)
            textView?.setBackgroundResource(R.drawable.bg_tab_category)
            textView?.setTextColorById(R.color.color_text_tab)
        }
    }

}
