/*
 * Confirms that the wallpaper was set. Its only action is an OK button that closes it.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.dialogs

import android.content.Context
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.onClick
import com.module.config.R
import com.module.config.databinding.DialogSetWallpaperSuccessBinding

class SetWallpaperSuccessDialog(context: Context): BaseDialog<DialogSetWallpaperSuccessBinding>(context) {
    override fun getLayoutDialog(): Int  = R.layout.dialog_set_wallpaper_success

    /**
     * Adds no setup of its own beyond the base class.
     */
    override fun initViews() {
        super.initViews()
    }

    override fun onClickViews() {
        super.onClickViews()
        mBinding.tvOk.onClick {
            dismiss()
        }
    }
}
