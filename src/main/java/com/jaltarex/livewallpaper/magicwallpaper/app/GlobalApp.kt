/*
 * Application entry point that publishes itself and its context through static holders, then sets
 * up preferences, the Hawk store and Firebase in onCreate, before any activity starts.
 */
package com.jaltarex.livewallpaper.magicwallpaper.app

import android.app.Activity
import android.app.Application
import android.content.Context
import com.jaltarex.livewallpaper.magicwallpaper.utils.SharePrefUtils
import com.google.firebase.FirebaseApp
import com.orhanobut.hawk.Hawk
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class GlobalApp : Hilt_GlobalApp() {

    init {
        // Set in the constructor, so instance is usable before onCreate, while context is only
        // assigned once onCreate runs.
        instance = this
    }

    companion object {

        lateinit var instance: GlobalApp

        var mCurrentActivity: Activity? = null

        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        SharePrefUtils.init(this)
        Hawk.init(this).build()
        FirebaseApp.initializeApp(this)
    }
}
