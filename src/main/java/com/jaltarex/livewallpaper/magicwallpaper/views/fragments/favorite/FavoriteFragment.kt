/*
 * Shows the user's favorite presets in a three-column grid, where a preset can be opened after an
 * interstitial or deleted after a confirmation dialog. The view model loads favorites, and the
 * list observer turns them into PresetModel items. When there are four or more, the observer adds
 * a blank item at index 3, and the span lookup stretches that index across the full row. Deletes
 * change the view model, listPreset and the adapter at the same index. An EventBus message with
 * code 1 reloads the list; registration happens in initViews and ends in onDestroyView.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.fragments.favorite

import android.content.Intent
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.jaltarex.livewallpaper.magicwallpaper.models.MessageEvent
import com.jaltarex.livewallpaper.magicwallpaper.models.PresetModel
import com.jaltarex.livewallpaper.magicwallpaper.models.toPresetModel
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.preset.PresetActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseFragment
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.goneView
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.visibleView
import com.jaltarex.livewallpaper.magicwallpaper.views.dialogs.DeletePresetDialog
import com.ga.controller.network.ga.IntersInApp
import com.module.config.R
import com.module.config.databinding.FragmentFavoriteBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint(BaseFragment::class)
class FavoriteFragment : Hilt_FavoriteFragment<FragmentFavoriteBinding>() {

    companion object {
        fun newInstance(): FavoriteFragment {
            return FavoriteFragment()
        }
    }

    private val mViewModel: FavoriteViewModel by viewModels()
    private var favoriteAdapter: FavoriteAdapter? = null
    /**
     * Mirrors exactly what the adapter shows, blank item included, because delete positions from
     * the adapter index straight into this list.
     */
    private var listPreset: ArrayList<PresetModel> = ArrayList()

    /**
     * Builds the grid only while attached to an activity; otherwise favoriteAdapter stays null and
     * every later submitData call is skipped.
     */
    private fun initList() {
        activity?.let {
            val gridLayoutManager = GridLayoutManager(activity, 3)
            favoriteAdapter = FavoriteAdapter(
                it,
                onClickItem = { preset, _ ->
                    IntersInApp.getInstance().showIntersInScreen(it) {
                        // PresetActivity is started only from the interstitial callback, with the
                        // preset passed under the key "OBJ_PRESET".
                        val intent = Intent(it, PresetActivity::class.java)
                        intent.putExtra("OBJ_PRESET", preset)
                        startActivity(intent)
                    }
                },
                onClickDelete = { preset, position ->
                    val deletePresetDialog = DeletePresetDialog(it) {
                        mViewModel.deletePreset(preset)
                        // The same position is removed from both lists so they stay aligned before
                        // the blank is re-placed.
                        listPreset.removeAt(position)
                        favoriteAdapter?.removeAt(position)
                        // The blank goes back to index 3, and stays only while four presets remain,
                        // as the list observer places it.
                        if (listPreset.remove(PresetModel())) {
                            // For example, five presets plus the blank make 6 items; deleting one
                            // leaves 5, and removing the blank leaves 4, so it returns to index 3.
                            // Four presets plus the blank leave 3 after the same steps, so no
                            // blank is added.
                            if (listPreset.size >= 4) listPreset.add(3, PresetModel())
                            favoriteAdapter?.submitData(listPreset)
                        }
                        if (listPreset.size > 0) {
                            mBinding.llEmpty.goneView()
                        } else {
                            mBinding.llEmpty.visibleView()
                        }
                    }
                    deletePresetDialog.show()

                }
            )

            mBinding.rvFavorite.layoutManager = gridLayoutManager
            mBinding.rvFavorite.adapter = favoriteAdapter

            // The item at position 3 takes the full row
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Positions 0–2 fill the first row, position 3 fills a row alone, and
                    // positions 4–6 fill the next row.
                    if (position == 3) {
                        return 3
                    }
                    return 1
                }
            }
        }
    }

    override fun getLayoutFragment(): Int {
        return R.layout.fragment_favorite
    }

    override fun initViews() {
        super.initViews()

        EventBus.getDefault().register(this)
        mViewModel.getListFavorite()
        initList()
        mBinding.swipeRefresh.setColorSchemeResources(
            R.color.color_start,
            R.color.color_center,
            R.color.color_end
        )

        // Clears the grid at once; the list observer then refills it and stops the spinner.
        mBinding.swipeRefresh.setOnRefreshListener {
            mViewModel.getListFavorite()
            favoriteAdapter?.submitData(emptyList())
        }
    }

    override fun observerData() {
        super.observerData()
        mViewModel.isLoading.observe(this) {
            // Only the true case is handled; the list observer hides the loading view.
            if (it) {
                mBinding.llLoading.visibleView()
                mBinding.llEmpty.goneView()
            }
        }
        mViewModel.listFavoriteObserver.observe(this) {
            if (it.isEmpty()) {
                favoriteAdapter?.submitData(emptyList())
                mBinding.llEmpty.visibleView()
            } else {
                val list = it.map { it.toPresetModel() }
                listPreset.clear()
                listPreset.addAll(list)
                // With four or more presets, an empty item is placed at position 3
                if (list.size >= 4) {
                    listPreset.add(3, PresetModel())
                }
                favoriteAdapter?.submitData(listPreset)
                mBinding.llEmpty.goneView()
            }
            // Both branches end here, so any result clears the loading view and the refresh
            // indicator.
            mBinding.llLoading.goneView()
            mBinding.swipeRefresh.isRefreshing = false
        }
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe
    fun onMessageEvent(event: MessageEvent) {
        // Other message codes are ignored.
        if (event.messageCode == 1) {
            // Waits 500 ms off the main thread before asking the view model to reload.
            lifecycleScope.launch(Dispatchers.IO) {
                delay(500)
                mViewModel.getListFavorite()
            }
        }
    }
}
