package com.jaltarex.livewallpaper.magicwallpaper.views.bases

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.jaltarex.livewallpaper.magicwallpaper.app.AppConstants
import com.jaltarex.livewallpaper.magicwallpaper.utils.SharePrefUtils
import java.util.Locale

/**
 * Every screen: its layout comes through DataBindingUtil into mBinding, then initViews and
 * onClickViews run. The language chosen in LanguageActivity is applied to each screen.
 */
abstract class BaseActivity<T : ViewDataBinding> : AppCompatActivity() {

    protected lateinit var mBinding: T

    abstract fun getLayoutActivity(): Int

    override fun attachBaseContext(newBase: Context) {
        val code = SharePrefUtils.getString(AppConstants.KEY_LANGUAGE_CODE)
        if (code.isEmpty()) {
            super.attachBaseContext(newBase)
        } else {
            val configuration = Configuration(newBase.resources.configuration)
            configuration.setLocale(Locale(code))
            super.attachBaseContext(newBase.createConfigurationContext(configuration))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, getLayoutActivity())
        initViews()
        onClickViews()
    }

    open fun initViews() {}

    open fun onClickViews() {}

    /**
     * Analytics can't be reached from this build, so events go to the log.
     */
    fun logEvents(event: String) {
        Log.d(javaClass.simpleName, event)
    }

    fun logEvents(screen: String, event: String) {
        Log.d(javaClass.simpleName, "$screen: $event")
    }
}
