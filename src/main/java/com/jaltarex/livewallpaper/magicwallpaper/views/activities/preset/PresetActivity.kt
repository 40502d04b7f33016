/*
 * Shows a live fluid-simulation preview of one preset on a GLSurfaceView and lets the user
 * favorite it, open its settings or open the remove-ads dialog. initViews reads a PresetModel from
 * the intent and loads its values into the Config.Current instance held in config. Those values
 * come from a bundled asset preset, from a text file in the app file directory, or are randomized
 * when no model could be read. It then builds the NativeInterface, OrientationSensor and
 * GLES20Renderer and attaches them to the surface. Pause and resume reach the GL surface and
 * native side 200 ms late through one main-looper handler, which onDestroy clears before
 * destroying the native side.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.activities.preset

import android.app.ActivityManager
import android.content.Intent
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import com.jaltarex.livewallpaper.magicwallpaper.models.MessageEvent
import com.jaltarex.livewallpaper.magicwallpaper.models.PresetModel
import com.jaltarex.livewallpaper.magicwallpaper.models.Status
import com.jaltarex.livewallpaper.magicwallpaper.utils.FileUtils
import com.jaltarex.livewallpaper.magicwallpaper.utils.gl.GLES20Renderer
import com.jaltarex.livewallpaper.magicwallpaper.utils.gl.OrientationSensor
import com.jaltarex.livewallpaper.magicwallpaper.utils.gl.SettingsStorage
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.goneView
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.onClick
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.visibleView
import com.jaltarex.livewallpaper.magicwallpaper.views.dialogs.LoadingNewDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.dialogs.RemoveAdsDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.fragments.favorite.FavoriteViewModel
import com.ga.controller.network.ga.IntersInApp
import com.ga.controller.network.ga.NativeInApp
import com.ga.controller.query.FirebaseQuery
import com.ga.controller.utils.PurchaseUtils
import com.magicfluids.Config
import com.magicfluids.NativeInterface
import com.module.config.R
import com.module.config.databinding.ActivityPresetBinding
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint(BaseActivity::class)
class PresetActivity : Hilt_PresetActivity<ActivityPresetBinding>() {
    @Volatile
    var activePause: Boolean = false
    private var nativeInterface: NativeInterface? = null
    /**
     * Filled by loadConfigPreset before initSettingController runs, so updateConfig hands the
     * already loaded preset to the native side.
     */
    private val config = Config.Current
    private var mGLSurfaceView: GLSurfaceView? = null
    private var orientationSensor: OrientationSensor? = null
    private var renderer: GLES20Renderer? = null
    // Posts the delayed pause and resume, which are dropped when the screen is destroyed.
    private val handler = Handler(Looper.getMainLooper())
    private var presetModel: PresetModel? = null
    private val mViewModel: FavoriteViewModel by viewModels()
    private var dialogLoading: LoadingNewDialog? = null
    private var isFavorite = false

    /**
     * setEGLContextClientVersion(2) must come before setRenderer, because GLSurfaceView rejects it
     * once a renderer is set. The renderer and the native side are then started with the same
     * initial size, and the loaded config is pushed last.
     */
    private fun initSettingController() {
        mBinding.surfaceView.preserveEGLContextOnPause = wantToPreserveEGLContext()
        mGLSurfaceView = mBinding.surfaceView
        nativeInterface = NativeInterface()
        nativeInterface?.setAssetManager(assets)
        nativeInterface?.let {
            orientationSensor = OrientationSensor(this, application)
            mGLSurfaceView?.setEGLContextClientVersion(2)
            // orientationSensor is assigned on the line above, so the !! here cannot throw.
            renderer = GLES20Renderer(this, it, orientationSensor!!)
            mGLSurfaceView?.setRenderer(renderer)
            renderer?.setInitialScreenSize(300, 200)
            nativeInterface?.onCreate(300, 200, false)
            nativeInterface?.updateConfig(config)
        }
    }

    /**
     * When called from initViews, nativeInterface is still null, so the random branch makes a
     * temporary NativeInterface just to fill config.
     */
    private fun loadConfigPreset() {
        if (presetModel != null) {
            if (presetModel!!.isAsset) {
                SettingsStorage.loadConfigFromInternalPreset(
                    presetModel?.name ?: "",
                    assets, config
                )
            } else {
                // For a preset named "ocean" this reads the file "<app file dir>/ocean".
                SettingsStorage.importPresetText(
                    config,
                    "${FileUtils.getPathFileDir(this)}/${presetModel?.name}"
                )
            }
        } else {
            (nativeInterface ?: NativeInterface()).randomizeConfig(config)
        }
    }

    private fun openSettings() {
        // The settings screen opens only from the interstitial's callback. It receives the same
        // model under "OBJ_PRESET", or a null extra if none was read.
        IntersInApp.getInstance()
            .showIntersInScreen(this@PresetActivity) {
            val i = Intent(this@PresetActivity, PresetSettingActivity::class.java)
            i.putExtra("OBJ_PRESET", presetModel)
            startActivity(i)
        }
    }

    override fun getLayoutActivity(): Int = R.layout.activity_preset

    override fun initViews() {
        super.initViews()
        NativeInApp.getInstance().showNative(this, mBinding.lnNative, 2, FirebaseQuery.getIdNativeGA(this))
        Glide.with(this).load(R.drawable.img_background).into(mBinding.ivBackground)
        Glide.with(this).load(R.drawable.img_phone).into(mBinding.ivPhone)
        // Without this extra the GL preview is never built, and the ?. calls in onPause, onResume
        // and onDestroy then do nothing.
        if (intent != null && intent.hasExtra("OBJ_PRESET")) {
            // API 33 and later use the typed getter. Older versions cast with as?, so an extra of
            // another type yields null and falls through to a random config.
            presetModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("OBJ_PRESET", PresetModel::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("OBJ_PRESET") as? PresetModel
            }
            loadConfigPreset()
            initSettingController()
            // VIP badges show only for locked presets; a no-ads purchase below hides them again.
            if (presetModel != null) {
                if (presetModel!!.status == Status.LOCKED) {
                    mBinding.ivVipSettings.visibleView()
                    mBinding.ivVipSetWallpaper.visibleView()
                } else {
                    mBinding.ivVipSettings.goneView()
                    mBinding.ivVipSetWallpaper.goneView()
                }
            }
        }
        // The loading dialog is dismissed in onDestroy if it is still showing.
        dialogLoading = LoadingNewDialog(this)
        dialogLoading?.show()

        if (PurchaseUtils.isNoAds(this)) {
            mBinding.ivNoAds.goneView()
            mBinding.ivVipSettings.goneView()
            mBinding.ivVipSetWallpaper.goneView()
        } else {
            mBinding.ivNoAds.visibleView()
        }
        // With no model, favorite state is looked up under the empty name.
        isFavorite = mViewModel.isFavorite(presetModel?.name ?: "")
        if (isFavorite) {
            mBinding.ivFavorite.setImageResource(R.drawable.ic_favorite_selected)
        } else {
            mBinding.ivFavorite.setImageResource(R.drawable.ic_favorite)
        }
    }

    override fun onBackPressed() {
        logEvents("CLICK_PRESET_BACK_BOTTOM")
        logEvents("EVENT_SCREEN_PRESET", "CLICK_PRESET_BACK_BOTTOM")
        IntersInApp.getInstance().showIntersInScreen(this) {
            finish()
        }
    }

    override fun onClickViews() {
        super.onClickViews()
        mBinding.ivBack.onClick {
            logEvents("CLICK_PRESET_BACK_TOP")
            logEvents("EVENT_SCREEN_PRESET", "CLICK_PRESET_BACK_TOP")
            IntersInApp.getInstance().showIntersInScreen(this) {
                finish()
            }
        }

        mBinding.ivSettings.onClick {
            logEvents("CLICK_PRESET_SETTING")
            logEvents("EVENT_SCREEN_PRESET", "CLICK_PRESET_SETTING")
            openSettings()
        }

        mBinding.tvSetWallpaper.onClick {
            logEvents("CLICK_PRESET_SET_WALLPAPER")
            logEvents("EVENT_SCREEN_PRESET", "CLICK_PRESET_SET_WALLPAPER")
            openSettings()
        }

        mBinding.ivNoAds.onClick {
            logEvents("CLICK_PRESET_NO_ADS")
            logEvents("EVENT_SCREEN_PRESET", "CLICK_PRESET_NO_ADS")
            RemoveAdsDialog(this).show()
        }

        // Flips the flag and icon, copies the state onto the model and persists it through the
        // view model. It then posts MessageEvent(1) so EventBus subscribers can refresh their
        // lists.
        mBinding.ivFavorite.onClick {
            logEvents("CLICK_PRESET_FAVORITE")
            logEvents("EVENT_SCREEN_PRESET", "CLICK_PRESET_FAVORITE")
            if (isFavorite) {
                isFavorite = false
                mBinding.ivFavorite.setImageResource(R.drawable.ic_favorite)
            } else {
                isFavorite = true
                mBinding.ivFavorite.setImageResource(R.drawable.ic_favorite_selected)
            }
            presetModel?.apply {
                // Inside apply, a bare isFavorite would mean the model's own property, so the
                // activity's flag is read through this@PresetActivity.
                isFavorite = this@PresetActivity.isFavorite
                mViewModel.handleFavorite(this@PresetActivity.isFavorite, this)
            }
            EventBus.getDefault().post(MessageEvent(1))
        }
    }

    /**
     * Pending delayed pause and resume posts are removed before the native side is destroyed, so
     * neither can run against a destroyed NativeInterface.
     */
    override fun onDestroy() {
        if (dialogLoading?.isShowing == true) dialogLoading?.dismiss()
        handler.removeCallbacksAndMessages(null)
        nativeInterface?.onDestroy()
        super.onDestroy()
    }

    // Keep the EGL context across pauses only on devices with more than ~3000 MB of RAM
    private fun wantToPreserveEGLContext(): Boolean {
        val memoryInfo = ActivityManager.MemoryInfo()
        (getSystemService(ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memoryInfo)
        // totalMem is in bytes and is divided down to MB: 4 GB gives 4096, which returns true,
        // while 2 GB gives 2048, which returns false.
        return (memoryInfo.totalMem / (1024 * 1024)) > 3000
    }

    /**
     * The flag changes at once, but the surface and native pause run 200 ms later. onResume does
     * not cancel this post, so a quick pause and resume run both posts in the order they were
     * posted.
     */
    override fun onPause() {
        activePause = true
        handler.postDelayed({
            mGLSurfaceView?.onPause()
            nativeInterface?.onPause()
        }, 200)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        activePause = false
        // Mirrors onPause: after 200 ms the surface resumes first, then the native side.
        handler.postDelayed({
            mGLSurfaceView?.onResume()
            nativeInterface?.onResume()
        }, 200)
    }
}
