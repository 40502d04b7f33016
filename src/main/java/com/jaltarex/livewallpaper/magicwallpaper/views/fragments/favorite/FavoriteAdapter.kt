/*
 * Shows the user's favorite presets in a RecyclerView, with a thumbnail and delete button per row
 * and an ad row at one fixed position. Callers fill the rows through submitData and drop single
 * rows through removeAt, both of which mutate listWallpaper and then notify the adapter.
 * getItemViewType picks the ad or preset layout from the position, onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder hands the model at that position to the holder. Taps on a
 * row or its delete button go back to the caller through onClickItem and onClickDelete, with the
 * preset and its current position.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.fragments.favorite

import android.app.Activity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jaltarex.livewallpaper.magicwallpaper.models.PresetModel
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseViewHolder
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.OnCustomClickListener
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.goneView
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.setOnCustomTouchViewAlphaNotOther
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.visibleView
import com.module.config.R
import com.module.config.databinding.ItemAdsBinding
import com.module.config.databinding.ItemPresetBinding

private const val TYPE_NORMAL = 1
private const val TYPE_ADS = 2

class FavoriteAdapter(
    val activity: Activity,
    val onClickItem: (PresetModel, Int) -> Unit,
    val onClickDelete: (PresetModel, Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter's own copy of the rows; both item types read it by position, so the row count is
     * its size.
     */
    private val listWallpaper: ArrayList<PresetModel> = arrayListOf()

    override fun getItemCount(): Int {
        // Returns the list size; an empty list gives 0.
        return listWallpaper.takeIf { it.isNotEmpty() }?.run {
            listWallpaper.size
        } ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // Only adapter position 3 uses the ad layout, and only when the list has at least four
        // entries.
        return if (position == 3) TYPE_ADS else TYPE_NORMAL
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            TYPE_NORMAL -> {
                val model = listWallpaper[position]
                (holder as ItemViewHolder).bindData(model)
            }

            TYPE_ADS -> {
                // The ad row still takes the entry at this index, but ItemAdsViewHolder.bindData
                // does nothing with it.
                val model = listWallpaper[position]
                (holder as ItemAdsViewHolder).bindData(model)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        if (viewType == TYPE_ADS) {
            val mBinding = DataBindingUtil.inflate<ItemAdsBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_ads,
                parent,
                false
            )
            return ItemAdsViewHolder(mBinding)
        }
        val mBinding = DataBindingUtil.inflate<ItemPresetBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_preset,
            parent,
            false
        )
        return ItemViewHolder(mBinding)
    }

    fun removeAt(position: Int) {
        listWallpaper.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds the rows from the removed position onward so they pick up their shifted models
        // and view types. For example, with 5 rows, removing position 1 leaves a size of 4 and
        // covers positions 1 to 4.
        notifyItemRangeChanged(position, listWallpaper.size)
    }

    fun submitData(newData: List<PresetModel>) {
        // Clears and refills the adapter's own list, so later changes to newData's contents do not
        // reach the adapter until submitData is called again.
        listWallpaper.clear()
        listWallpaper.addAll(newData)
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(val mBinding: ItemPresetBinding) :
        BaseViewHolder<PresetModel>(mBinding) {
        override fun bindData(obj: PresetModel) {
            // Sets new listeners on each bind, so a recycled holder reports the model it currently
            // shows.
            onClickViews(obj)
            Glide.with(activity).load(obj.pathThumbnail).error(R.drawable.img_thumbnail_default)
                .placeholder(R.drawable.img_thumbnail_default)
                .into(mBinding.ivThumbnail)
            // In this list the VIP badge and name are hidden and the delete button is shown.
            mBinding.ivVip.goneView()
            mBinding.ivDelete.visibleView()
            mBinding.tvName.goneView()
        }

        override fun onClickViews(obj: PresetModel) {
            super.onClickViews(obj)
            mBinding.clRoot.setOnCustomTouchViewAlphaNotOther(object : OnCustomClickListener {
                override fun onCustomClick(view: View, event: MotionEvent) {
                    // Passes layoutPosition as read at tap time, not the position at bind time, so
                    // it stays current after earlier rows are removed.
                    onClickItem.invoke(obj, layoutPosition)
                }
            })
            mBinding.ivDelete.setOnCustomTouchViewAlphaNotOther(object : OnCustomClickListener {
                override fun onCustomClick(view: View, event: MotionEvent) {
                    onClickDelete.invoke(obj, layoutPosition)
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
