/*
 * Dialog asking whether to leave: the exit button closes it and then runs the caller's exit
 * action, while continue only closes it.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.dialogs

import android.content.Context
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseDialog
import com.module.config.R
import com.module.config.databinding.DialogExitAppBinding

class ExitAppDialog(context: Context, val onClickExit: () -> Unit) :
    BaseDialog<DialogExitAppBinding>(context) {

    override fun getLayoutDialog(): Int = R.layout.dialog_exit_app

    override fun initViews() {
        super.initViews()
    }

    override fun onClickViews() {
        super.onClickViews()
        // Dismissing first means the dialog is gone before the exit action runs.
        mBinding.tvExit.setOnClickListener {
            dismiss()
            onClickExit.invoke()
        }

        mBinding.tvContinue.setOnClickListener {
            dismiss()
        }
    }
}
