/*
 * Waits DELAY_SPLASH on the main thread. It then opens MainActivity if a language was ever chosen,
 * or LanguageActivity if not. Finishing afterwards means back cannot return here.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.activities.splash

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.jaltarex.livewallpaper.magicwallpaper.app.AppConstants
import com.jaltarex.livewallpaper.magicwallpaper.utils.SharePrefUtils
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.language.LanguageActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.main.MainActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseActivity
import com.module.config.R
import com.module.config.databinding.ActivitySplashBinding

/**
 * The launcher: after DELAY_SPLASH, the language choice on the first run, the main screen after.
 */
class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    override fun getLayoutActivity(): Int = R.layout.activity_splash

    override fun initViews() {
        super.initViews()
        Handler(Looper.getMainLooper()).postDelayed({
            // KEY_SELECT_LANGUAGE reads false until LanguageActivity sets it, so a first run goes
            // to the language list.
            val next = if (SharePrefUtils.getBoolean(AppConstants.KEY_SELECT_LANGUAGE)) {
                MainActivity::class.java
            } else {
                LanguageActivity::class.java
            }
            startActivity(Intent(this, next))
            finish()
        }, AppConstants.DELAY_SPLASH)
    }
}
