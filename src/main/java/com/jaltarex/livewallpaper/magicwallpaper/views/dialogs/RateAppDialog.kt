/*
 * Rating dialog whose two buttons both close it; only Rate changes state and leaves the app's
 * screen for the store page.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.dialogs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.jaltarex.livewallpaper.magicwallpaper.app.AppConstants
import com.jaltarex.livewallpaper.magicwallpaper.utils.SharePrefUtils
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.onClick
import com.module.config.R
import com.module.config.databinding.DialogRateAppBinding

/**
 * Rate opens the app's store page and remembers that the user rated; later only closes.
 */
class RateAppDialog(val activity: Activity) : BaseDialog<DialogRateAppBinding>(activity) {
    override fun getLayoutDialog(): Int = R.layout.dialog_rate_app

    override fun onClickViews() {
        super.onClickViews()
        mBinding.tvLater.onClick {
            dismiss()
        }
        mBinding.tvRate.onClick {
            // The flag is stored before the store page is started, so it stays set even if
            // starting the activity fails.
            SharePrefUtils.putBoolean(AppConstants.KEY_RATING_APP, true)
            dismiss()
            // The link is the BASE_GOOGLE_PLAY prefix followed directly by the package name, with
            // no separator added here.
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.BASE_GOOGLE_PLAY + activity.packageName))
            )
        }
    }
}
