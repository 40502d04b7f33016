/*
 * Lists five language codes with their display names. The rows come from a BaseRecyclerView built
 * inline, which shows each pair's second value and sends its first value to chooseLanguage.
 * Choosing stores the code and a flag, then restarts the task at MainActivity. That restart
 * rebuilds every screen with the new locale.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.activities.language

import android.content.Intent
import androidx.databinding.ViewDataBinding
import com.jaltarex.livewallpaper.magicwallpaper.app.AppConstants
import com.jaltarex.livewallpaper.magicwallpaper.utils.SharePrefUtils
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.main.MainActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseRecyclerView
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.onClick
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.visibleView
import com.module.config.R
import com.module.config.databinding.ActivityLanguageBinding
import com.module.config.databinding.ItemLanguageBinding

/**
 * The app's language: the chosen code is stored and every screen applies it (BaseActivity), from a
 * fresh main screen on.
 */
class LanguageActivity : BaseActivity<ActivityLanguageBinding>() {

    /**
     * Pairs of locale code and native name; the code is what BaseActivity passes to Locale.
     */
    private val languages = listOf(
        "en" to "English",
        "fr" to "Français",
        "es" to "Español",
        "de" to "Deutsch",
        "pt" to "Português"
    )

    override fun getLayoutActivity(): Int = R.layout.activity_language

    override fun initViews() {
        super.initViews()
        // Opened from the settings, the screen can be left without choosing.
        if (intent.getBooleanExtra(AppConstants.OPEN_LANGUAGE_FROM_SETTINGS, false)) {
            mBinding.ivBack.visibleView()
        }
        // Both setData and onClickViews cast to ItemLanguageBinding. That cast holds only because
        // getItemLayout returns item_language.
        val adapter = object : BaseRecyclerView<Pair<String, String>>() {
            override fun getItemLayout(): Int = R.layout.item_language

            override fun setData(binding: ViewDataBinding, item: Pair<String, String>, position: Int) {
                (binding as ItemLanguageBinding).tvName.text = item.second
            }

            // The listener is set anew on every bind, so a recycled row acts for its current item.
            override fun onClickViews(binding: ViewDataBinding, item: Pair<String, String>, position: Int) {
                (binding as ItemLanguageBinding).llRoot.onClick { chooseLanguage(item.first) }
            }
        }
        adapter.submitData(languages)
        mBinding.rvLanguage.adapter = adapter
    }

    override fun onClickViews() {
        super.onClickViews()
        mBinding.ivBack.onClick { finish() }
    }

    private fun chooseLanguage(code: String) {
        SharePrefUtils.putString(AppConstants.KEY_LANGUAGE_CODE, code)
        // SplashActivity checks this flag to skip this screen on later launches.
        SharePrefUtils.putBoolean(AppConstants.KEY_SELECT_LANGUAGE, true)
        startActivity(Intent(this, MainActivity::class.java).apply {
            // NEW_TASK with CLEAR_TASK removes every existing activity, so no screen opened
            // earlier keeps the old locale.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
        finish()
    }
}
