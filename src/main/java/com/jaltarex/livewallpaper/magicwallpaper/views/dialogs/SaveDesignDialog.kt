/*
 * Asks for a design name and passes it to onClickSave. Cancel only closes the dialog.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.dialogs

import android.content.Context
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.showToastByString
import com.module.config.R
import com.module.config.databinding.DialogSaveDesignBinding

class SaveDesignDialog(context: Context, val onClickSave: (name : String) -> Unit): BaseDialog<DialogSaveDesignBinding>(context) {
    override fun getLayoutDialog(): Int = R.layout.dialog_save_design

    override fun onClickViews() {
        super.onClickViews()
        mBinding.tvCancel.setOnClickListener {
            dismiss()
        }
        mBinding.tvSave.setOnClickListener {
            val nameEffect = mBinding.edtName.text.toString()
            // Only text that is exactly empty is rejected, so a name of only spaces such as "  "
            // is accepted. On rejection a toast appears and the dialog stays open.
            if (nameEffect != "") {
                dismiss()
                onClickSave.invoke(nameEffect)
            } else {
                context.showToastByString("Please enter name for effect")
            }
        }
    }
}
