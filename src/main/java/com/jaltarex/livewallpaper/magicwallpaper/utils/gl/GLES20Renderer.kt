package com.jaltarex.livewallpaper.magicwallpaper.utils.gl

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.Log
import com.magicfluids.NativeInterface
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Log tag for this file. Being private, it is not visible to other files.
 */
private const val TAG = "GLES20Renderer"

/**
 * Hands the GL surface's creation, its size changes and each frame, with the device's current
 * orientation, to the native renderer. The context is the screen or service that shows it.
 */
@Suppress("UNUSED_PARAMETER")
class GLES20Renderer(
    context: Context,
    private val nativeInterface: NativeInterface,
    private val orientationSensor: OrientationSensor
) : GLSurfaceView.Renderer {

    private var width = 0
    private var height = 0

    fun setInitialScreenSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        nativeInterface.onSurfaceCreated()
        nativeInterface.onSurfaceChanged(width, height)
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        Log.d(TAG, "surface $width x $height")
        setInitialScreenSize(width, height)
        nativeInterface.onSurfaceChanged(width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        nativeInterface.onDrawFrame(orientationSensor.x, orientationSensor.y)
    }
}
