/*
 * Shows a saved fluid design on a live preview and lets the user set it as the device's live
 * wallpaper. The preset comes from the launching intent and is loaded into the shared
 * Config.Current. That config then drives a GLSurfaceView whose GLES20Renderer works with a
 * NativeInterface and an OrientationSensor. When the user sets the wallpaper, the config is copied
 * into Config.LWPCurrent and saved before the system live-wallpaper screen opens. A broadcast
 * receiver then reacts to the result actions, and pause, resume and destroy are forwarded to the
 * GL view and native side.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.activities.design

import android.app.ActivityManager
import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcelable

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.jaltarex.livewallpaper.magicwallpaper.models.PresetModel
import com.jaltarex.livewallpaper.magicwallpaper.services.NewWallpaperService
import com.jaltarex.livewallpaper.magicwallpaper.utils.FileUtils
import com.jaltarex.livewallpaper.magicwallpaper.utils.gl.GLES20Renderer
import com.jaltarex.livewallpaper.magicwallpaper.utils.gl.OrientationSensor
import com.jaltarex.livewallpaper.magicwallpaper.utils.gl.SettingsStorage
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.choose_preset.ChoosePresetActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.main.MainActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.showToastByString
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.goneView
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.visibleView
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.onClick
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.onClickAlpha
import com.jaltarex.livewallpaper.magicwallpaper.views.dialogs.LoadingNewDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.dialogs.RemoveAdsDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.dialogs.SetWallpaperSuccessDialog
import com.ga.controller.network.adx.IntersGAM
import com.ga.controller.network.ga.IntersInApp
import com.ga.controller.network.ga.NativeInApp
import com.ga.controller.query.FirebaseQuery
import com.ga.controller.utils.PurchaseUtils
import com.magicfluids.Config
import com.magicfluids.NativeInterface
import com.module.config.R
import com.module.config.databinding.ActivityDesignPresetSaveBinding

class DesignPresetSaveActivity : BaseActivity<ActivityDesignPresetSaveBinding>() {

    private var dialogLoading: LoadingNewDialog? = null

    /**
     * Config.Current is shared: loadConfigPreset writes the preset into it, the native side
     * receives it through updateConfig, and applySettingsToLwp copies it into Config.LWPCurrent.
     */
    private val config = Config.Current
    private var presetModel: PresetModel? = null
    private var renderer: GLES20Renderer? = null
    // Posts the delayed pause and resume, which are dropped when the screen is destroyed.
    private val handler = Handler(Looper.getMainLooper())
    private var mGLSurfaceView: GLSurfaceView? = null
    private var nativeInterface: NativeInterface? = null
    private var orientationSensor: OrientationSensor? = null

    /**
     * Handles only the two actions in the filter registered in initViews; the receiver is
     * unregistered in onDestroy.
     */
    private val serviceWallpaperReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "ACTION_SET_WALLPAPER") {
                // Skips the interstitial and success dialog when the activity is already
                // finishing, so nothing is shown on a closing window.
                if (!isFinishing) {
                    logEvents("CLICK_DESIGN_SAVE_SET_WALLPAPER_SUCCESS")
                    logEvents(
                        "EVENT_SCREEN_DESIGN",
                        "CLICK_DESIGN_SAVE_SET_WALLPAPER_SUCCESS"
                    )
                    IntersGAM.getInstance().showIntersGAM(this@DesignPresetSaveActivity) {
                        SetWallpaperSuccessDialog(this@DesignPresetSaveActivity).show()
                    }
                }
            } else if (intent?.action == "ACTION_BACK_SET_WALLPAPER") {
                logEvents("CLICK_DESIGN_SAVE_SET_WALLPAPER_BACK")
                logEvents(
                    "EVENT_SCREEN_DESIGN",
                    "CLICK_DESIGN_SAVE_SET_WALLPAPER_BACK"
                )
            }
        }
    }

    override fun getLayoutActivity(): Int {
        return R.layout.activity_design_preset_save
    }

    override fun initViews() {
        super.initViews()
        NativeInApp.getInstance().showNative(
            this, mBinding.lnNative, 2,
            FirebaseQuery.getIdNativeGA(this)
        )
        IntersGAM.getInstance().loadIntersGAM(this)
        // RECEIVER_NOT_EXPORTED means other apps cannot deliver these actions to this receiver.
        ContextCompat.registerReceiver(
            this,
            serviceWallpaperReceiver,
            IntentFilter("ACTION_SET_WALLPAPER").apply { addAction("ACTION_BACK_SET_WALLPAPER") },
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        Glide.with(this).load(R.drawable.img_phone).into(mBinding.ivPhone)

        // Without an OBJ_PRESET extra, neither the preset nor the GL preview is set up. When it is
        // present, loadConfigPreset must run before initSettingController, because the latter
        // hands config to the native side.
        intent?.let {
            if (it.hasExtra("OBJ_PRESET")) {
                // From API 33 the typed getter is used. Older versions use the untyped one with a
                // safe cast, which yields null for any other Parcelable type.
                presetModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelableExtra("OBJ_PRESET", PresetModel::class.java)
                } else {
                    it.getParcelableExtra<Parcelable>("OBJ_PRESET") as? PresetModel
                }
                loadConfigPreset()
                initSettingController()
            }
        }

        // The loading dialog stays up until onDestroy, where it is dismissed only if still
        // showing.
        dialogLoading = LoadingNewDialog(this)
        dialogLoading?.show()

        if (PurchaseUtils.isNoAds(this)) {
            mBinding.ivNoAds.goneView()
        } else {
            mBinding.ivNoAds.visibleView()
        }
    }

    override fun onClickViews() {
        super.onClickViews()
        mBinding.apply {
            // finish runs only inside the callback given to showIntersInScreen, not right after
            // the click.
            ivBack.onClick {
                logEvents("CLICK_DESIGN_SAVE_BACK_TOP")
                logEvents("EVENT_SCREEN_DESIGN", "CLICK_DESIGN_SAVE_BACK_TOP")
                IntersInApp.getInstance().showIntersInScreen(this@DesignPresetSaveActivity) {
                    finish()
                }
            }
            tvSetWallpaper.onClickAlpha {
                logEvents("CLICK_DESIGN_SAVE_SET_WALLPAPER")
                logEvents("EVENT_SCREEN_DESIGN", "CLICK_DESIGN_SAVE_SET_WALLPAPER")
                applyWallpaper()
            }
            ivNoAds.onClickAlpha {
                logEvents("CLICK_DESIGN_SAVE_PRO")
                logEvents("EVENT_SCREEN_DESIGN", "CLICK_DESIGN_SAVE_PRO")
                RemoveAdsDialog(this@DesignPresetSaveActivity).show()
            }
            tvCreateOther.onClickAlpha {
                logEvents("CLICK_DESIGN_SAVE_CREATE_OTHER")
                logEvents("EVENT_SCREEN_DESIGN", "CLICK_DESIGN_SAVE_CREATE_OTHER")
                IntersInApp.getInstance().showIntersInScreen(this@DesignPresetSaveActivity) {
                    val intent =
                        Intent(this@DesignPresetSaveActivity, ChoosePresetActivity::class.java)
                    // If ChoosePresetActivity is already in the back stack, everything above it is
                    // cleared and that instance receives the intent instead of a new one being
                    // created.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                    startActivity(intent)
                    finish()
                }
            }
            mBinding.ivHome.onClickAlpha {
                logEvents("CLICK_DESIGN_SAVE_HOME")
                logEvents("EVENT_SCREEN_DESIGN", "CLICK_DESIGN_SAVE_HOME")
                val intent = Intent(this@DesignPresetSaveActivity, MainActivity::class.java)
                // CLEAR_TASK with NEW_TASK discards the current task, so MainActivity becomes the
                // root of a fresh one.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * With isSetting true, the edited design in config is copied. With false, the named built-in
     * preset is reloaded from assets. Either path saves Config.LWPCurrent under "LWPSettings" and
     * raises both reload flags. If presetModel is null, nothing happens.
     */
    private fun applySettingsToLwp(isSetting: Boolean) {
        presetModel?.let {
            if (isSetting) {
                Config.LWPCurrent.copyValuesFrom(config)
            } else {
                SettingsStorage.loadConfigFromInternalPreset(it.name, assets, Config.LWPCurrent)
            }
            SettingsStorage.saveSessionConfig(this, Config.LWPCurrent, "LWPSettings")
            Config.LWPCurrent.ReloadRequired = true
            Config.LWPCurrent.ReloadRequiredPreview = true
        }
    }

    private fun applyWallpaper() {
        FirebaseQuery.setHomeResume(this, true)
        IntersGAM.getInstance()
            .showIntersGAM(this@DesignPresetSaveActivity) {
                // Settings are written before setLiveWallpaper, so Config.LWPCurrent already holds
                // this design when the system wallpaper screen opens.
                applySettingsToLwp(true)
                setLiveWallpaper()
            }
    }

    private fun initSettingController() {
        mBinding.apply {
            // Preserving the EGL context depends on total RAM, as decided in
            // wantToPreserveEGLContext.
            surfaceView.preserveEGLContextOnPause = wantToPreserveEGLContext()
            mGLSurfaceView = surfaceView
            nativeInterface = NativeInterface().apply {
                setAssetManager(assets)
            }
            nativeInterface?.let {
                orientationSensor = OrientationSensor(this@DesignPresetSaveActivity, application)
                with(surfaceView) {
                    setEGLContextClientVersion(2)
                    // The non-null assertion holds because orientationSensor is assigned two lines
                    // above.
                    val glRenderer = GLES20Renderer(this@DesignPresetSaveActivity, it, orientationSensor!!)
                    renderer = glRenderer
                    setRenderer(glRenderer)
                }
                // The renderer and the native side get the same 300 by 200 initial size. Native
                // onCreate runs before updateConfig pushes the loaded preset.
                renderer?.setInitialScreenSize(300, 200)
                nativeInterface?.onCreate(300, 200, false)
                nativeInterface?.updateConfig(config)
            }
        }
    }

    /**
     * Asset presets load by name from the app's assets. Other presets are imported as a text file
     * at the files dir plus "/" plus name, so a name of "my1" reads "<dir>/my1". With no preset,
     * config is randomized. The native interface is still null at this point, so a fresh
     * NativeInterface does the randomizing.
     */
    private fun loadConfigPreset() {
        presetModel?.let {
            if (it.isAsset) {
                SettingsStorage.loadConfigFromInternalPreset(
                    presetModel?.name ?: "",
                    assets,
                    config
                )
            } else {
                SettingsStorage.importPresetText(
                    config,
                    FileUtils.getPathFileDir(this@DesignPresetSaveActivity) + "/" + presetModel?.name
                )
            }
        } ?: run {
            (nativeInterface ?: NativeInterface()).randomizeConfig(config)
        }
    }

    /**
     * Tries three system intents in turn: change live wallpaper, then crop-and-set, then the live
     * wallpaper chooser. Each one receives this app's NewWallpaperService component. A toast is
     * shown only when no activity handles any of them.
     */
    private fun setLiveWallpaper() {
        val componentName = ComponentName(packageName, NewWallpaperService::class.java.name)
        try {
            val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            try {
                val intent = Intent(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER)
                intent.putExtra(
                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    componentName
                )
                startActivity(intent)
            } catch (f: ActivityNotFoundException) {
                try {
                    val intent = Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                    intent.putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        componentName
                    )
                    startActivity(intent)
                } catch (err: ActivityNotFoundException) {
                    showToastByString("Device not supported")
                }
            }
        }
    }

    // Keep the EGL context on pause only on devices with more than ~3000 MB of RAM
    private fun wantToPreserveEGLContext(): Boolean {
        val info = ActivityManager.MemoryInfo()
        (getSystemService(ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        // totalMem is in bytes, so dividing by 1048576 gives MB. A 4 GB device gives 4096 and a 3
        // GB device gives 3072, both above 3000; a 2 GB device gives 2048 and returns false.
        val memory = info.totalMem / (1024 * 1024)
        return memory > 3000
    }

    override fun onPause() {
        super.onPause()
        // The static flag flips at once, while the GL and native pause waits 200 ms.
        activePause = true
        // Pause and resume post on the same handler with the same delay, so a quick pause then
        // resume still runs in that order.
        handler.postDelayed({
            mGLSurfaceView?.onPause()
            nativeInterface?.onPause()
        }, 200L)
    }

    override fun onResume() {
        super.onResume()
        activePause = false
        handler.postDelayed({
            mGLSurfaceView?.onResume()
            nativeInterface?.onResume()
        }, 200L)
    }

    override fun onDestroy() {
        // Pending callbacks are removed first, so no delayed onPause or onResume reaches the
        // native side after its onDestroy.
        handler.removeCallbacksAndMessages(null)
        nativeInterface?.onDestroy()
        unregisterReceiver(serviceWallpaperReceiver)
        if (dialogLoading != null && dialogLoading!!.isShowing) {
            dialogLoading?.dismiss()
        }
        super.onDestroy()
    }

    /**
     * activePause lives in the companion, so it is one value shared by every instance and readable
     * from Java as a static.
     */
    companion object {
        @JvmStatic
        var activePause = false
    }

    override fun onBackPressed() {
        logEvents("CLICK_DESIGN_SAVE_BACK_BOTTOM")
        logEvents("EVENT_SCREEN_DESIGN", "CLICK_DESIGN_SAVE_BACK_BOTTOM")
        // The default back behaviour runs only when showIntersInScreen invokes the callback.
        IntersInApp.getInstance().showIntersInScreen(this) {
            super.onBackPressed()
        }
    }
}
