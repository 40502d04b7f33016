package com.jaltarex.livewallpaper.magicwallpaper

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The binding that the screen's BaseActivity made for its content. */
fun <T : ViewDataBinding> Activity.binding(): T =
    DataBindingUtil.findBinding(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

/** Runs what the main looper has due within the next millis. */
fun idleMain(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
