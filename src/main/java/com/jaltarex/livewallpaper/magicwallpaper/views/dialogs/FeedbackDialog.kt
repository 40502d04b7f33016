/*
 * Feedback dialog: Cancel only closes it. Send checks the typed text and, when it has content,
 * closes the dialog and hands the text to a mail app, with the app's name as the subject.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.dialogs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.jaltarex.livewallpaper.magicwallpaper.app.AppConstants
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.onClick
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.showToastByString
import com.module.config.R
import com.module.config.databinding.DialogFeedbackBinding

/**
 * Sends the typed feedback by mail to EMAIL_FEEDBACK; an empty message is refused.
 */
class FeedbackDialog(val activity: Activity) : BaseDialog<DialogFeedbackBinding>(activity) {
    override fun getLayoutDialog(): Int = R.layout.dialog_feedback

    override fun onClickViews() {
        super.onClickViews()
        mBinding.tvCancel.onClick {
            dismiss()
        }
        mBinding.tvSend.onClick {
            val feedback = mBinding.edtFeedback.text.toString()
            // isBlank also refuses text made only of spaces or line breaks; the dialog stays open
            // so the user can still type.
            if (feedback.isBlank()) {
                context.showToastByString("Please enter your feedback")
            } else {
                dismiss()
                // ACTION_SENDTO with a bare mailto: URI is matched only by apps that handle mail.
                // The recipient goes into EXTRA_EMAIL as an array, which is the type that extra
                // takes.
                activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(AppConstants.EMAIL_FEEDBACK))
                    putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
                    putExtra(Intent.EXTRA_TEXT, feedback)
                })
            }
        }
    }
}
