/*
 * Lists PresetModel search results in a RecyclerView, where each row shows a thumbnail loaded with
 * Glide, a name and a lock badge. A tap on a row passes its model and position to onClickItem.
 * getItemViewType marks position 3 as an ads row, onCreateViewHolder inflates item_ads for that
 * row and item_preset for the others, and onBindViewHolder casts the holder to the matching type.
 * submitData replaces the backing list and redraws every row, so the item count always follows the
 * last list passed in.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.activities.search

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jaltarex.livewallpaper.magicwallpaper.models.PresetModel
import com.jaltarex.livewallpaper.magicwallpaper.models.Status
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseViewHolder
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.OnCustomClickListener
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.goneView
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.setOnCustomTouchViewAlphaNotOther
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.visibleView
import com.ga.controller.utils.PurchaseUtils
import com.module.config.R
import com.module.config.databinding.ItemAdsBinding
import com.module.config.databinding.ItemPresetBinding

private const val TYPE_NORMAL = 1

private  const val TYPE_ADS = 2

class SearchAdapter(
    val activity: Activity,
    val onClickItem: (PresetModel, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This backing list belongs to the adapter, and only submitData changes it.
     */
    private val listWallpaper = arrayListOf<PresetModel>()
    override fun getItemCount(): Int {
        return if (!listWallpaper.isNullOrEmpty()) {
            listWallpaper.size
        } else {
            0
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only index 3 becomes an ads row, so with 10 results positions 0–2 and 4–9 are presets,
        // and with 3 or fewer results no ads row appears. The PresetModel at index 3 still fills
        // that slot but is not shown as a preset.
        return if (position == 3)TYPE_ADS else TYPE_NORMAL
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            TYPE_NORMAL -> {
                val model = listWallpaper[position]
                (holder as ItemViewHolder).bindData(model)
            }

            TYPE_ADS -> {
                val model = listWallpaper[position]
                (holder as ItemAdsViewHolder).bindData(model)
            }
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    fun submitData(value: List<PresetModel>) {
        listWallpaper.clear()
        listWallpaper.addAll(value)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_ADS -> {
                ItemAdsViewHolder(
                    DataBindingUtil.inflate<ItemAdsBinding>(
                        LayoutInflater.from(parent.context), R.layout.item_ads, parent, false
                    )
                )
            }
            else -> {
                ItemViewHolder(
                    DataBindingUtil.inflate<ItemPresetBinding>(
                        LayoutInflater.from(parent.context), R.layout.item_preset, parent, false
                    )
                )
            }
        }
    }

    inner class ItemViewHolder(val mBinding: ItemPresetBinding) :
        BaseViewHolder<PresetModel>(mBinding) {
        override fun bindData(obj: PresetModel) {
            // The click listener is attached again on each bind, so it captures the current obj
            // and not one from an earlier bind of this recycled holder.
            onClickViews(obj)
            Glide
                .with(activity)
                .load(obj.pathThumbnail)
                .error(R.drawable.img_thumbnail_default)
                .placeholder(R.drawable.img_thumbnail_default)
                .into(mBinding.ivThumbnail)

            // Users with no-ads status never see the VIP badge, and for other users it shows only
            // on LOCKED presets.
            if (PurchaseUtils.isNoAds(activity)) {
                mBinding.ivVip.goneView()
            } else {
                if (obj.status == Status.LOCKED) {
                    mBinding.ivVip.visibleView()
                } else {
                    mBinding.ivVip.goneView()
                }
            }
            // The delete icon is hidden on every bind, so a recycled holder never shows it in
            // search results.
            mBinding.ivDelete.goneView()
            mBinding.tvName.text = obj.name

        }

        override fun onClickViews(obj: PresetModel) {
            super.onClickViews(obj)
            mBinding.clRoot.setOnCustomTouchViewAlphaNotOther(object : OnCustomClickListener {
                override fun onCustomClick(view: View, event: MotionEvent) {
                    // layoutPosition is read when the tap happens, not when the row is bound, so
                    // it gives where the row sits at the time of the tap.
                    onClickItem.invoke(obj, layoutPosition)
                }
            })
        }
    }
    inner class ItemAdsViewHolder(val mBinding: ItemAdsBinding) :
        BaseViewHolder<PresetModel>(mBinding) {



        override fun bindData(obj: PresetModel) {

        }

    }
}
