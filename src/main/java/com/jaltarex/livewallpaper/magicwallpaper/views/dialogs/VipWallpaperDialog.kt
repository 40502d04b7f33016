/*
 * Offers a VIP wallpaper through two callbacks, watching an ad or removing ads, plus a Later
 * button. Each tap logs its own event before acting.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.dialogs

import android.content.Context
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.onClick
import com.module.config.R
import com.module.config.databinding.DialogVipWallpaperBinding

class VipWallpaperDialog(context: Context, val onClickWatchNow : () -> Unit, val onClickRemoveAds : () -> Unit) : BaseDialog<DialogVipWallpaperBinding>(context) {
    override fun getLayoutDialog(): Int = R.layout.dialog_vip_wallpaper

    override fun initViews() {
        super.initViews()
    }

    override fun onClickViews() {
        super.onClickViews()
        mBinding.tvLater.onClick {
            logEvents("CLICK_DIALOG_VIP_LATER")
            dismiss()
        }
        // This dialog is not dismissed here, so it stays open while onClickWatchNow runs. Closing
        // it is up to the caller.
        mBinding.llWatchNow.onClick {
            logEvents("CLICK_DIALOG_VIP_WATCH_AD")
            onClickWatchNow.invoke()
        }
        // Unlike watch-now, this path closes the dialog before handing control to
        // onClickRemoveAds.
        mBinding.llRemoveAds.onClick {
            logEvents("CLICK_DIALOG_VIP_REMOVE_AD")
            dismiss()
            onClickRemoveAds.invoke()
        }
    }
}
