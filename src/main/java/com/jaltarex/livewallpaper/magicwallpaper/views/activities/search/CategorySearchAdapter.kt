/*
 * Shows the name of each TypePreset category in a list built on BaseRecyclerView, and reports a
 * tap on a row to onClickItem with that row's TypePreset. getItemLayout supplies the row layout,
 * setData fills the category name, and onClickViews attaches the tap handler.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.activities.search

import androidx.databinding.ViewDataBinding
import com.jaltarex.livewallpaper.magicwallpaper.models.TypePreset
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseRecyclerView
import com.module.config.R
import com.module.config.databinding.ItemCategorySearchBinding

class CategorySearchAdapter(
    val onClickItem: (TypePreset) -> Unit,
) : BaseRecyclerView<TypePreset>() {
    override fun getItemLayout(): Int {
        return R.layout.item_category_search
    }

    override fun onClickViews(binding: ViewDataBinding, data: TypePreset, position: Int) {
        super.onClickViews(binding, data, position)
        if (binding is ItemCategorySearchBinding) {
            binding.llRoot.setOnClickListener {
                onClickItem.invoke(data)
            }
        }
    }

    override fun setData(binding: ViewDataBinding, item: TypePreset, position: Int) {
        if (binding is ItemCategorySearchBinding) {
            binding.tvCategory.text = item.name
        }
    }

    /**
     * Clearing before adding makes each call replace the rows instead of appending to them, and an
     * empty newData leaves no rows.
     */
    override fun submitData(newData: List<TypePreset>) {
        list.clear()
        list.addAll(newData)
        notifyDataSetChanged()
    }


}
