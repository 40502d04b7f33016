/*
 * Shows DataCommon's preset list in a three-column grid. Tapping a preset runs IntersInApp's
 * showIntersInScreen. Its callback then opens DesignPresetActivity with the tapped preset as an
 * extra.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.activities.choose_preset

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.ga.controller.network.ga.IntersInApp
import com.jaltarex.livewallpaper.magicwallpaper.app.AppConstants
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.design.DesignPresetActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.onClick
import com.jaltarex.livewallpaper.magicwallpaper.views.fragments.explore.DataCommon
import com.jaltarex.livewallpaper.magicwallpaper.views.fragments.explore.ExploreAdapter
import com.module.config.R
import com.module.config.databinding.ActivityChoosePresetBinding

/**
 * The preset a new design starts from.
 */
class ChoosePresetActivity : BaseActivity<ActivityChoosePresetBinding>() {

    override fun getLayoutActivity(): Int = R.layout.activity_choose_preset

    override fun initViews() {
        super.initViews()
        // The second callback argument is ignored; only the preset is passed on.
        val adapter = ExploreAdapter(this) { preset, _ ->
            IntersInApp.getInstance().showIntersInScreen(this) {
                // Started from inside the callback, so the design screen opens only when
                // showIntersInScreen invokes it.
                startActivity(Intent(this, DesignPresetActivity::class.java).apply {
                    putExtra(AppConstants.OBJ_PRESET, preset)
                })
            }
        }
        // The list is read once, when the screen is created.
        adapter.submitData(DataCommon.listPreset)
        mBinding.rvPreset.layoutManager = GridLayoutManager(this, 3)
        mBinding.rvPreset.adapter = adapter
    }

    override fun onClickViews() {
        super.onClickViews()
        mBinding.ivBack.onClick { finish() }
    }
}
