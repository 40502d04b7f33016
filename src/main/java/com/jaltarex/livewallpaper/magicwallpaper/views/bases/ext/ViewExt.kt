/*
 * Extension helpers for views and bindings: visibility switches, click listeners that dim the
 * view, text and colour setters that take resource ids, a short toast, and a check that an
 * activity is finishing. canTouch keeps one file-level timestamp that every caller shares, so a
 * tap accepted anywhere blocks taps everywhere else for TOUCH_INTERVAL milliseconds. The dimming
 * helpers all use PRESSED_ALPHA and set full opacity again afterwards.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding

private const val TOUCH_INTERVAL = 500L
private const val PRESSED_ALPHA = 0.5f
/**
 * Shared by every canTouch call in the process; it stays null until the first accepted touch, so
 * the first call always passes.
 */
private var lastTouchTime: Long? = null

fun View.goneView() {
    visibility = View.GONE
}

fun View.visibleView() {
    visibility = View.VISIBLE
}

fun View.invisibleView() {
    visibility = View.INVISIBLE
}

/**
 * An included layout's binding shows and hides as its root view.
 */
fun ViewDataBinding.goneView() = root.goneView()

fun ViewDataBinding.visibleView() = root.visibleView()

fun View.onClick(action: () -> Unit) {
    setOnClickListener { action() }
}

/**
 * A click that also dims the view briefly.
 */
fun View.onClickAlpha(action: () -> Unit) {
    setOnClickListener {
        alpha = PRESSED_ALPHA
        // The action runs at once; only restoring the opacity waits 150 ms, posted to the view.
        postDelayed({ alpha = 1f }, 150)
        action()
    }
}

fun TextView.setTextById(id: Int) {
    setText(id)
}

fun TextView.setTextColorById(id: Int) {
    setTextColor(ContextCompat.getColor(context, id))
}

fun Context.showToastByString(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

fun onCheckActivityIsFinished(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed

/**
 * False for a second touch within TOUCH_INTERVAL of the last accepted one.
 */
fun canTouch(): Boolean {
    val now = SystemClock.elapsedRealtime()
    val last = lastTouchTime
    // Example: last = 1000; a touch at 1400 gives a gap of 400, which is inside 0 until 500, so it
    // is refused; a touch at 1500 gives 500, which is outside the range, so it passes.
    if (last != null && now - last in 0 until TOUCH_INTERVAL) {
        return false
    }
    // Only accepted touches move the timestamp, so refused taps do not push the window forward.
    lastTouchTime = now
    return true
}

interface OnCustomClickListener {
    fun onCustomClick(view: View, event: MotionEvent)
}

/**
 * Dims the view while pressed and calls the listener when the touch is released inside it.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.setOnCustomTouchViewAlphaNotOther(listener: OnCustomClickListener) {
    setOnTouchListener { view, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> view.alpha = PRESSED_ALPHA
            MotionEvent.ACTION_CANCEL -> view.alpha = 1f
            MotionEvent.ACTION_UP -> {
                view.alpha = 1f
                // Coordinates are relative to the view and both edges are included; a release
                // outside the bounds restores the opacity but does not call the listener.
                if (event.x in 0f..view.width.toFloat() && event.y in 0f..view.height.toFloat()) {
                    listener.onCustomClick(view, event)
                }
            }
        }
        // Every event is consumed, which keeps the later events of the gesture coming here, up to
        // ACTION_UP; the view's own click listener therefore never fires.
        true
    }
}
