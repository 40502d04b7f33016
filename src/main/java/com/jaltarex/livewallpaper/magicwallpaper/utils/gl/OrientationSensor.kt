/*
 * Turns accelerometer events into two volatile floats that another thread can read. Listening is
 * tied either to one activity's lifecycle or to explicit start and stop calls. For an activity,
 * the listener registers application-wide callbacks and filters them down to that activity. Other
 * hosts, such as the wallpaper engine, make the calls themselves.
 */
package com.jaltarex.livewallpaper.magicwallpaper.utils.gl

import android.app.Activity
import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle

/**
 * Keeps the latest gravity along the screen's x and y axes from the accelerometer. For an
 * activity it listens while that activity is resumed; other hosts call start and stop.
 */
class OrientationSensor(
    private val context: Context,
    private val application: Application
) : SensorEventListener, Application.ActivityLifecycleCallbacks {

    /**
     * Volatile so a reader on another thread sees the latest event's value.
     */
    @Volatile
    var x = 0f
        private set

    @Volatile
    var y = 0f
        private set

    /**
     * The cast is nullable, so without a sensor service, start and stop do nothing.
     */
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?

    init {
        if (context is Activity) {
            // Callbacks registered on the Application fire for every activity, hence the identity
            // checks below.
            application.registerActivityLifecycleCallbacks(this)
        }
    }

    fun start() {
        // A device without an accelerometer registers nothing, leaving x and y at 0.
        sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    fun stop() {
        sensorManager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        // These are accelerations along the device's x and y axes in m/s², gravity included; z is
        // ignored.
        x = event.values[0]
        y = event.values[1]
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onActivityResumed(activity: Activity) {
        if (activity === context) start()
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity === context) stop()
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity === context) {
            stop()
            // Unregistering lets the Application drop this listener and the activity it holds.
            application.unregisterActivityLifecycleCallbacks(this)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
