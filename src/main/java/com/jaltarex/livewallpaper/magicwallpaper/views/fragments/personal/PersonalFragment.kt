/*
 * Builds the personal settings screen, where the remove-ads row is shown only when PurchaseUtils
 * does not report no-ads for the host activity. Each remaining row opens a rate, feedback or
 * remove-ads dialog, shares the app, or launches LanguageActivity. Click handlers capture the host
 * activity, so they need the fragment to be attached when they are wired.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.fragments.personal

import android.content.Intent
import com.jaltarex.livewallpaper.magicwallpaper.utils.ShareUtils
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.language.LanguageActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseFragment
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.goneView
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.onClick
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.onClickAlpha
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.visibleView
import com.jaltarex.livewallpaper.magicwallpaper.views.dialogs.FeedbackDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.dialogs.RateAppDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.dialogs.RemoveAdsDialog
import com.ga.controller.utils.PurchaseUtils
import com.module.config.R
import com.module.config.databinding.FragmentPersonalBinding

class PersonalFragment : BaseFragment<FragmentPersonalBinding>() {

    companion object {
        fun newInstance(): PersonalFragment {
            return PersonalFragment()
        }
    }

    override fun getLayoutFragment(): Int {
        return R.layout.fragment_personal
    }

    override fun initViews() {
        super.initViews()
        // The row's visibility is set only when initViews runs, and nothing in this class
        // refreshes it after a purchase.
        if (PurchaseUtils.isNoAds(activity)) {
            mBinding.rlNoAds.goneView()
        } else {
            mBinding.rlNoAds.visibleView()
        }
    }

    override fun onClickViews() {
        super.onClickViews()
        // If the fragment has no activity at this point, none of the rows get click handlers.
        activity?.let { act ->
            mBinding.rlNoAds.onClickAlpha { RemoveAdsDialog(act).show() }
            mBinding.llLanguage.onClick {
                val intent = Intent(act, LanguageActivity::class.java)
                // The flag is sent under this literal key, so LanguageActivity must read the same
                // key for it to take effect.
                intent.putExtra("OPEN_FROM_SETTINGS", true)
                startActivity(intent)
            }
            mBinding.llRate.onClick { RateAppDialog(act).show() }
            mBinding.llShare.onClick { ShareUtils.shareApp(act) }
            mBinding.llFeedback.onClick { FeedbackDialog(act).show() }
        }
    }

}
