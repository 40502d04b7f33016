/*
 * Non-cancelable dialog that shows a native ad and fills a progress bar over time, then reveals an
 * OK button that closes it. initViews loads the ad and starts a runnable on the main looper, which
 * reschedules itself until progress passes 100.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.dialogs

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.visibleView
import com.ga.controller.network.ga.NativeInApp
import com.ga.controller.query.FirebaseQuery
import com.module.config.R
import com.module.config.databinding.DialogLoadingNewBinding

class LoadingNewDialog(val activity: Activity) :
    BaseDialog<DialogLoadingNewBinding>(activity) {

    private val handler = Handler(Looper.getMainLooper())
    private var progress = 0

    /**
     * Adds 5 per 200 ms tick. Values 0 through 100 take 21 runs, so the bar is full at about 4000
     * ms. The next run, with progress 105, shows tvOk and does not repost.
     */
    private val progressUpdateRunnable = object : Runnable {
        override fun run() {
            if (progress <= 100) {
                mBinding.pbLoading.progress = progress
                progress += 5
                handler.postDelayed(this, 200)
            } else {
                mBinding.tvOk.visibleView()
                handler.removeCallbacks(this)
            }
        }
    }

    override fun getLayoutDialog(): Int = R.layout.dialog_loading_new

    override fun initViews() {
        super.initViews()
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        NativeInApp.getInstance()
            .showNative(
                activity,
                mBinding.lnNative,
                2,
                FirebaseQuery.getIdNativeGA(activity)
            )

        // Matches the runnable's limit of 100, so the final update fills the bar exactly.
        mBinding.pbLoading.max = 100

        handler.post(progressUpdateRunnable)
    }

    override fun onClickViews() {
        super.onClickViews()
        mBinding.tvOk.setOnClickListener {
            dismiss()
        }
    }

}
