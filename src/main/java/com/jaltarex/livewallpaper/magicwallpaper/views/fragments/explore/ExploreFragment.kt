/*
 * Builds the explore screen: a native ad in lnNative, a trending list and a new list, and header
 * and see-more buttons that open category screens. Both lists take the shared
 * DataCommon.listPreset, filter it by TypePreset and feed it to their own ExploreAdapter. Every
 * navigation, from an item tap or a button, first logs two events and then starts its activity
 * only inside the IntersInApp.showIntersInScreen callback. initViews must run with mBinding ready,
 * since it fills both RecyclerViews.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.fragments.explore

import android.content.Intent
import com.jaltarex.livewallpaper.magicwallpaper.models.PresetModel
import com.jaltarex.livewallpaper.magicwallpaper.models.TypePreset
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.category.AllCategoryActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.category.CategoryActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.preset.PresetActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseFragment
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.onClick
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.onClickAlpha
import com.ga.controller.network.ga.IntersInApp
import com.ga.controller.network.ga.NativeInApp
import com.ga.controller.query.FirebaseQuery
import com.module.config.R
import com.module.config.databinding.FragmentExploreBinding

class ExploreFragment : BaseFragment<FragmentExploreBinding>() {
    companion object {
        fun newInstance(): ExploreFragment {
            return ExploreFragment()
        }
    }

    /**
     * Each list keeps its own adapter here, and initListNew and initListTrending replace it on
     * every call.
     */
    private var newAdapter: ExploreAdapter? = null
    private var trendingAdapter: ExploreAdapter? = null

    /**
     * Does nothing while the fragment has no activity. filter returns a new list holding only
     * TypePreset.NEW presets, so the clear in submitData leaves DataCommon.listPreset untouched.
     */
    private fun initListNew() {
        activity?.let { activity ->
            newAdapter = ExploreAdapter(activity) { obj, position ->
                logEvents("CLICK_MAIN_ITEM_NEW")
                // Every item tap logs the plain event and then the same name under
                // EVENT_SCREEN_MAIN, before opening the preset.
                logEvents("EVENT_SCREEN_MAIN", "CLICK_MAIN_ITEM_NEW")
                onClickItemPreset(obj,position)
            }
            val listPreset = DataCommon.listPreset
            val newPreset = listPreset.filter { it.typePreset == TypePreset.NEW }
            newAdapter?.submitData(newPreset)
            mBinding.rvNew.adapter = newAdapter
        }
    }

    /**
     * Follows the same steps as initListNew, but takes TypePreset.TRENDING presets and fills
     * rvTrending.
     */
    private fun initListTrending() {
        activity?.let { activity ->
            trendingAdapter = ExploreAdapter(activity) { obj, position ->
                logEvents("CLICK_MAIN_ITEM_TRENDING")
                logEvents("EVENT_SCREEN_MAIN", "CLICK_MAIN_ITEM_TRENDING")
                onClickItemPreset(obj,position)
            }
            val listPreset = DataCommon.listPreset
            val trendingPreset = listPreset.filter { it.typePreset == TypePreset.TRENDING }
            trendingAdapter?.submitData(trendingPreset)
            mBinding.rvTrending.adapter = trendingAdapter
        }
    }
    /**
     * PresetActivity starts only from the interstitial callback, so navigation waits on
     * IntersInApp. The model travels as the OBJ_PRESET extra.
     */
    private fun onClickItemPreset(presetModel: PresetModel, position: Int) {
        activity?.let { activity ->
            IntersInApp.getInstance().showIntersInScreen(activity) {
                startActivity(Intent(activity, PresetActivity::class.java).apply {
                    putExtra("OBJ_PRESET", presetModel)
                })
            }
        }
    }
    override fun getLayoutFragment(): Int = R.layout.fragment_explore

    /**
     * Order is the native ad with the id from FirebaseQuery, then the trending list, then the new
     * list.
     */
    override fun initViews() {
        super.initViews()
        NativeInApp.getInstance().showNative(
            activity,
            mBinding.lnNative,
            2,
            FirebaseQuery.getIdNativeGA(activity)
        )
        initListTrending()
        initListNew()
    }

    /**
     * Each button logs a click event and a screen event, then opens its target through the same
     * interstitial callback as item taps.
     */
    override fun onClickViews() {
        super.onClickViews()
        // tvAllFluid and tvSeeAll both lead to AllCategoryActivity and differ only in the events
        // they log.
        mBinding.tvAllFluid.onClickAlpha {
            logEvents("CLICK_MAIN_TAB_ALL")
            logEvents("EVENT_SCREEN_MAIN", "CLICK_MAIN_TAB_ALL")
            IntersInApp.getInstance().showIntersInScreen(activity) {
                startActivity(Intent(activity, AllCategoryActivity::class.java))
            }
        }
        // Header tabs and see-more links share targets. tvNew and tvSeeMoreNew both pass
        // TypePreset.NEW under TYPE_PRESET, and tvTrending and tvSeeMoreTrending both pass
        // TRENDING.
        mBinding.tvNew.onClickAlpha {
            logEvents("CLICK_MAIN_TAB_NEW")
            logEvents("EVENT_SCREEN_MAIN", "CLICK_MAIN_TAB_NEW")
            IntersInApp.getInstance().showIntersInScreen(activity) {
                startActivity(
                    Intent(
                        activity,
                        CategoryActivity::class.java
                    ).apply {
                        putExtra("TYPE_PRESET", TypePreset.NEW)
                    })
            }
        }
        mBinding.tvTrending.onClickAlpha {
            logEvents("CLICK_MAIN_TAB_TRENDING")
            logEvents("EVENT_SCREEN_MAIN", "CLICK_MAIN_TAB_TRENDING")
            IntersInApp.getInstance().showIntersInScreen(activity) {
                startActivity(
                    Intent(
                        activity,
                        CategoryActivity::class.java
                    ).apply {
                        putExtra("TYPE_PRESET", TypePreset.TRENDING)
                    })
            }
        }
        // This is the only button that opens CategoryActivity with TypePreset.FEATURES, and this
        // screen shows no FEATURES list.
        mBinding.tvFeature.onClickAlpha {
            logEvents("CLICK_MAIN_TAB_FEATURES")
            logEvents("EVENT_SCREEN_MAIN", "CLICK_MAIN_TAB_FEATURES")
            IntersInApp.getInstance().showIntersInScreen(activity) {
                startActivity(
                    Intent(
                        activity,
                        CategoryActivity::class.java
                    ).apply {
                        putExtra("TYPE_PRESET", TypePreset.FEATURES)
                    })
            }
        }
        // The see-more links use onClick, while the header tabs use onClickAlpha.
        mBinding.tvSeeAll.onClick {
            logEvents("CLICK_MAIN_SEE_MORE_ALL")
            logEvents("EVENT_SCREEN_MAIN", "CLICK_MAIN_SEE_MORE_ALL")
            IntersInApp.getInstance().showIntersInScreen(activity) {
                startActivity(Intent(activity, AllCategoryActivity::class.java))
            }
        }
        mBinding.tvSeeMoreTrending.onClick {
            logEvents("CLICK_MAIN_SEE_MORE_TRENDING")
            logEvents("EVENT_SCREEN_MAIN", "CLICK_MAIN_SEE_MORE_TRENDING")
            IntersInApp.getInstance().showIntersInScreen(activity) {
                startActivity(
                    Intent(
                        activity,
                        CategoryActivity::class.java
                    ).apply {
                        putExtra("TYPE_PRESET", TypePreset.TRENDING)
                    })
            }
        }
        mBinding.tvSeeMoreNew.onClick {
            logEvents("CLICK_MAIN_SEE_MORE_NEW")
            logEvents("EVENT_SCREEN_MAIN", "CLICK_MAIN_SEE_MORE_NEW")
            IntersInApp.getInstance().showIntersInScreen(activity) {
                startActivity(
                    Intent(
                        activity,
                        CategoryActivity::class.java
                    ).apply {
                        putExtra("TYPE_PRESET", TypePreset.NEW)
                    })
            }
        }
    }
}
