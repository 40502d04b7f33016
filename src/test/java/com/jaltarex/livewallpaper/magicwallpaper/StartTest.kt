/*
 * Launch-flow checks: on a first run the splash hands over to the language choice, and after a
 * language is picked it goes to the main screen; the main screen opens search and asks before
 * exiting. launchNext starts each screen from the intent the previous one sent, so the chain runs
 * as the app builds it.
 */
package com.jaltarex.livewallpaper.magicwallpaper

import com.jaltarex.livewallpaper.magicwallpaper.app.AppConstants
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.language.LanguageActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.main.MainActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.search.SearchActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.splash.SplashActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.dialogs.ExitAppDialog
import com.module.config.databinding.ActivityLanguageBinding
import com.module.config.databinding.ActivityMainBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * J1: the launcher opens the language choice on the first run, then the main screen with its tabs.
 */
class StartTest : AppTest() {

    @Test
    fun splashOpensLanguageOnFirstRunThenMainScreen() {
        val splash = launch(SplashActivity::class.java)
        // Runs all work due within the splash delay, so the delayed hand-off has already happened.
        idleMain(AppConstants.DELAY_SPLASH)
        assertTrue(splash.isFinishing)
        val language = launchNext(splash) as LanguageActivity
        // Picking a language is expected to end the first run, so a later splash goes straight to
        // the main screen.
        language.binding<ActivityLanguageBinding>().rvLanguage.findViewHolderForAdapterPosition(0)!!
            .itemView.performClick()
        val main = launchNext(language) as MainActivity
        assertEquals(4, main.binding<ActivityMainBinding>().tabLayout.tabCount)

        val again = launch(SplashActivity::class.java)
        idleMain(AppConstants.DELAY_SPLASH)
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component?.className)
    }

    @Test
    fun mainOpensSearchAndAsksBeforeExit() {
        val main = launch(MainActivity::class.java)
        main.binding<ActivityMainBinding>().ivSearch.performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)

        @Suppress("DEPRECATION")
        main.onBackPressed()
        // Back is expected to ask through ExitAppDialog; only its exit button finishes the screen.
        val dialog = ShadowDialog.getLatestDialog() as ExitAppDialog
        assertFalse(main.isFinishing)
        dialog.getMBinding().tvExit.performClick()
        assertTrue(main.isFinishing)
    }
}
