/*
 * Shows a dialog that offers a one-time purchase to remove ads. When the views are set up, it
 * registers a result callback with IAPUtils. That callback writes the remove-ads price into the
 * button text and, on a successful purchase, restarts the app from SplashActivity. Tapping the
 * button logs an event and starts the purchase for the remove-ads product id.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.dialogs

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.splash.SplashActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.onClickAlpha
import com.ga.controller.utils.IAPUtils
import com.ga.controller.utils.PurchaseUtils
import com.module.config.R
import com.module.config.databinding.DialogRemoveAdsBinding

private const val TAG = "RemoveAdsDialog"

class RemoveAdsDialog(val activity: Activity) : BaseDialog<DialogRemoveAdsBinding>(activity) {
    override fun getLayoutDialog(): Int = R.layout.dialog_remove_ads

    override fun onClickViews() {
        super.onClickViews()
        // The hosting Activity from the constructor is passed to the purchase call, not the
        // dialog's own context.
        mBinding.tvRemoveAds.onClickAlpha {
            logEvents("CLICK_REMOVE_AD_PURCHASE")
            IAPUtils.getInstance().callPurchase(activity, PurchaseUtils.getIdRemoveAds())
        }

    }

    override fun initViews() {
        super.initViews()
        initPurchase()
    }

    /**
     * Of the callbacks, only onRemoveAds and onSuccess change anything. The others either log or
     * do nothing.
     */
    private fun initPurchase() {
        IAPUtils.getInstance().initPurchase(activity, object :
            IAPUtils.onResult{
            override fun onFail(error: String) {
                Log.e(TAG, "onFail: $error", )
            }

            // Purchase history and the monthly price are not used by this dialog.
            override fun onHistory() {

            }

            override fun onPriceMonth(price: String) {

            }

            override fun onPriceOneTime(price: String) {
                Log.e(TAG, "onPriceOneTime: $price", )
            }

            override fun onPriceYear(price: String) {
                Log.e(TAG, "onPriceYear: $price", )

            }

            override fun onPriceYearTrial(price: String) {
                Log.e(TAG, "onPriceYearTrial: $price", )

            }

            // A null price leaves the button's layout text unchanged. Otherwise the price string
            // is put into the text_remove_by resource through String.format.
            override fun onRemoveAds(price: String?) {
                if (price != null) {
                    mBinding.tvRemoveAds.text = activity.resources.getString(R.string.text_remove_by).format(price)
                }
            }

            override fun onSuccess() {
                Log.e(TAG, "onSuccess: ", )
                // NEW_TASK combined with CLEAR_TASK removes every existing activity in the task,
                // so the app starts again from the splash screen. finish() then closes the host
                // activity.
                activity.startActivity(Intent(activity, SplashActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                })
                activity.finish()
            }

        })
    }
}
