package com.jaltarex.livewallpaper.magicwallpaper

import com.jaltarex.livewallpaper.magicwallpaper.app.AppConstants
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.language.LanguageActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.main.MainActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.splash.SplashActivity
import com.module.config.databinding.ActivityLanguageBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J1: the launcher opens the language choice on the first run, then the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun splashOpensLanguageOnFirstRunThenMainScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idleMain(AppConstants.DELAY_SPLASH)
        val toLanguage = shadowOf(splash).nextStartedActivity
        assertEquals(LanguageActivity::class.java.name, toLanguage.component?.className)
        assertTrue(splash.isFinishing)

        val language = Robolectric.buildActivity(LanguageActivity::class.java, toLanguage).setup().get()
        language.binding<ActivityLanguageBinding>().rvLanguage.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val toMain = shadowOf(language).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component?.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        assertEquals(4, main.findViewById<com.google.android.material.tabs.TabLayout>(com.module.config.R.id.tab_layout).tabCount)
    }
}
