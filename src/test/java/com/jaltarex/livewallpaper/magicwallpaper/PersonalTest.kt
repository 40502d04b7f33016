/*
 * Robolectric tests of the Personal tab and the no-ads purchase state. Each of the first three
 * tests launches MainActivity, opens tab 3 and checks its entries: the remove-ads dialog, the
 * language screen, and the rate, share and feedback intents, read back from the shadow activity
 * and shared preferences. The last test sets the no-ads flag through PurchaseUtils before
 * launching, then checks that the screens built afterwards hide their remove-ads buttons and VIP
 * badges.
 */
package com.jaltarex.livewallpaper.magicwallpaper

import android.content.Intent
import android.view.View
import com.ga.controller.utils.PurchaseUtils
import com.jaltarex.livewallpaper.magicwallpaper.app.AppConstants
import com.jaltarex.livewallpaper.magicwallpaper.models.TypePreset
import com.jaltarex.livewallpaper.magicwallpaper.utils.SharePrefUtils
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.category.CategoryActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.language.LanguageActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.main.MainActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.dialogs.FeedbackDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.dialogs.RateAppDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.dialogs.RemoveAdsDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.fragments.explore.ExploreFragment
import com.jaltarex.livewallpaper.magicwallpaper.views.fragments.personal.PersonalFragment
import com.module.config.R
import com.module.config.databinding.ActivityCategoryBinding
import com.module.config.databinding.ActivityLanguageBinding
import com.module.config.databinding.FragmentExploreBinding
import com.module.config.databinding.FragmentPersonalBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * J11 and J12: the Personal tab's entries, and the purchase state that hides ads and VIP badges.
 */
class PersonalTest : AppTest() {

    private fun personalTab(main: MainActivity) = main.tab<PersonalFragment, FragmentPersonalBinding>(3)

    @Test
    fun removeAdsEndsUnpaid() {
        val personal = personalTab(launch(MainActivity::class.java))
        assertEquals(View.VISIBLE, personal.rlNoAds.visibility)
        personal.rlNoAds.performClick()
        val dialog = ShadowDialog.getLatestDialog() as RemoveAdsDialog
        dialog.getMBinding().tvRemoveAds.performClick()
        // No purchase completes in the test, so the flag stays false and the dialog stays open.
        assertFalse(PurchaseUtils.isNoAds(app))
        assertTrue(dialog.isShowing)
    }

    @Test
    fun chosenLanguageIsStoredAndApplied() {
        val main = launch(MainActivity::class.java)
        personalTab(main).llLanguage.performClick()
        val language = launchNext(main) as LanguageActivity
        // The language screen is told it was opened from settings; the test checks that extra
        // before choosing a language.
        assertTrue(language.intent.getBooleanExtra(AppConstants.OPEN_LANGUAGE_FROM_SETTINGS, false))
        language.binding<ActivityLanguageBinding>().rvLanguage.findViewHolderForAdapterPosition(1)!!
            .itemView.performClick()
        // Position 1 is expected to be French, whose code is stored as soon as the row is clicked.
        assertEquals("fr", SharePrefUtils.getString(AppConstants.KEY_LANGUAGE_CODE))
        // Choosing a language starts a new screen, whose configuration carries the stored locale.
        val restarted = launchNext(language)
        assertEquals("fr", restarted.resources.configuration.locales[0].language)
    }

    @Test
    fun rateShareAndFeedbackStartTheirIntents() {
        val main = launch(MainActivity::class.java)
        val personal = personalTab(main)
        val storeLink = AppConstants.BASE_GOOGLE_PLAY + app.packageName

        personal.llRate.performClick()
        (ShadowDialog.getLatestDialog() as RateAppDialog).getMBinding().tvRate.performClick()
        // The rate dialog opens the store link for this package and stores the rated flag.
        assertEquals(storeLink, shadowOf(main).nextStartedActivity.data.toString())
        assertTrue(SharePrefUtils.getBoolean(AppConstants.KEY_RATING_APP))

        personal.llShare.performClick()
        // Sharing starts a chooser, so the share intent itself sits inside it under EXTRA_INTENT.
        val share = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(storeLink, share.getStringExtra(Intent.EXTRA_TEXT))

        personal.llFeedback.performClick()
        val feedback = ShadowDialog.getLatestDialog() as FeedbackDialog
        feedback.getMBinding().tvSend.performClick()
        assertEquals("Please enter your feedback", ShadowToast.getTextOfLatestToast())
        // A blank message starts nothing, so no intent is recorded.
        assertNull(shadowOf(main).nextStartedActivity)
        feedback.getMBinding().edtFeedback.setText("Lovely")
        feedback.getMBinding().tvSend.performClick()
        val mail = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("Lovely", mail.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun noAdsHidesTheRemoveAdsButtonsAndVipBadges() {
        // The flag is set before launch so that the screens read it when they build their views.
        PurchaseUtils.setNoAds(app, true)
        val main = launch(MainActivity::class.java)
        val trending = main.fragment<ExploreFragment>().binding<FragmentExploreBinding>().rvTrending
        // the second trending preset is LOCKED
        assertEquals(View.GONE, trending.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_vip).visibility)
        assertEquals(View.GONE, personalTab(main).rlNoAds.visibility)
        val intent = Intent(app, CategoryActivity::class.java).putExtra("TYPE_PRESET", TypePreset.NEW)
        // The category screen's own no-ads button is hidden as well.
        assertEquals(View.GONE, launch(CategoryActivity::class.java, intent).binding<ActivityCategoryBinding>().ivNoAds.visibility)
    }
}
