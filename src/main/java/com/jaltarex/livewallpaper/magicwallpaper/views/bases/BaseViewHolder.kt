/*
 * A holder base over a binding's root, with a data hook and an optional click hook.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.bases

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

    abstract fun bindData(obj: T)

    open fun onClickViews(obj: T) {}
}
