/*
 * Confirmation dialog that runs the caller's delete action only when the delete button is pressed,
 * while cancel just closes it.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.dialogs

import android.content.Context
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.onClickAlpha
import com.module.config.R
import com.module.config.databinding.DialogDeleteFavoriteBinding

class DeletePresetDialog(context: Context, val onClickDelete: () -> Unit) :
    BaseDialog<DialogDeleteFavoriteBinding>(context) {
    override fun getLayoutDialog(): Int = R.layout.dialog_delete_favorite

    override fun initViews() {
        super.initViews()

    }

    override fun onClickViews() {
        super.onClickViews()
        mBinding.tvCancel.onClickAlpha {
            dismiss()
        }

        // Dismisses before invoking the callback, so the dialog is already closed when the delete
        // action runs, even if that action throws.
        mBinding.tvDelete.onClickAlpha {
            dismiss()
            onClickDelete.invoke()
        }

    }
}
