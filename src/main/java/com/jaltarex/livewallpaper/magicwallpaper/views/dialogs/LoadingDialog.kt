/*
 * Wraps one non-cancelable loading AlertDialog tied to a single activity, built on the first show
 * and reused afterwards. Both showDialog and dismissDialog return early when
 * onCheckActivityIsFinished reports true for the activity.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.dialogs

import android.app.Activity
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.onCheckActivityIsFinished
import com.module.config.databinding.DialogLoadingBinding

class LoadingDialog(private val activity: Activity) {

    /**
     * Null until the first showDialog; after that the same instance is shown and dismissed
     * repeatedly.
     */
    private var alertDialogLoading: AlertDialog? = null
    fun dismissDialog() {
        if (onCheckActivityIsFinished(activity)) {
            return
        }

        if (alertDialogLoading != null && alertDialogLoading?.isShowing == true) {
            alertDialogLoading?.dismiss()
        }

    }

    fun showDialog() {
        if (onCheckActivityIsFinished(activity)) {
            return
        }
        if (alertDialogLoading == null) {
            alertDialogLoading =
                AlertDialog.Builder(activity)
                    .setView(DialogLoadingBinding.inflate(LayoutInflater.from(activity)).root)
                    .setCancelable(false).create()
            alertDialogLoading?.show()
        } else {
            alertDialogLoading?.show()
        }
    }
}
