package com.jaltarex.livewallpaper.magicwallpaper.services

import android.content.Intent
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.jaltarex.livewallpaper.magicwallpaper.app.AppConstants
import com.jaltarex.livewallpaper.magicwallpaper.utils.gl.GLES20Renderer
import com.jaltarex.livewallpaper.magicwallpaper.utils.gl.OrientationSensor
import com.jaltarex.livewallpaper.magicwallpaper.utils.gl.SettingsStorage
import com.magicfluids.Config
import com.magicfluids.NativeInterface

/**
 * The live wallpaper: each engine renders the "LWPSettings" session config, kept in
 * Config.LWPCurrent, through GLES20Renderer on the wallpaper's surface. The app hears of it by
 * broadcast: ACTION_SET_WALLPAPER when the wallpaper is set, ACTION_BACK_SET_WALLPAPER when a
 * preview is left without setting it.
 */
class NewWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = GLEngine()

    private fun sendToApp(action: String) {
        // The app's receivers are not exported, so the broadcast goes to this package only.
        sendBroadcast(Intent(action).setPackage(packageName))
    }

    inner class GLEngine : Engine() {
        private val config = Config.LWPCurrent
        private var glSurfaceView: WallpaperGLSurfaceView? = null
        private var nativeInterface: NativeInterface? = null
        private var orientationSensor: OrientationSensor? = null

        /**
         * A GLSurfaceView that draws on the wallpaper's surface instead of a window's.
         */
        inner class WallpaperGLSurfaceView : GLSurfaceView(this@NewWallpaperService) {
            override fun getHolder(): SurfaceHolder = surfaceHolder

            fun onDestroy() = super.onDetachedFromWindow()
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            SettingsStorage.loadSessionConfig(this@NewWallpaperService, config, SESSION_KEY)
            val sensor = OrientationSensor(this@NewWallpaperService, application)
            val native = NativeInterface().apply { setAssetManager(assets) }
            val metrics = resources.displayMetrics
            val renderer = GLES20Renderer(this@NewWallpaperService, native, sensor)
            renderer.setInitialScreenSize(metrics.widthPixels, metrics.heightPixels)
            glSurfaceView = WallpaperGLSurfaceView().apply {
                setEGLContextClientVersion(2)
                setRenderer(renderer)
            }
            native.onCreate(metrics.widthPixels, metrics.heightPixels, isPreview)
            native.updateConfig(config)
            orientationSensor = sensor
            nativeInterface = native
            wallpaperSet = !isPreview
            if (!isPreview) {
                sendToApp(AppConstants.ACTION_SET_WALLPAPER)
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            if (visible) {
                reloadIfRequired()
                glSurfaceView?.onResume()
                nativeInterface?.onResume()
                orientationSensor?.start()
            } else {
                glSurfaceView?.onPause()
                nativeInterface?.onPause()
                orientationSensor?.stop()
            }
        }

        /**
         * The app raises ReloadRequired (ReloadRequiredPreview for a preview) after saving a new
         * session config; each kind of engine reloads it once and clears its flag.
         */
        private fun reloadIfRequired() {
            val required = if (isPreview) config.ReloadRequiredPreview else config.ReloadRequired
            if (required) {
                SettingsStorage.loadSessionConfig(this@NewWallpaperService, config, SESSION_KEY)
                if (isPreview) config.ReloadRequiredPreview = false else config.ReloadRequired = false
                nativeInterface?.updateConfig(config)
            }
        }

        override fun onDestroy() {
            glSurfaceView?.onDestroy()
            nativeInterface?.onDestroy()
            orientationSensor?.stop()
            if (isPreview && !wallpaperSet) {
                sendToApp(AppConstants.ACTION_BACK_SET_WALLPAPER)
            }
            super.onDestroy()
        }
    }

    companion object {
        private const val SESSION_KEY = "LWPSettings"

        /**
         * Raised when an engine starts as the real wallpaper, cleared when a preview starts.
         */
        private var wallpaperSet = false
    }
}
