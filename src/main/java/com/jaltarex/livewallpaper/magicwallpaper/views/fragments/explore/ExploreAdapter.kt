/*
 * Binds preset items into item_preset_explore rows for a RecyclerView built on BaseRecyclerView.
 * setData fills each row's thumbnail, name and lock badge. onClickViews passes row taps to the
 * onClickItem callback with the item and its layout position. submitData swaps the whole list at
 * once. Asset presets load pathThumbnail directly, while the others take both thumbnail and label
 * from their name split on the underscore.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.fragments.explore

import android.app.Activity
import androidx.databinding.ViewDataBinding
import com.bumptech.glide.Glide
import com.jaltarex.livewallpaper.magicwallpaper.models.PresetModel
import com.jaltarex.livewallpaper.magicwallpaper.models.Status
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseRecyclerView
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.goneView
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.onClickAlpha
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.visibleView
import com.ga.controller.utils.PurchaseUtils
import com.module.config.R
import com.module.config.databinding.ItemPresetExploreBinding

class ExploreAdapter(
    val activity: Activity,
    val onClickItem: ((PresetModel, Int) -> Unit)
) : BaseRecyclerView<PresetModel>() {
    override fun getItemLayout(): Int = R.layout.item_preset_explore
    /**
     * Taps are caught on the clRoot container only, and the callback receives the layoutPosition
     * captured here.
     */
    override fun onClickViews(binding: ViewDataBinding, obj: PresetModel, layoutPosition: Int) {
        super.onClickViews(binding, obj, layoutPosition)
        if (binding is ItemPresetExploreBinding) {
            binding.clRoot.onClickAlpha {
                onClickItem.invoke(obj, layoutPosition)
            }
        }
    }

    override fun setData(binding: ViewDataBinding, item: PresetModel, layoutPosition: Int) {
        if (binding is ItemPresetExploreBinding) {
            try {
                if (item.isAsset) {
                    Glide.with(activity).load(item.pathThumbnail)
                            .error(R.drawable.img_thumbnail_default)
                            .placeholder(R.drawable.img_thumbnail_default).into(binding.ivThumbnail)
                    binding.tvName.text = item.name
                } else {
                    // Non-asset names pack a preset key and a display label. For example,
                    // "abc_Ocean" gives preset "abc" for getPathThumbnailDesign and shows "Ocean".
                    // With "a_b_c", only "a" and "b" are used.
                    if (item.name.contains("_")){
                        val preset = item.name.split("_")[0]
                        val name = item.name.split("_")[1]
                        Glide.with(activity).load(item.getPathThumbnailDesign(preset))
                            .error(R.drawable.img_thumbnail_default)
                            .placeholder(R.drawable.img_thumbnail_default).into(binding.ivThumbnail)
                        binding.tvName.text = name
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The VIP badge shows only when the user lacks no-ads and the preset is LOCKED. The
            // delete icon is hidden for every row.
            if (PurchaseUtils.isNoAds(activity)){
                binding.ivVip.goneView()
            }else{
                if (item.status == Status.LOCKED) {
                    binding.ivVip.visibleView()
                } else {
                    binding.ivVip.goneView()
                }
            }
            binding.ivDelete.goneView()
        }
    }

    /**
     * Replaces the contents wholesale and redraws every row. newData must be a different list from
     * getList(), because clear runs before addAll.
     */
    override fun submitData(newData: List<PresetModel>) {
        getList().clear()
        getList().addAll(newData)
        notifyDataSetChanged()
    }
}
