/*
 * Shows the preset files stored in the app's file directory as a three-column grid, and reloads it
 * on each resume and on swipe-to-refresh. getListPreset reads the directory into FREE PresetModel
 * entries. checkListPreset rebuilds the shared listPreset from those entries, toggles the empty
 * view and hands the list to the adapter. initList builds the adapter and a span lookup that
 * widens position 3. Because homeAdapter?.submitData does nothing while homeAdapter is null, the
 * list only reaches the screen after initList has run. Tapping an item or the create button logs
 * events and opens the next screen from the interstitial callback.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.fragments.design

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.jaltarex.livewallpaper.magicwallpaper.models.PresetModel
import com.jaltarex.livewallpaper.magicwallpaper.models.Status
import com.jaltarex.livewallpaper.magicwallpaper.utils.FileUtils
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.choose_preset.ChoosePresetActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.preset.PresetActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseFragment
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.goneView
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.onClickAlpha
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.visibleView
import com.jaltarex.livewallpaper.magicwallpaper.views.fragments.explore.ExploreAdapter
import com.ga.controller.network.ga.IntersInApp
import com.module.config.R
import com.module.config.databinding.FragmentDesignBinding
import java.io.File

class DesignFragment : BaseFragment<FragmentDesignBinding>() {
    companion object {
        fun newInstance(): DesignFragment {
            return DesignFragment()
        }
    }

    private var homeAdapter: ExploreAdapter? = null

    /**
     * Reused across refreshes; it is cleared and refilled on each call to checkListPreset.
     */
    private val listPreset = arrayListOf<PresetModel>()

    private fun checkListPreset() {
        listPreset.clear()
        // getListPreset lists the directory here and again below. An empty or missing directory
        // shows llEmpty and submits an empty list, which clears any items shown before.
        if (getListPreset().isNotEmpty()){
            mBinding.llEmpty.goneView()
            listPreset.addAll(getListPreset())
            // Placeholder item at position 3, shown full width by the span lookup
            if (listPreset.size >= 4) {
                // With 5 files the list becomes 6 items: files 0–2, the placeholder, then
                // files 3–4.
                listPreset.add(3, PresetModel())
            }
        }
        else {
            mBinding.llEmpty.visibleView()
        }

        homeAdapter?.submitData(listPreset)
        // Runs on every call, including from onResume, so the spinner stops whether or not a swipe
        // started the reload.
        mBinding.swipeRefresh.isRefreshing = false
    }

    /**
     * Builds a new list on each call, with one entry per plain file named by its file name;
     * subdirectories are skipped. It returns empty when there is no activity, the directory is
     * absent or listFiles returns null. Entries keep the order listFiles gives.
     */
    private fun getListPreset(): ArrayList<PresetModel> {
        val listPreset = arrayListOf<PresetModel>()
        activity?.let {
            val dir   = File(FileUtils.getPathFileDir(it))
            if (dir.exists() && dir.isDirectory) {
                val files = dir.listFiles()
                if (files != null && files.isNotEmpty()) {
                    for (file in files) {
                        if (!file.isDirectory) {
                            listPreset.add(
                                PresetModel(
                                    name = file.name,
                                    status = Status.FREE
                                )
                            )
                        }
                    }
                }
            }
        }

        return listPreset
    }


    private fun initList() {
        activity?.let {
            val gridLayoutManager = GridLayoutManager(it, 3)
            // Only the clicked model is used; the second callback argument is ignored. The
            // activity starts only once the interstitial callback runs.
            homeAdapter = ExploreAdapter(it) { presetModel, _ ->
                logEvents("CLICK_ITEM_DESIGN")
                logEvents("EVENT_SCREEN_MAIN", "CLICK_ITEM_DESIGN")
                IntersInApp.getInstance().showIntersInScreen(it) {
                    startActivity(Intent(activity, PresetActivity::class.java).apply {
                        this.putExtra("OBJ_PRESET", presetModel)
                        // CLEAR_TOP with SINGLE_TOP reuses a PresetActivity already on the back
                        // stack instead of stacking a new one.
                        this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    })
                }
            }
            mBinding.rvFluid.apply {
                layoutManager = gridLayoutManager
                adapter = homeAdapter
            }

            // Position 3 exists only when checkListPreset inserted the placeholder there, so only
            // that item fills the whole row. With 3 files there is no position 3, and every item
            // takes one column.
            gridLayoutManager.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup(){
                override fun getSpanSize(position: Int): Int {
                    return when (position) {
                        3 -> 3
                        else -> 1
                    }
                }
            }
        }

    }

    override fun getLayoutFragment(): Int = R.layout.fragment_design

    override fun initViews() {
        super.initViews()
        initList()
        mBinding.swipeRefresh.apply {
            setColorSchemeResources(R.color.color_start, R.color.color_center, R.color.color_end)
            // A pull reruns the same directory read as onResume.
            setOnRefreshListener {
                checkListPreset()
            }
        }
    }

    override fun onClickViews() {
        super.onClickViews()
        mBinding.llCreateEffect.onClickAlpha {
            logEvents("CLICK_MAIN_CREATE_EFFECT")
            logEvents("EVENT_SCREEN_MAIN", "CLICK_MAIN_CREATE_EFFECT")
            IntersInApp.getInstance().showIntersInScreen(activity) {
                startActivity(Intent(activity, ChoosePresetActivity::class.java).apply {
                    this.putExtra("KEY_CHOOSE_DESIGN", true)
                })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Rereads the directory on each resume, so files added while this screen was away appear
        // on return.
        checkListPreset()
    }
}
