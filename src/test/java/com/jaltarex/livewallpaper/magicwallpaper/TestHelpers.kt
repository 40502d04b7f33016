package com.jaltarex.livewallpaper.magicwallpaper

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jaltarex.livewallpaper.magicwallpaper.data.AppDatabase
import com.jaltarex.livewallpaper.magicwallpaper.data.dao.PresetDao
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.main.MainActivity
import com.module.config.R
import com.module.config.databinding.ActivityMainBinding
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Screens started through launch are closed after each test, and the app's database is reset.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    private val controllers = mutableListOf<ActivityController<*>>()

    val app: Application get() = RuntimeEnvironment.getApplication()

    val dao: PresetDao get() = AppDatabase.getDatabase(app).getPresetDao()

    fun <A : Activity> launch(screen: Class<A>, intent: Intent? = null): A {
        val controller = Robolectric.buildActivity(screen, intent).setup()
        controllers += controller
        idleMain()
        return controller.get()
    }

    /** Launches the screen that activity asked for last. */
    fun launchNext(activity: Activity): Activity {
        val intent = shadowOf(activity).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    @After
    fun closeScreens() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        idleMain()
        val instance = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (instance.get(null) as AppDatabase?)?.close()
        instance.set(null, null)
    }
}

/** The binding that the screen's BaseActivity made for its content. */
fun <T : ViewDataBinding> Activity.binding(): T =
    DataBindingUtil.findBinding(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

fun <T : ViewDataBinding> Fragment.binding(): T = DataBindingUtil.findBinding(requireView())!!

inline fun <reified F : Fragment> FragmentActivity.fragment(): F =
    supportFragmentManager.fragments.filterIsInstance<F>().first()

/** Shows the main screen's tab at position and gives its fragment's binding. */
inline fun <reified F : Fragment, T : ViewDataBinding> MainActivity.tab(position: Int): T {
    binding<ActivityMainBinding>().vpMain.setCurrentItem(position, false)
    idleMain()
    return fragment<F>().binding()
}

/** Runs what the main looper has due within the next millis. */
fun idleMain(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** For work on other threads (coroutines on IO, timers): waits, running the main looper, until it holds. */
fun waitUntil(condition: () -> Boolean) {
    repeat(500) {
        idleMain()
        if (condition()) return
        Thread.sleep(20)
    }
    assertTrue("condition not met in time", condition())
}

/** The name that the grid shows at position. */
fun RecyclerView.nameAt(position: Int): String =
    findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.tv_name).text.toString()

/** A tap, for the views that take touches rather than clicks. */
fun View.tap() {
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val event = MotionEvent.obtain(0, 0, action, 0f, 0f, 0)
        dispatchTouchEvent(event)
        event.recycle()
    }
}
